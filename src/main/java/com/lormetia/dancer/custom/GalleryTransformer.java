package com.lormetia.dancer.custom;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Side pages shrink to 85% as they move away from the centre.
 */
public class GalleryTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.85f;

    @Override
    public void transformPage(View page, float position) {
        float scale = Math.max(MIN_SCALE, 1 - Math.abs(position) * (1 - MIN_SCALE));
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
