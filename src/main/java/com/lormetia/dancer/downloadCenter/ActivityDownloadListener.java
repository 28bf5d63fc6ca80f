/*
 * Download callbacks: percent progress, the saved file path on success, failure, and cancellation.
 */
package com.lormetia.dancer.downloadCenter;

/**
 * 下载进度回调，由 DownloadService 在主线程调用
 */
public interface ActivityDownloadListener {
    void onProgress(int progress);

    void onSuccess(String path);

    void onFailed();

    void onCanceled();
}
