/*
 * RecyclerView adapter for the user's saved dance collection, with two modes switched by setEdit.
 * In edit mode each row shows a check icon, and a tap toggles the row in the public checkMap,
 * keyed by collection entry id, for the caller to read. Outside edit mode, a tap opens
 * PlayerActivity1 with the record id as the "danceId" extra. After changing the mode, the caller
 * must notify the adapter before rows redraw.
 */
package com.lormetia.dancer.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.lormetia.dancer.R;
import com.lormetia.dancer.activity.PlayerActivity1;
import com.lormetia.dancer.common.SystemConfig;
import com.lormetia.dancer.model.response.DanceCollection;
import com.lormetia.dancer.viewholder.DanceCollectionHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DanceCollectionAdapter extends RecyclerView.Adapter<DanceCollectionHolder> {
    private List<DanceCollection> mData;
    private Context mContext;
    private boolean isEdit = false;
    /**
     * Selected entries keyed by the collection entry's id, not its record id. It is public so the
     * owning screen can read and clear it.
     */
    public Map<String, DanceCollection> checkMap;

    public DanceCollectionAdapter(List data, Context context) {
        this.mData = data;
        this.mContext = context;
        checkMap = new HashMap<>();
    }

    public void setEdit(boolean isEdit) {
        this.isEdit = isEdit;
    }

    @Override
    public DanceCollectionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the item root's layout parameters are not resolved
        // against the RecyclerView.
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_dance_collection, null, false);
        DanceCollectionHolder myHolder = new DanceCollectionHolder(v);
        return myHolder;
    }

    @Override
    public void onBindViewHolder(DanceCollectionHolder holder, int position) {
        final DanceCollection danceCollection = mData.get(position);
        holder.getTitle().setText(danceCollection.getRecordTitle());
        holder.getDesc().setText(danceCollection.getRecordDescription());
        if (isEdit) {
            holder.getIvCheck().setVisibility(View.VISIBLE);
        } else {
            holder.getIvCheck().setVisibility(View.GONE);
        }
        // The check image follows checkMap membership even while the icon is hidden, so it is
        // already correct when edit mode turns on.
        if (checkMap.containsKey(danceCollection.getId())) {
            holder.getIvCheck().setImageResource(R.drawable.ic_checked);
        } else {
            holder.getIvCheck().setImageResource(R.drawable.ic_unchecked);
        }
        Glide.with(mContext).load(SystemConfig.IMAGE_URL + "/" + danceCollection.getRecordImages()).into(holder.getImageView());
        holder.getViewQty().setText(danceCollection.getRecordViewQty() + "");
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping an entry twice in edit mode adds it and then removes it. The full
                // refresh redraws every row's check icon.
                if (isEdit) {
                    if (checkMap.containsKey(danceCollection.getId())) {
                        checkMap.remove(danceCollection.getId());
                    } else {
                        checkMap.put(danceCollection.getId(), danceCollection);
                    }
                    notifyDataSetChanged();
                } else {
                    Intent intent = new Intent(mContext,PlayerActivity1.class);
                    intent.putExtra("danceId",danceCollection.getRecordId());
                    mContext.startActivity(intent);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
