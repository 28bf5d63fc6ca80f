/*
 * Caches the image and four text views of one recommended-dance row. The constructor finds each
 * view once, so an adapter can bind image, title, description, view count and order through the
 * getters on every recycle. The setters replace only the cached reference.
 */
package com.lormetia.dancer.viewholder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lormetia.dancer.R;

public class RecommendDanceHolder extends RecyclerView.ViewHolder {

    private View itemView;
    private ImageView imageView;
    private TextView title;
    private TextView desc;
    private TextView viewQty;
    private TextView order;

    public TextView getTitle() {
        return title;
    }

    public void setTitle(TextView title) {
        this.title = title;
    }

    public TextView getDesc() {
        return desc;
    }

    public void setDesc(TextView desc) {
        this.desc = desc;
    }

    public TextView getViewQty() {
        return viewQty;
    }

    public void setViewQty(TextView viewQty) {
        this.viewQty = viewQty;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }

    public TextView getOrder() {
        return order;
    }

    public void setOrder(TextView order) {
        this.order = order;
    }

    /**
     * The ids differ from the field names: imageView is read from iv_dance, viewQty from
     * tv_view_number, and order from tv_danceOrder. Any id missing from the row leaves that field
     * null.
     */
    public RecommendDanceHolder(@NonNull View itemView) {
        super(itemView);
        this.itemView = itemView;
        this.imageView = itemView.findViewById(R.id.iv_dance);
        this.title = itemView.findViewById(R.id.title);
        this.desc = itemView.findViewById(R.id.desc);
        this.viewQty = itemView.findViewById(R.id.tv_view_number);
        this.order = itemView.findViewById(R.id.tv_danceOrder);
    }

    public View getItemView() {
        return itemView;
    }

    /**
     * Changes only this class's field, which hides the inherited itemView; the holder's real row
     * stays the constructor's view.
     */
    public void setItemView(View itemView) {
        this.itemView = itemView;
    }
}
