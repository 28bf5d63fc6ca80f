/*
 * Caches a list row's value text and its layout_price container, found once at construction for
 * reuse on every bind.
 */
package com.lormetia.dancer.viewholder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lormetia.dancer.R;

public class DialogRewardHolder extends RecyclerView.ViewHolder {

    private View itemView;
    private TextView value;
    /**
     * Typed as LinearLayout, so the view with id layout_price must be one; otherwise the generic
     * findViewById result fails its cast with a ClassCastException in the constructor.
     */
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


    public DialogRewardHolder(@NonNull View itemView) {
        super(itemView);
        this.itemView = itemView;
        this.value = itemView.findViewById(R.id.value);
        this.layoutBack = itemView.findViewById(R.id.layout_price);
    }

    public View getItemView() {
        return itemView;
    }

    /**
     * Changes only this class's copy; the inherited itemView that RecyclerView uses stays the
     * constructor's view.
     */
    public void setItemView(View itemView) {
        this.itemView = itemView;
    }
}
