/*
 * Caches the child views of one comment row in a RecyclerView list, so an adapter can fill them on
 * each bind without searching the row's view tree again. The constructor finds every view once in
 * the inflated row. The getters then hand those cached references to the binding code. The setters
 * only swap the cached reference and never change the layout itself.
 */
package com.lormetia.dancer.viewholder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lormetia.dancer.R;

public class CommentHolder extends RecyclerView.ViewHolder {

    /**
     * This field has the same name as the public itemView field inherited from
     * RecyclerView.ViewHolder, so inside this class it hides that field; the constructor sets both
     * to the same view.
     */
    private  View itemView;
    private ImageView headIcon;
    private TextView publishTime;
    private TextView commentUserName;
    private TextView commentContent;
    private TextView selfFlag;
    private TextView replyContent;
    private TextView replay;
    private TextView allReplay;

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

    public TextView getReplay() {
        return replay;
    }

    public void setReplay(TextView replay) {
        this.replay = replay;
    }

    public TextView getAllReplay() {
        return allReplay;
    }

    public void setAllReplay(TextView allReplay) {
        this.allReplay = allReplay;
    }

    /**
     * Each lookup searches only this row's subtree, and an id missing from the layout leaves its
     * field null, so the row layout must contain all eight ids. The replyContent, replay and
     * allReplay fields come from the ids replayContent, replay and allReplly.
     */
    public CommentHolder(@NonNull View itemView) {
        super(itemView);
        this.itemView = itemView;
        this.headIcon = itemView.findViewById(R.id.head_icon);
        this.publishTime = itemView.findViewById(R.id.commentTime);
        this.commentUserName = itemView.findViewById(R.id.commentUserName);
        this.commentContent = itemView.findViewById(R.id.commentContent);
        this.selfFlag = itemView.findViewById(R.id.selfFlag);
        this.replyContent = itemView.findViewById(R.id.replayContent);
        this.replay = itemView.findViewById(R.id.replay);
        this.allReplay = itemView.findViewById(R.id.allReplly);
    }

    public View getItemView() {
        return itemView;
    }

    /**
     * Replaces only this class's own field. The inherited itemView that RecyclerView lays out and
     * recycles stays the view given to the constructor, and the cached children are not looked up
     * again.
     */
    public void setItemView(View itemView) {
        this.itemView = itemView;
    }
}
