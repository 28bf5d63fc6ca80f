/*
 * A bound service whose binder starts each download on its own thread and reports back through a
 * listener, posting every callback to the main thread via mHandler. Files go to the app's external
 * music directory, or to internal storage if that is unavailable, and are named after the URL's
 * last path segment. A failed download deletes its partial file, and both success and failure show
 * a toast.
 */
package com.lormetia.dancer.downloadCenter;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.lormetia.dancer.common.LogGloble;
import com.lormetia.dancer.dialog.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载服务：把文件下载到应用的存储目录，结果回调给绑定它的页面
 */
public class DownloadService extends Service {

    private final DownloadBinder mBinder = new DownloadBinder();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private ActivityDownloadListener mListener;

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    public class DownloadBinder extends Binder {

        public void setDownloadListener(ActivityDownloadListener listener) {
            mListener = listener;
        }

        public void startDownload(final String url) {
            ToastUtil.getInstance().toastInCenter(DownloadService.this, "开始下载");
            // The listener is captured now, so a later setDownloadListener does not change where
            // this download reports; a null listener simply gets no callbacks.
            final ActivityDownloadListener listener = mListener;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    download(url, listener);
                }
            }).start();
        }
    }

    private File getDownloadDir() {
        File dir = getExternalFilesDir(Environment.DIRECTORY_MUSIC);
        if (dir == null) {
            // getExternalFilesDir returns null when shared storage is unavailable.
            dir = new File(getFilesDir(), "download");
        }
        dir.mkdirs();
        return dir;
    }

    private void download(String url, final ActivityDownloadListener listener) {
        String name = Uri.parse(url).getLastPathSegment();
        // A URL with no path segment falls back to the decimal hash of the whole URL, and an
        // existing file of the same name is overwritten.
        File file = new File(getDownloadDir(), name == null ? String.valueOf(url.hashCode()) : name);
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            // Any status other than 200 goes to the failure path through the catch block below.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IllegalStateException("HTTP " + conn.getResponseCode());
            }
            long total = conn.getContentLength();
            long done = 0;
            int last = -1;
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                    done += n;
                    // This is an integer percent, and it stays 0 when the server sends no length,
                    // since getContentLength then returns -1. Example: with a total of 200000, the
                    // first 8192 bytes give 819200 / 200000 = 4.
                    final int progress = total > 0 ? (int) (done * 100 / total) : 0;
                    // A callback is posted only when the percent changes, not once for every 8 KB
                    // buffer.
                    if (progress != last) {
                        last = progress;
                        post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) listener.onProgress(progress);
                            }
                        });
                    }
                }
            }
            // try-with-resources has closed the streams before success is reported, so the file is
            // complete when onSuccess gets the path.
            final String path = file.getAbsolutePath();
            post(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.getInstance().toastInCenter(DownloadService.this, "下载成功");
                    if (listener != null) listener.onSuccess(path);
                }
            });
        } catch (Exception e) {
            LogGloble.e("DownloadService", "下载失败 " + url + " " + e);
            // Removes the partial or empty file after any exception, including the failed status
            // check above.
            file.delete();
            post(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.getInstance().toastInCenter(DownloadService.this, "下载失败");
                    if (listener != null) listener.onFailed();
                }
            });
        } finally {
            if (conn != null) conn.disconnect();
        }
    }

    private void post(Runnable r) {
        mHandler.post(r);
    }
}
