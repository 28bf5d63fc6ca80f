/*
 * Renders the replies under a comment. For each reply it marks the current user's own replies and
 * shows the content, author name, avatar, time and a "view all N replies" label. Taps on each
 * row's reply view go, with the row position, to an OnItemViewClickListener set by the owner; when
 * none is set, the tap does nothing. The list can be swapped through setData, but redrawing is
 * left to the caller.
 */
package com.lormetia.dancer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lormetia.dancer.R;
import com.lormetia.dancer.common.SystemConfig;
import com.lormetia.dancer.model.UserInfo;
import com.lormetia.dancer.model.response.Reply;
import com.lormetia.dancer.utils.DateUtils;
import com.lormetia.dancer.viewholder.RepllyHolder;

import java.util.List;

public class ReplyAdapter extends RecyclerView.Adapter<RepllyHolder> {

    private List<Reply> mData;
    private Context mContext;

    /**
     * Only replaces the reference without any notify call, so the shown rows stay stale until the
     * caller triggers a refresh.
     */
    public void setData(List<Reply> data) {
        mData = data;
    }

    public ReplyAdapter(List data, Context context) {
        mData = data;
        mContext = context;
    }

    @Override
    public RepllyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(mContext).inflate(R.layout.item_reply, parent, false);
        return new RepllyHolder(root);

    }

    @Override
    public void onBindViewHolder(RepllyHolder holder, final int position) {

        Reply reply = mData.get(position);
        // Comparing the reply's author id with the logged-in user's id needs a logged-in user,
        // because getUserInfoInstance() is used here without a null check. Visibility is set in
        // both branches so recycled rows do not keep the marker.
        if(reply.getReplyUserId().equals(UserInfo.getUserInfoInstance().getId())){
            holder.getSelfFlag().setVisibility(View.VISIBLE);
        }else {
            holder.getSelfFlag().setVisibility(View.GONE);
        }

        holder.getReplyContent().setText(reply.getContent());
        holder.getReplyContent().setVisibility(View.VISIBLE);

        holder.getCommentUserName().setText(reply.getReplyUserName());
        RequestOptions options = new RequestOptions();
        // The default man avatar is shown while the author's image loads.
        options.placeholder(mContext.getResources().getDrawable(R.drawable.ic_man));

        Glide.with(mContext)
                .load(SystemConfig.IMAGE_URL + "/" + reply.getReplyUserImage())
                .apply(options)
                .into(holder.getHeadIcon());

        holder.getPublishTime().setText(DateUtils.parseTime(reply.getReplyDate()));

        // A count of 3 yields "查看全部3条回复".
        holder.getAllReply().setText("查看全部" + reply.getCount() + "条回复");
        holder.getReply().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemViewClickListener != null) {
                    // The position handed over is the one captured when this row was last bound.
                    onItemViewClickListener.OnItemViewClick(view, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Callback for taps on a row's reply view, given the tapped view and the row position.
     */
    public interface OnItemViewClickListener {
        void OnItemViewClick(View view, int pos);
    }

    private OnItemViewClickListener onItemViewClickListener;

    public void setOnItemViewClickListener(OnItemViewClickListener onItemViewClickListener) {
        this.onItemViewClickListener = onItemViewClickListener;
    }
}
