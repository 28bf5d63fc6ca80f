/*
 * Caches the value and price text views of a list row and its layout_price container. The value
 * and layout_price ids are the same ones DialogRewardHolder looks up, so a layout meant for this
 * holder also needs the price id.
 */
package com.lormetia.dancer.viewholder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lormetia.dancer.R;

public class RechargeHolder extends RecyclerView.ViewHolder {

    private View itemView;
    private TextView value;
    private TextView price;

    private LinearLayout layoutBack;

    public LinearLayout getLayoutBack() {
        return layoutBack;
    }

    public void setLayoutBack(LinearLayout layoutBack) {
        this.layoutBack = layoutBack;
    }



    public TextView getValue() {
        return value;
    }

    public void setValue(TextView value) {
        this.value = value;
    }

    public TextView getPrice() {
        return price;
    }

    public void setPrice(TextView price) {
        this.price = price;
    }

    public RechargeHolder(@NonNull View itemView) {
        super(itemView);
        this.itemView = itemView;
        this.value = itemView.findViewById(R.id.value);
        this.price = itemView.findViewById(R.id.price);
        // The view with id layout_price must be a LinearLayout, or the cast on assignment throws
        // ClassCastException; any id missing from the row leaves its field null.
        this.layoutBack = itemView.findViewById(R.id.layout_price);
    }

    public View getItemView() {
        return itemView;
    }

    /**
     * Swaps only this class's field; RecyclerView keeps the itemView given to the constructor.
     */
    public void setItemView(View itemView) {
        this.itemView = itemView;
    }
}
