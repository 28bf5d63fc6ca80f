/*
 * Caches the logo image and the title, description and test-time text views of one test-result
 * row. Each is found once at construction and handed out through the getters for binding.
 */
package com.lormetia.dancer.viewholder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lormetia.dancer.R;

public class TestResultHolder extends RecyclerView.ViewHolder {

    private View itemView;
    private ImageView imageView;
    private TextView title;
    private TextView desc;
    private TextView testTime;



    public ImageView getImageView() {
        return imageView;
    }

    public void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }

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

    public TextView getTestTime() {
        return testTime;
    }

    public void setTestTime(TextView testTime) {
        this.testTime = testTime;
    }

    /**
     * The imageView field is read from id logo, and the rest come from ids that match their field
     * names; an id absent from the row layout leaves that field null.
     */
    public TestResultHolder(@NonNull View itemView) {
        super(itemView);
        this.itemView = itemView;
        this.imageView = itemView.findViewById(R.id.logo);
        this.title = itemView.findViewById(R.id.title);
        this.desc = itemView.findViewById(R.id.desc);
        this.testTime = itemView.findViewById(R.id.testTime);
    }

    public View getItemView() {
        return itemView;
    }

    /**
     * Swaps only this class's copy; the inherited itemView that RecyclerView recycles is
     * unchanged.
     */
    public void setItemView(View itemView) {
        this.itemView = itemView;
    }
}
