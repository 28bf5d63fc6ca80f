/*
 * An executor template: execute always runs onPrepare and then the subclass's download, with the
 * activity given at construction available to both.
 */
package com.lormetia.dancer.executor;

import android.app.Activity;

/**
 * 下载音乐（歌词、封面）的执行器：execute 先准备再下载，结果由子类回调
 */
public abstract class DownloadMusic implements IExecutor<Void> {
    protected Activity mActivity;

    public DownloadMusic(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void execute() {
        onPrepare();
        download();
    }

    protected abstract void download();
}
