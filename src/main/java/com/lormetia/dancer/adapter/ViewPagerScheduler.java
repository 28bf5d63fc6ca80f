/*
 * Timed auto-advance for a ViewPager on a main-looper Handler. restart sets the interval and
 * schedules a step, and each step advances one page and reschedules itself. stop removes the
 * pending step. resume removes any pending step before posting a fresh one, so only one is queued.
 */
package com.lormetia.dancer.adapter;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;

/**
 * Advances the pager one page every interval on the main thread while there is more than one page.
 */
public class ViewPagerScheduler {

    private final ViewPager viewPager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int count;
    /**
     * Default of 4000 ms, used until restart sets another value.
     */
    private long interval = 4000;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            // With a count of 0 or 1 the page stays put, but the loop keeps running, so a later
            // updateCount starts it moving.
            if (count > 1 && viewPager.getAdapter() != null) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
            }
            handler.postDelayed(this, interval);
        }
    };

    public ViewPagerScheduler(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    public void updateCount(int count) {
        this.count = count;
    }

    public void restart(long interval) {
        this.interval = interval;
        resume();
    }

    void resume() {
        handler.removeCallbacks(next);
        handler.postDelayed(next, interval);
    }

    public void stop() {
        handler.removeCallbacks(next);
    }
}
