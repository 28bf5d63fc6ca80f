/*
 * Stand-in for TCSwipeAnimationController from Tencent's Xiaozhibo demo app
 * (com.tencent.qcloud.xiaozhibo), which is not published: holds the control layer that a swipe
 * would slide and whether a slide is running; no swipe gestures are handled here.
 */
package com.tencent.qcloud.xiaozhibo.common.widget;

import android.content.Context;
import android.view.View;

public class TCSwipeAnimationController {
    private View mAnimationView;
    private boolean mMoving;

    public TCSwipeAnimationController(Context context) {
    }

    public void setAnimationView(View view) {
        mAnimationView = view;
    }

    public boolean isMoving() {
        return mMoving;
    }
}
