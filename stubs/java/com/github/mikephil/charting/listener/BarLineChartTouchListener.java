/* Stand-in for MPAndroidChart's BarLineChartTouchListener: the chart's touch handler; a fling is never started here. */
package com.github.mikephil.charting.listener;

import android.view.MotionEvent;
import android.view.View;

public class BarLineChartTouchListener implements View.OnTouchListener {
    private float mDecelerationVelocityX;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    public void stopDeceleration() {
        mDecelerationVelocityX = 0f;
    }
}
