/*
 * RecyclerView adapter for viewing history. Rows show title, description, cover and view count,
 * and edit mode turns taps into toggles in the public checkMap, keyed by history entry id. Outside
 * edit mode, a tap opens PlayerActivity1 with the record id as "danceId". isEdit lets callers read
 * the current mode. After changing the mode, the caller must notify the adapter before rows
 * redraw.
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
import com.lormetia.dancer.model.response.History;
import com.lormetia.dancer.viewholder.HistoryHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryHolder> {
    private List<History> mData;
    private Context mContext;
    private boolean isEdit = false;
    /**
     * Selection keyed by the history entry id, which is distinct from the record id sent to the
     * player. It is public so the owning screen can read and clear it.
     */
    public Map<String, History> checkMap;

    public HistoryAdapter(List data, Context context) {
        this.mData = data;
        this.mContext = context;
        checkMap = new HashMap<>();
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean isEdit) {
        this.isEdit = isEdit;
    }

    @Override
    public HistoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_history, parent, false);
        HistoryHolder myHolder = new HistoryHolder(v);
        return myHolder;
    }

    @Override
    public void onBindViewHolder(HistoryHolder holder, int position) {
        final History history = mData.get(position);
        holder.getTitle().setText(history.getRecordTitle());
        holder.getDesc().setText(history.getRecordDescription());
        Glide.with(mContext).load(SystemConfig.IMAGE_URL + "/" + history.getRecordImages()).into(holder.getImageView());
        holder.getViewQty().setText(history.getRecordViewQty() + "");
        if (isEdit) {
            holder.getIvCheck().setVisibility(View.VISIBLE);
        } else {
            holder.getIvCheck().setVisibility(View.GONE);
        }
        // The check image is set from checkMap even while hidden, so entering edit mode after a
        // refresh shows earlier picks.
        if (checkMap.containsKey(history.getId())) {
            holder.getIvCheck().setImageResource(R.drawable.ic_checked);
        } else {
            holder.getIvCheck().setImageResource(R.drawable.ic_unchecked);
        }
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In edit mode, a tap toggles membership and redraws every row; otherwise it
                // starts the player with this entry's record id.
                if (isEdit) {
                    if (checkMap.containsKey(history.getId())) {
                        checkMap.remove(history.getId());
                    } else {
                        checkMap.put(history.getId(), history);
                    }
                    notifyDataSetChanged();
                } else {
                    Intent intent = new Intent(mContext,PlayerActivity1.class);
                    intent.putExtra("danceId",history.getRecordId());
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
