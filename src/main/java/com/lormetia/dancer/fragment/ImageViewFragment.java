/*
 * Shows one image in a fragment. The view is inflated from a layout, and then Glide loads the URL
 * passed under the argument key "imageUrl" into its ImageView. One placeholder drawable serves
 * both while the image loads and when it fails, so a slow load and a failed load look the same
 * until the image arrives.
 */
package com.lormetia.dancer.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lormetia.dancer.R;

/**
 * 图片浏览的一页，显示参数 imageUrl 的图片
 */
public class ImageViewFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_image_view, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Missing arguments give a null URL instead of a crash. With no fallback drawable set,
        // Glide then shows the error drawable, which is the same placeholder.
        String imageUrl = getArguments() == null ? null : getArguments().getString("imageUrl");
        // Glide.with(this) ties the load to this fragment's lifecycle, so the request is paused or
        // cleared along with the fragment.
        Glide.with(this).load(imageUrl)
                .apply(RequestOptions.placeholderOf(R.drawable.ic_placeholder).error(R.drawable.ic_placeholder))
                .into((ImageView) view.findViewById(R.id.imageView));
    }
}
