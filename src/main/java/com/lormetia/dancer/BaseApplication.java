/*
 * Application entry point that publishes itself through a static accessor, records the screen size
 * into LayoutValue, registers the push SDK with its service and intent service, and initialises
 * the audio player. The local database session is built on first request and cached, so every
 * caller shares one DaoSession.
 */
package com.lormetia.dancer;

import android.app.Application;
import android.util.DisplayMetrics;

import com.igexin.sdk.PushManager;
import com.lormetia.dancer.base.LayoutValue;
import com.lormetia.dancer.service.GeTuiIntentService;
import com.lormetia.dancer.service.PushService;
import com.lormetia.dancer.service.music.AudioPlayer;
import com.lormetia.dao.gen.DaoMaster;
import com.lormetia.dao.gen.DaoSession;

public class BaseApplication extends Application {

    private static BaseApplication mContext;
    private DaoSession mDaoSession;

    public static BaseApplication getContext() {
        return mContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first in onCreate, so getContext() returns this instance from here on; before
        // onCreate runs it returns null.
        mContext = this;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        LayoutValue.SCREEN_WIDTH = dm.widthPixels;
        LayoutValue.SCREEN_HEIGHT = dm.heightPixels;
        PushManager.getInstance().initialize(this, PushService.class);
        PushManager.getInstance().registerPushIntentService(this, GeTuiIntentService.class);
        AudioPlayer.get().init(this);
    }

    /**
     * The session over the local database "dancer-db" (downloaded music and courseware), opened on
     * first use.
     */
    public synchronized DaoSession getDaoSession() {
        // synchronized plus this null check make concurrent first callers open the helper only
        // once.
        if (mDaoSession == null) {
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, "dancer-db");
            mDaoSession = new DaoMaster(helper.getWritableDb()).newSession();
        }
        return mDaoSession;
    }
}
