/*
 * Produces an avatar JPEG in the app cache from either the camera or the album. initPermission
 * checks permissions, then starts the camera (saving to mPhotoFile) or the picker under request
 * codes 0 and 1. When the activity's result arrives, amendRotatePhoto processes mPhotoFile and
 * getCompressFile processes the picked Uri; both downsample while decoding and save at quality 80.
 * destory must come last, because it drops the activity that the other methods use.
 */
package com.lormetia.teacher.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import top.zibin.luban.OnCompressListener;

/**
 * Avatar from the camera (request code 0) or the album (request code 1): the result comes back to
 * the activity's onActivityResult, which then asks for the rotated/compressed file here.
 */
public class AvatarUtil {

    /**
     * The album decode aims near this longest side: for images of 800 px or more, the decoded
     * longest side ends between 800 and 1599 px.
     */
    private static final int MAX_SIDE = 800;

    private Activity mActivity;
    /**
     * Set by openCamera and read later by amendRotatePhoto, so both calls must go to the same
     * instance; it is null before the camera has been opened.
     */
    private File mPhotoFile;
    /**
     * Bound to the main looper so that results from the worker thread reach the listener on the UI
     * thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public AvatarUtil(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * @param type 0 拍照, 1 相册. Without the permissions they are requested first and the user taps
     *             again.
     */
    public void initPermission(int type) {
        // The type doubles as the permission request code, so the activity's permission result can
        // tell camera from album.
        String[] permissions = type == 0
                ? new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}
                : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                // A single missing permission requests the whole set and returns without opening
                // anything.
                ActivityCompat.requestPermissions(mActivity, permissions, type);
                return;
            }
        }
        if (type == 0) {
            openCamera();
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            mActivity.startActivityForResult(intent, 1);
        }
    }

    private void openCamera() {
        File dir = mActivity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = mActivity.getFilesDir();
        }
        mPhotoFile = new File(dir, "avatar_" + System.currentTimeMillis() + ".jpg");
        // The authority must match a FileProvider declared for this package, or getUriForFile
        // throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".fileprovider", mPhotoFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        mActivity.startActivityForResult(intent, 0);
    }

    /**
     * Turns the camera photo upright (EXIF), scales it to fit width x height, saves it and returns
     * its path.
     */
    public String amendRotatePhoto(int width, int height) {
        if (mPhotoFile == null || !mPhotoFile.exists()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(mPhotoFile.getPath(), options);
        // The first decode only filled outWidth/outHeight; the sample size is then chosen from the
        // larger of the requested sides.
        options.inSampleSize = sampleSize(options, Math.max(width, height));
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(mPhotoFile.getPath(), options);
        if (bitmap == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        // An EXIF orientation of 90, 180 or 270 becomes the matrix rotation; any other value
        // leaves the image unrotated.
        matrix.postRotate(readDegree(mPhotoFile.getPath()));
        // Fits the decoded bitmap inside width x height and only ever shrinks it. For example,
        // 1600x1200 into 400x400 gives min(0.25, 0.333) = 0.25, so the result is 400x300; a
        // smaller bitmap keeps its size.
        float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        if (scale < 1) {
            matrix.postScale(scale, scale);
        }
        Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        File out = newCacheFile();
        return save(result, out) ? out.getPath() : null;
    }

    /**
     * Compresses the picked image on a worker thread; the listener is called on the main thread.
     */
    public void getCompressFile(final Uri uri, final OnCompressListener listener) {
        listener.onStart();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    decode(uri, options);
                    options.inSampleSize = sampleSize(options, MAX_SIDE);
                    options.inJustDecodeBounds = false;
                    Bitmap bitmap = decode(uri, options);
                    final File out = newCacheFile();
                    // A failed decode or a failed save is thrown so that it reaches onError
                    // through the same catch as read errors.
                    if (bitmap == null || !save(bitmap, out)) {
                        throw new IllegalStateException("无法读取图片");
                    }
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(out);
                        }
                    });
                } catch (final Exception e) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(e);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Drops posted results that have not yet been delivered and releases the activity; after this,
     * methods that use the activity fail.
     */
    public void destory() {
        mHandler.removeCallbacksAndMessages(null);
        mActivity = null;
    }

    private Bitmap decode(Uri uri, BitmapFactory.Options options) throws Exception {
        InputStream in = mActivity.getContentResolver().openInputStream(uri);
        try {
            // Each decode opens a fresh stream, since the bounds pass has already consumed the
            // first one.
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            if (in != null) {
                in.close();
            }
        }
    }

    private File newCacheFile() {
        return new File(mActivity.getCacheDir(), "avatar_" + System.currentTimeMillis() + ".jpg");
    }

    /**
     * Power-of-two downsampling. For 4000x3000 with 800: 2000 and 1000 are at least 800 but 500 is
     * not, so the result is 4 and the decode is 1000x750. A longest side under 1600 gets 1.
     */
    private static int sampleSize(BitmapFactory.Options options, int maxSide) {
        int size = 1;
        while (Math.max(options.outWidth, options.outHeight) / (size * 2) >= maxSide) {
            size *= 2;
        }
        return size;
    }

    private static int readDegree(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (Exception e) {
            return 0;
        }
    }

    private static boolean save(Bitmap bitmap, File file) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Returns the result of compress; an exception while opening or writing the file
            // yields false after logging.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
