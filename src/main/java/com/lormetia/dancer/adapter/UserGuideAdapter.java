/*
 * Pages through a fixed list of prepared views, with each page's view also serving as its key
 * object.
 */
package com.lormetia.dancer.adapter;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class UserGuideAdapter extends PagerAdapter {

    private List<View> views;

    public UserGuideAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        // A null list yields zero pages instead of failing.
        return (views == null) ? 0:views.size();
    }

    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The view itself is returned as the page key, and isViewFromObject matches it by
        // identity. destroyItem must remove the view, because a view can have only one parent and
        // is added again when its page comes back.
        container.addView(views.get(position), 0);
        return views.get(position);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
