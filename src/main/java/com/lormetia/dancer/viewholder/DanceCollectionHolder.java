/*
 * Caches the views of one dance-collection list row, looking each id up once when the holder is
 * created so binding code reuses them through the getters instead of searching the layout again. A
 * getter returns null if its id is missing from the inflated layout.
 */
package com.lormetia.dancer.viewholder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lormetia.dancer.R;

public class DanceCollectionHolder extends RecyclerView.ViewHolder {

    /**
     * Hides ViewHolder's public itemView field, which refers to the same view passed to the
     * constructor.
     */
    private View itemView;
    private TextView title;
    private TextView desc;
    private TextView viewQty;
    private ImageView imageView;
    private ImageView ivCheck;

    public DanceCollectionHolder(@NonNull View itemView) {
        super(itemView);
        this.itemView = itemView;
        this.title = itemView.findViewById(R.id.title);
        this.desc = itemView.findViewById(R.id.desc);
        this.viewQty = itemView.findViewById(R.id.viewQty);
        this.imageView = itemView.findViewById(R.id.image);
        this.ivCheck = itemView.findViewById(R.id.iv_check);
    }

    public View getItemView() {
        return itemView;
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

    public ImageView getImageView() {
        return imageView;
    }

    public ImageView getIvCheck() {
        return ivCheck;
    }
}
