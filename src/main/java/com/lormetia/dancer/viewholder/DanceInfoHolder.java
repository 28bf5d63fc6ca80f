/*
 * Keeps the single name text view of a list row, found once at construction, so an adapter can set
 * its text on each bind without searching the row.
 */
package com.lormetia.dancer.viewholder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lormetia.dancer.R;

public class DanceInfoHolder extends RecyclerView.ViewHolder {

    private View itemView;
    private TextView name;

    public TextView getName() {
        return name;
    }

    public void setName(TextView name) {
        this.name = name;
    }

    public DanceInfoHolder(@NonNull View itemView) {
        super(itemView);
        this.itemView = itemView;
        // This stays null when the row layout has no view with id name.
        this.name = itemView.findViewById(R.id.name);
    }

    public View getItemView() {
        return itemView;
    }

    public void setItemView(View itemView) {
        this.itemView = itemView;
    }
}
