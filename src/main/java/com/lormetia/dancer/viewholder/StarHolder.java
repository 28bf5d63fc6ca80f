/*
 * Caches the image and six text views of one star row, including a text view for live status. The
 * constructor finds each view once in the inflated row, and the adapter then reads them through
 * the getters to bind data on every recycle. The setters only swap the cached reference.
 */
package com.lormetia.dancer.viewholder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lormetia.dancer.R;

public class StarHolder extends RecyclerView.ViewHolder {

    private View itemView;
    private ImageView imageView;
    private TextView name;
    private TextView desc;
    private TextView prouduct;
    private TextView viewNumber;
    private TextView details;

    //是否直播的状态
    private TextView liveStatusTv;

    public ImageView getImageView() {
        return imageView;
    }

    public void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }

    public TextView getName() {
        return name;
    }

    public void setName(TextView name) {
        this.name = name;
    }

    public TextView getDesc() {
        return desc;
    }

    public void setDesc(TextView desc) {
        this.desc = desc;
    }

    public TextView getProuduct() {
        return prouduct;
    }

    public void setProuduct(TextView prouduct) {
        this.prouduct = prouduct;
    }

    public TextView getViewNumber() {
        return viewNumber;
    }

    public void setViewNumber(TextView viewNumber) {
        this.viewNumber = viewNumber;
    }

    public TextView getDetails() {
        return details;
    }

    public void setDetails(TextView details) {
        this.details = details;
    }

    public TextView getLiveStatusTv() {
        return liveStatusTv;
    }

    public void setLiveStatusTv(TextView liveStatusTv) {
        this.liveStatusTv = liveStatusTv;
    }

    /**
     * The ids mostly differ from the field names: imageView comes from iv_star, prouduct from
     * tv_prouduct, viewNumber from tv_view_number (the same id RecommendDanceHolder uses), details
     * from tv_details and liveStatusTv from liveStatus. Any missing id leaves its field null.
     */
    public StarHolder(@NonNull View itemView) {
        super(itemView);
        this.itemView = itemView;
        this.imageView = itemView.findViewById(R.id.iv_star);
        this.name = itemView.findViewById(R.id.name);
        this.desc = itemView.findViewById(R.id.desc);
        this.prouduct = itemView.findViewById(R.id.tv_prouduct);
        this.viewNumber = itemView.findViewById(R.id.tv_view_number);
        this.details = itemView.findViewById(R.id.tv_details);
        this.liveStatusTv = itemView.findViewById(R.id.liveStatus);
    }

    public View getItemView() {
        return itemView;
    }

    /**
     * Changes only this class's field, which hides the inherited itemView; RecyclerView keeps
     * using the view passed to the constructor.
     */
    public void setItemView(View itemView) {
        this.itemView = itemView;
    }
}
