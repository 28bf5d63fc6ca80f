/*
 * Draws the public bitmap field at the canvas origin with the drawable's paint, and draws nothing
 * while the field is null.
 */
package com.lormetia.school.views;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;

public class ConvertDrawable extends BitmapDrawable {
    public Bitmap bitmap;

    @Override
    public void draw(Canvas canvas) {
        if (bitmap != null) {//避免空指针
            canvas.drawBitmap(bitmap, 0, 0, getPaint());
        }
    }
}
