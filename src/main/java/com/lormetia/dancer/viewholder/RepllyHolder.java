/*
 * Caches the child views of one reply row. It looks up the same eight ids as CommentHolder, so
 * either holder fits a layout that carries those ids. The accessors for the last two text views
 * are named reply and allReply, where CommentHolder uses replay and allReplay. Views are found
 * once at construction and reused on every bind.
 */
package com.lormetia.dancer.viewholder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lormetia.dancer.R;

public class RepllyHolder extends RecyclerView.ViewHolder {

    private View itemView;
    private ImageView headIcon;
    private TextView publishTime;
    private TextView commentUserName;
    private TextView commentContent;
    private TextView selfFlag;
    private TextView replyContent;
    private TextView reply;
    private TextView allReply;

    public ImageView getHeadIcon() {
        return headIcon;
    }

    public void setHeadIcon(ImageView headIcon) {
        this.headIcon = headIcon;
    }

    public TextView getCommentUserName() {
        return commentUserName;
    }

    public void setCommentUserName(TextView commentUserName) {
        this.commentUserName = commentUserName;
    }

    public TextView getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(TextView publishTime) {
        this.publishTime = publishTime;
    }

    public TextView getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(TextView commentContent) {
        this.commentContent = commentContent;
    }

    public TextView getSelfFlag() {
        return selfFlag;
    }

    public void setSelfFlag(TextView selfFlag) {
        this.selfFlag = selfFlag;
    }

    public TextView getReplyContent() {
        return replyContent;
    }

    public void setReplyContent(TextView replyContent) {
        this.replyContent = replyContent;
    }


    public TextView getReply() {
        return reply;
    }

    public void setReply(TextView reply) {
        this.reply = reply;
    }

    public TextView getAllReply() {
        return allReply;
    }

    public void setAllReply(TextView allReply) {
        this.allReply = allReply;
    }


    /**
     * The replyContent field comes from id replayContent, reply from replay, and allReply from
     * allReplly; each one is null if the row layout lacks that id.
     */
    public RepllyHolder(@NonNull View itemView) {
        super(itemView);
        this.itemView = itemView;
        this.headIcon = itemView.findViewById(R.id.head_icon);
        this.publishTime = itemView.findViewById(R.id.commentTime);
        this.commentUserName = itemView.findViewById(R.id.commentUserName);
        this.commentContent = itemView.findViewById(R.id.commentContent);
        this.selfFlag = itemView.findViewById(R.id.selfFlag);
        this.replyContent = itemView.findViewById(R.id.replayContent);
        this.reply = itemView.findViewById(R.id.replay);
        this.allReply = itemView.findViewById(R.id.allReplly);
    }

    public View getItemView() {
        return itemView;
    }

    /**
     * Replaces only this class's own field; RecyclerView keeps the inherited itemView set by the
     * constructor, and the children are not looked up again.
     */
    public void setItemView(View itemView) {
        this.itemView = itemView;
    }
}
