/*
 * Looks up the row's views once at creation so binding code reuses them through the getters; a
 * getter returns null when its id is absent from the inflated layout.
 */
package com.lormetia.dancer.viewholder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lormetia.dancer.R;

/**
 * Holds the image, title, description and view count of one star event row.
 */
public class StarEnventHolder extends RecyclerView.ViewHolder {

    private View itemView;
    private ImageView imageView;
    private TextView title;
    private TextView desc;
    private TextView viewQty;

    public StarEnventHolder(@NonNull View itemView) {
        super(itemView);
        this.itemView = itemView;
        // Only the image id, iv_envent, differs from RecommendStarHolder; title, desc and
        // tv_view_number are shared, so both rows can bind their text the same way.
        this.imageView = itemView.findViewById(R.id.iv_envent);
        this.title = itemView.findViewById(R.id.title);
        this.desc = itemView.findViewById(R.id.desc);
        this.viewQty = itemView.findViewById(R.id.tv_view_number);
    }

    public View getItemView() {
        return itemView;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public TextView getTitle() {
        return title;
    }

    public TextView getDesc() {
        return desc;
    }

    public TextView getViewQty() {
        return viewQty;
    }
}
