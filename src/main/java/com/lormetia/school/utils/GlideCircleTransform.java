/*
 * Glide transformation that takes a centered square, the length of the shorter side, from the
 * source bitmap. It paints that square as an antialiased circle onto an ARGB_8888 bitmap, taken
 * from the pool when one fits or created otherwise. The result is wrapped with the same pool so
 * Glide can recycle it.
 */
package com.lormetia.school.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import java.security.MessageDigest;

public class GlideCircleTransform implements Transformation<Bitmap> {
 
    /**
     * Used both to fetch the target bitmap and to wrap the result for recycling.
     */
    private BitmapPool mBitmapPool;
 
    public GlideCircleTransform(Context context) {
        this(Glide.get(context).getBitmapPool());
    }
 
    public GlideCircleTransform(BitmapPool pool) {
        this.mBitmapPool = pool;
    }
 
    @Override
    public Resource<Bitmap> transform(Context context, Resource<Bitmap> resource, int outWidth, int outHeight) {
        //拿到Bitmap，和Glide自带的BitmapPool
        Bitmap source = resource.get();
        // Example: a 300x200 source gives size 200.
        int size = Math.min(source.getWidth(), source.getHeight());//取出Bitmap的最小边，也就是取出宽度和高度中较小的一个
 
        //Bitmap上裁剪的x、y坐标
        int x = (source.getWidth() - size) / 2;
        // With 300x200, x = 50 and y = 0; an odd difference truncates, so 301x200 also gives x =
        // 50.
        int y = (source.getHeight() - size) / 2;
 
        //复用BitmapPool中的Bitmap，如果当前的BitmapPool有一个合适的Bitmap，那就重复利用，不创建新的了。
        //反之，如果没有，就需要重新创建出一个空的Bitmap。
        Bitmap result = mBitmapPool.get(size, size, Bitmap.Config.ARGB_8888);
        //Bitmap创建需要有默认的规范，至少要指定Bitmap的宽高。
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }
 
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // Shifting the shader by (-50, 0) makes source column 50 land at the square's left edge; a
        // centered or square source needs no shift.
        if (x != 0 || y != 0) {
            Matrix matrix = new Matrix();
            matrix.setTranslate(-x, -y);//根据给定的坐标，移动Bitmap
            shader.setLocalMatrix(matrix);
        }
        paint.setShader(shader);
        paint.setAntiAlias(true);
 
        //计算出圆心、半径
        float r = size / 2f;
        // Only pixels inside the circle are painted; the square's corners are left as they are.
        canvas.drawCircle(r, r, r, paint);//画一个圆形的Bitmap
 
        // The result is always size x size; the requested outWidth and outHeight are not used.
        return BitmapResource.obtain(result, mBitmapPool);
    }
 
    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
 
    }
 
    /**
     * The same fixed string for every instance.
     */
    public String getId() {
        return "CropCircleTransformation()";
    }
}
