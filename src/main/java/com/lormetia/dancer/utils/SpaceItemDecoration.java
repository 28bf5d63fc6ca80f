/*
 * Gives each RecyclerView item the same inset on all four sides.
 */
package com.lormetia.dancer.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves the given space (dp) around each item.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Half the space per side, so two neighbours together leave the full space between them:
        // 8dp at density 2 is 16px, 8px per side.
        int px = DeviceUtils.dp2Px(parent.getContext(), space);
        outRect.set(px / 2, px / 2, px / 2, px / 2);
    }
}
