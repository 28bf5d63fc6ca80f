/*
 * Overlays a horizontal row of dot views at the bottom of a ViewPager inside a FrameLayout.
 * setAdapter stores the page count, builds one dot per page and may jump to a middle position. A
 * private listener on the pager lights the matching dot and forwards each event to the caller's
 * listener. The field current remembers the lit dot so that rebuilding the dots keeps the
 * selection.
 */
package com.lormetia.dancer.views;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * A ViewPager with a row of dots. With a looping adapter the page positions handed to the
 * listener and the dots are the real ones (position % count).
 */
public class ViewPageWithIndicator extends FrameLayout {

    private ViewPager viewPager;
    private LinearLayout indicator;
    private ViewPager.OnPageChangeListener mOnPageChangeListener;
    private int count;
    private int dotSize = 5;
    private int current;

    public ViewPageWithIndicator(Context context) {
        this(context, null);
    }

    public ViewPageWithIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        // The generated id lets the pager save and restore its state, which Android skips for
        // views without an id.
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        indicator.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = dp(8);
        addView(indicator, lp);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (mOnPageChangeListener != null) {
                    // Only the position is reduced; offsets and pixels pass through unchanged, and
                    // scroll-state changes are forwarded as they are.
                    mOnPageChangeListener.onPageScrolled(real(position), positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                selectDot(real(position));
                if (mOnPageChangeListener != null) {
                    mOnPageChangeListener.onPageSelected(real(position));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (mOnPageChangeListener != null) {
                    mOnPageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.mOnPageChangeListener = listener;
    }

    /**
     * @param dotSize dot diameter in dp
     * @param gravity 0 left, 1 centre, 2 right
     */
    public void setIndicatorVisibility(boolean visible, int dotSize, int gravity) {
        this.dotSize = dotSize;
        indicator.setVisibility(visible ? VISIBLE : GONE);
        LayoutParams lp = (LayoutParams) indicator.getLayoutParams();
        // Any gravity other than 0 or 2 falls back to centre.
        int horizontal = gravity == 0 ? Gravity.LEFT : gravity == 2 ? Gravity.RIGHT : Gravity.CENTER_HORIZONTAL;
        lp.gravity = Gravity.BOTTOM | horizontal;
        lp.leftMargin = lp.rightMargin = dp(12);
        indicator.setLayoutParams(lp);
        // The dots are rebuilt so the new size applies to them.
        buildDots();
    }

    /**
     * @param count real number of pages; a looping adapter starts in its middle so both
     *              directions scroll
     */
    public void setAdapter(PagerAdapter adapter, int count) {
        this.count = count;
        viewPager.setAdapter(adapter);
        buildDots();
        // A looping adapter is recognised only by having more positions than count. With count 3
        // and 1000 positions, middle is 500, rounded down to 498, and 498 % 3 = 0, so the first
        // page and dot are shown with room to scroll both ways.
        if (count > 0 && adapter.getCount() > count) {
            int middle = adapter.getCount() / 2;
            viewPager.setCurrentItem(middle - middle % count, false);
        }
        selectDot(real(viewPager.getCurrentItem()));
    }

    private int real(int position) {
        // With count 0 the modulo is skipped, since it would divide by zero.
        return count > 0 ? position % count : position;
    }

    private void buildDots() {
        indicator.removeAllViews();
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(dotSize), dp(dotSize));
            lp.leftMargin = lp.rightMargin = dp(3);
            indicator.addView(dot, lp);
        }
        // New dots have no background until selectDot paints them; if current is beyond the new
        // count, every dot gets the dim colour.
        selectDot(current);
    }

    private void selectDot(int position) {
        current = position;
        for (int i = 0; i < indicator.getChildCount(); i++) {
            // Each dot gets its own drawable: opaque white for the selected one, half-transparent
            // white for the rest.
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(i == position ? 0xFFFFFFFF : 0x80FFFFFF);
            indicator.getChildAt(i).setBackground(circle);
        }
    }

    private int dp(float value) {
        // Adding 0.5 before truncating rounds to the nearest pixel, so 5 dp at density 1.5 gives 8
        // px.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
