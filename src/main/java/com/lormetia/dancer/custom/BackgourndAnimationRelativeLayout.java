/*
 * Overrides setBackground so that the current background cross-fades into the new one over 500 ms.
 */
package com.lormetia.dancer.custom;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A new background fades in over the old one.
 */
public class BackgourndAnimationRelativeLayout extends RelativeLayout {

    private static final int DURATION = 500;

    public BackgourndAnimationRelativeLayout(Context context) {
        super(context);
    }

    public BackgourndAnimationRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setBackground(Drawable background) {
        Drawable old = getBackground();
        if (old instanceof TransitionDrawable) {
            // During or after a fade, the background is a TransitionDrawable whose second layer is
            // the last target, so the next fade starts from that layer.
            old = ((TransitionDrawable) old).getDrawable(1);
        }
        // With no old or new drawable, or the same drawable again, the background is set directly
        // with no fade.
        if (old == null || background == null || old == background) {
            super.setBackground(background);
            return;
        }
        TransitionDrawable transition = new TransitionDrawable(new Drawable[]{old, background});
        transition.setCrossFadeEnabled(true);
        super.setBackground(transition);
        transition.startTransition(DURATION);
    }
}
