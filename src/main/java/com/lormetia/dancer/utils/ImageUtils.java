/*
 * Glide and MediaMetadataRetriever helpers for showing images. loadRoundImage loads a URL with
 * rounded corners. getDefaultOptions picks a circular avatar placeholder by owner type and sex.
 * showImgFromUrl grabs a video frame on a worker thread and posts it to the main thread.
 */
package com.lormetia.dancer.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.lormetia.dancer.R;

import java.util.HashMap;

public class ImageUtils {

    /** Avatar owner types the callers pass. */
    public static final int TYPE_TEACHER = 123;
    /**
     * getDefaultOptions gives a student avatar to any type other than TYPE_TEACHER, not only to
     * TYPE_STUDENT.
     */
    public static final int TYPE_STUDENT = 234;

    public static void loadRoundImage(Context context, String url, Drawable placeholder, ImageView imageView) {
        if (context == null || imageView == null) {
            // Without a context or view, no Glide request is made.
            return;
        }
        // Transforms apply in order: CenterCrop fills the view first, then the corners get a
        // radius of 6dp converted with the device density. The placeholder also stands in when
        // loading fails.
        RequestOptions options = new RequestOptions()
                .transforms(new CenterCrop(), new RoundedCorners(DeviceUtils.dp2Px(context, 6)))
                .placeholder(placeholder)
                .error(placeholder);
        Glide.with(context).load(url).apply(options).into(imageView);
    }

    /**
     * Placeholder and error avatar by owner type (teacher/student) and sex (0 男, else 女).
     */
    public static RequestOptions getDefaultOptions(int type, Integer sex) {
        return getDefaultOptions(type, sex, new RequestOptions());
    }

    public static RequestOptions getDefaultOptions(int type, Integer sex, RequestOptions options) {
        // The null check comes before the comparison so unboxing cannot throw; null, like any
        // value other than 0, gets the female avatar.
        boolean male = sex != null && sex == 0;
        int res;
        if (type == TYPE_TEACHER) {
            res = male ? R.drawable.ic_avatar_teacher_male : R.drawable.ic_avatar_teacher_female;
        } else {
            res = male ? R.drawable.ic_avatar_student_male : R.drawable.ic_avatar_student_female;
        }
        // Null options are replaced with new ones; otherwise placeholder, error and circleCrop are
        // applied to the caller's options and the result is returned.
        if (options == null) {
            options = new RequestOptions();
        }
        return options.placeholder(res).error(res).circleCrop();
    }

    /**
     * Shows the first frame of a video URL; the frame is read off the main thread.
     */
    public static void showImgFromUrl(Context context, final ImageView imageView, final String videoUrl) {
        // A Handler on the main looper, because the ImageView must only be touched on the UI
        // thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    // The header-map overload of setDataSource is the one that takes a remote URL,
                    // not only a local path.
                    retriever.setDataSource(videoUrl, new HashMap<String, String>());
                    // With no time given, a frame near the start is returned. A null frame means
                    // none could be decoded, and the view is left unchanged.
                    final Bitmap bitmap = retriever.getFrameAtTime();
                    if (bitmap != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                imageView.setImageBitmap(bitmap);
                            }
                        });
                    }
                } catch (Exception e) {
                    // Network or decode failures are only logged; the view keeps whatever it
                    // showed before.
                    e.printStackTrace();
                } finally {
                    try {
                        // Released in finally so the native retriever is freed on success and on
                        // failure; errors from release itself are swallowed.
                        retriever.release();
                    } catch (Exception ignored) {
                    }
                }
            }
        }).start();
    }
}
