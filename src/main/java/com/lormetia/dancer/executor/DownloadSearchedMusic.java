/*
 * Abstract DownloadMusic subclass that only passes its Activity to the superclass.
 */
package com.lormetia.dancer.executor;

import android.app.Activity;

public abstract class DownloadSearchedMusic extends DownloadMusic {
    public DownloadSearchedMusic(Activity activity){
        super(activity);
    }
}
