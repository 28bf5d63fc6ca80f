/*
 * Stand-in for Tencent LiteAV's TXVodPlayConfig (com.tencent.rtmp), which no registry here
 * serves: keeps the cache settings the project sets.
 */
package com.tencent.rtmp;

public class TXVodPlayConfig {
    private String mCacheFolderPath;
    private int mMaxCacheItems;

    public void setCacheFolderPath(String path) {
        mCacheFolderPath = path;
    }

    public String getCacheFolderPath() {
        return mCacheFolderPath;
    }

    public void setMaxCacheItems(int maxCacheItems) {
        mMaxCacheItems = maxCacheItems;
    }

    public int getMaxCacheItems() {
        return mMaxCacheItems;
    }
}
