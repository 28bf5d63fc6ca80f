package com.lormetia.dancer.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Endless pager over a fixed set of views: page p shows views[p % n]. Touching a page pauses the
 * scheduler until the finger lifts.
 */
public class LoopViewPagerAdapter extends PagerAdapter {

    /** Page count per view, so the pager can start mid-way and scroll both ways. */
    public static final int LOOPS = 1000;

    private View[] views;
    private ViewPagerScheduler vps;

    public LoopViewPagerAdapter(View[] views) {
        this.views = views;
    }

    public ViewPagerScheduler getVps() {
        return vps;
    }

    public void setVps(ViewPagerScheduler vps) {
        this.vps = vps;
    }

    @Override
    public int getCount() {
        return views.length > 1 ? views.length * LOOPS : views.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views[position % views.length];
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (vps != null) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        vps.stop();
                    } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                        vps.resume();
                    }
                }
                return event.getAction() == MotionEvent.ACTION_DOWN && !v.isClickable();
            }
        });
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Views are shared between pages; instantiateItem moves them, so nothing is removed here.
    }
}
