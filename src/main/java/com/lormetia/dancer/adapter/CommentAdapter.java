/*
 * Plain RecyclerView adapter that shows a list of comments in item_comment rows held by
 * CommentHolder. Each bind marks the current user's own comments, shows or hides a reply preview,
 * loads the publisher avatar, and wires the two reply views to one optional listener that receives
 * the clicked view and the row position. The list is held by reference, so after setData or any
 * change to the list the caller must notify the adapter before rows update.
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
import com.lormetia.dancer.model.response.Comment;
import com.lormetia.dancer.utils.DateUtils;
import com.lormetia.dancer.viewholder.CommentHolder;

import java.util.List;

public class CommentAdapter extends RecyclerView.Adapter<CommentHolder> {
    private List<Comment> mData;
    private Context mContext;

    private OnItemViewClickListener onItemViewClickListener;

    /**
     * Callback for clicks on a row's reply view and its all-replies view; the caller tells them
     * apart by the view passed in.
     */
    public interface OnItemViewClickListener {
        void OnItemViewClick(View v, int position);
    }

    public CommentAdapter(List data, Context context) {
        this.mData = data;
        this.mContext = context;
    }

    public void setData(List<Comment> data) {
        this.mData = data;
    }

    @Override
    public CommentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_comment, parent, false);
        CommentHolder myHolder = new CommentHolder(v);
        return myHolder;
    }

    @Override
    public void onBindViewHolder(CommentHolder holder, int position) {
        Comment comment = mData.get(position);
        // Shows the self flag when the publisher id equals the logged-in user's id. equals is
        // called on the publisher id, so that id must not be null.
        if(comment.getPublisherId().equals(UserInfo.getUserInfoInstance().getId())){
            holder.getSelfFlag().setVisibility(View.VISIBLE);
        }else {
            holder.getSelfFlag().setVisibility(View.GONE);
        }
        // When a reply preview exists, its content is always shown, but the all-replies link
        // appears only when count is above zero. Without a reply, both are hidden. Each branch
        // sets visibility explicitly because holders are recycled between rows.
        if (comment.getCommentReply() != null) {
            holder.getReplyContent().setText(comment.getCommentReply().getContent());
            holder.getAllReplay().setText("查看全部" + comment.getCommentReply().getCount() + "条回复");
            holder.getReplyContent().setVisibility(View.VISIBLE);
            if (comment.getCommentReply().getCount() > 0) {
                holder.getAllReplay().setVisibility(View.VISIBLE);
            } else {
                holder.getAllReplay().setVisibility(View.GONE);
            }
        } else {
            holder.getReplyContent().setVisibility(View.GONE);
            holder.getAllReplay().setVisibility(View.GONE);
        }
        RequestOptions requestOptions=new RequestOptions();
        requestOptions.placeholder(mContext.getResources().getDrawable(R.drawable.ic_man));
        // The avatar path is joined to the image base URL with a slash, and the placeholder shows
        // until loading finishes.
        Glide.with(mContext).load(SystemConfig.IMAGE_URL+"/"+comment.getPublisherImage()).apply(requestOptions).into(holder.getHeadIcon());
        holder.getCommentUserName().setText(comment.getPublisherName());
        holder.getPublishTime().setText(DateUtils.parseTime(comment.getPublishDate()));
        holder.getCommentContent().setText(comment.getPublisherName() + ":" + comment.getContent());
        // Both listeners capture the bind-time position, so the index passed back is the one from
        // this holder's most recent bind.
        holder.getReplay().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onItemViewClickListener!=null){
                    onItemViewClickListener.OnItemViewClick(v,position);
                }
            }
        });
        holder.getAllReplay().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onItemViewClickListener!=null){
                    onItemViewClickListener.OnItemViewClick(v,position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void setOnItemViewClickListener(OnItemViewClickListener onItemViewClickListener) {
        this.onItemViewClickListener = onItemViewClickListener;
    }
}
