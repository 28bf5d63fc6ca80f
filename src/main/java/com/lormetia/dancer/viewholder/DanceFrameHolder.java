/*
 * Holds one frame row's image, title and point view, found once in the constructor, so binding
 * code reuses them through the getters instead of searching the row again.
 */
package com.lormetia.dancer.viewholder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lormetia.dancer.R;

public class DanceFrameHolder extends RecyclerView.ViewHolder {

    private View itemView;
    private ImageView frameImage;
    private TextView title;

    public View getPointView() {
        return pointView;
    }

    public void setPointView(View pointView) {
        this.pointView = pointView;
    }

    /**
     * Declared after its accessors, but the constructor assigns it like the other fields, from the
     * view with id point; it is null if the row layout has no such id.
     */
    private View pointView;

    public TextView getTitle() {
        return title;
    }

    public void setTitle(TextView title) {
        this.title = title;
    }

    public ImageView getFrameImage() {
        return frameImage;
    }

    public void setFrameImage(ImageView frameImage) {
        this.frameImage = frameImage;
    }

    public DanceFrameHolder(@NonNull View itemView) {
        super(itemView);
        this.itemView = itemView;
        frameImage = itemView.findViewById(R.id.iv_frame);
        this.title = itemView.findViewById(R.id.title);
        this.pointView = itemView.findViewById(R.id.point);
    }

    public View getItemView() {
        return itemView;
    }

    /**
     * Changes only this class's field, which hides the inherited itemView; RecyclerView keeps
     * using the view given to the constructor.
     */
    public void setItemView(View itemView) {
        this.itemView = itemView;
    }
}
