/*
 * Stand-in for BeautyPanel from Tencent's LiteAV demo module (com.tencent.liteav.demo.beauty),
 * which is not published: a plain FrameLayout; no beauty filter exists here.
 */
package com.tencent.liteav.demo.beauty;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BeautyPanel extends FrameLayout {
    public BeautyPanel(Context context) {
        super(context);
    }

    public BeautyPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
