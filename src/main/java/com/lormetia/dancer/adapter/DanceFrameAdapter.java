/*
 * RecyclerView adapter for a single-choice list of dance frames, each row showing a rounded image
 * and a title. Tapping a row makes it the only entry in checkDanceFrame and redraws the list, so
 * the selected row shows its point view and dark title; the optional listener then gets the
 * position. The list is held by reference, and setData does not notify.
 */
package com.lormetia.dancer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lormetia.dancer.R;
import com.lormetia.dancer.base.LayoutValue;
import com.lormetia.dancer.common.LogGloble;
import com.lormetia.dancer.common.SystemConfig;
import com.lormetia.dancer.model.response.DanceFrame;
import com.lormetia.dancer.utils.ImageUtils;
import com.lormetia.dancer.viewholder.DanceFrameHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DanceFrameAdapter extends RecyclerView.Adapter<DanceFrameHolder> {
    private List<DanceFrame> mData;
    private Context mContext;
    private OnItemClickListener onItemClickListener;
    /**
     * Holds at most one frame after any tap, because each click clears it before adding. It starts
     * empty, so no row is marked until the first tap or a put from outside.
     */
    public Map<String, DanceFrame> checkDanceFrame = new HashMap<>();

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public DanceFrameAdapter(List data, Context context) {
        this.mData = data;
        this.mContext = context;
    }

    public void setData(List<DanceFrame> data) {
        this.mData = data;
    }

    @Override
    public DanceFrameHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_dance_frame, parent, false);
        // Debug logging of the parent width and the stored screen width; it does not affect the
        // created view.
        LogGloble.d("parent",""+parent.getWidth());
        LogGloble.d("parent",""+LayoutValue.SCREEN_WIDTH);
        DanceFrameHolder myHolder = new DanceFrameHolder(v);
        return myHolder;
    }

    @Override
    public void onBindViewHolder(DanceFrameHolder holder, final int position) {
        final DanceFrame danceFrame = mData.get(position);
        // The image path is built from the frame's pinyin value under the server base URL.
        ImageUtils.loadRoundImage(mContext, SystemConfig.IMAGE_URL + "/" + danceFrame.getPinyin(),
                mContext.getResources().getDrawable(R.drawable.ic_commen_place_hoder),
                holder.getFrameImage());
        holder.getTitle().setText(danceFrame.getTitle());
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing before the put keeps the selection to one id. For example, tapping row
                // 2 after row 0 leaves only row 2's id, and notifyDataSetChanged redraws both
                // rows.
                checkDanceFrame.clear();
                checkDanceFrame.put(danceFrame.getId(), danceFrame);
                notifyDataSetChanged();
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });
        if (checkDanceFrame.containsKey(danceFrame.getId())) {
            holder.getPointView().setVisibility(View.VISIBLE);
            holder.getTitle().setTextColor(mContext.getResources().getColor(R.color.colorDark));
        } else {
            holder.getPointView().setVisibility(View.GONE);
            holder.getTitle().setTextColor(mContext.getResources().getColor(R.color.colorTextGray));
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void setOnItemClickListerer(OnItemClickListener onItemClickListerer) {
        this.onItemClickListener = onItemClickListerer;
    }
}
