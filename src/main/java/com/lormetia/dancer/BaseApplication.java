package com.lormetia.dancer;

import android.app.Application;
import android.util.DisplayMetrics;

import com.lormetia.dancer.base.LayoutValue;
import com.lormetia.dancer.service.music.AudioPlayer;

public class BaseApplication extends Application {

    private static BaseApplication mContext;

    public static BaseApplication getContext() {
        return mContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        LayoutValue.SCREEN_WIDTH = dm.widthPixels;
        LayoutValue.SCREEN_HEIGHT = dm.heightPixels;
        AudioPlayer.get().init(this);
    }
}
