/*
 * Callbacks for a download: progress counts, the finished file, and failure.
 */
package com.lormetia.dancer.http;

import java.io.File;

public interface DonwloadResponseListener {
    void OnSuccess(long bytesRead, long contentLength, boolean done);
    void onSuccess(File file);
    void onfailure();
}
