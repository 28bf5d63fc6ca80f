/*
 * Feeds a ViewPager with one stretched ImageView per image name and loads each image from the
 * configured image server through Glide. instantiateItem builds and adds a page, and destroyItem
 * removes it. The page view itself serves as the key object, which isViewFromObject relies on.
 */
package com.lormetia.student.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lormetia.dancer.R;
import com.lormetia.dancer.common.SystemConfig;

import java.util.List;

public class SingleMotionAdapter extends PagerAdapter {

    private List<String> mImages;

    public SingleMotionAdapter(List<String> images) {
        mImages = images;
    }

    @Override
    public int getCount() {
        // A null list yields zero pages, so the pager never asks for an item in that case.
        return mImages != null ? mImages.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the very ImageView it added to
        // the container.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        String imageName = mImages.get(position);

        Context context = container.getContext();
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setLayoutParams(new ViewPager.LayoutParams());
        // Nothing is cached on disk, and with no animation the placeholder swaps straight to the
        // loaded image.
        RequestOptions options = new RequestOptions()
                .dontAnimate()
                .placeholder(R.drawable.ic_placeholder)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        // The URL is the base, a slash, then the name; for example, "a.png" loads IMAGE_URL +
        // "/a.png".
        Glide.with(context).load(SystemConfig.IMAGE_URL+"/"+imageName).apply(options).into(imageView);
        container.addView(imageView);

        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the ImageView returned by instantiateItem for this position.
        container.removeView((View) object);
    }

}
