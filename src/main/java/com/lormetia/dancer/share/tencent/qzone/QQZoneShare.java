/*
 * Each shareImage call fetches the QZone platform from ShareSDK, attaches the listener stored at
 * construction and shares the given params. The outcome of the share goes to that listener.
 */
package com.lormetia.dancer.share.tencent.qzone;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qzone.QZone;

/**
 * 分享到QQ空间
 */
public class QQZoneShare {

    private PlatformActionListener platformActionListener;

    public QQZoneShare(PlatformActionListener platformActionListener) {
        this.platformActionListener = platformActionListener;
    }

    public void shareImage(Platform.ShareParams shareParams) {
        Platform platform = ShareSDK.getPlatform(QZone.NAME);
        // The listener must be set before share so that it receives the result.
        platform.setPlatformActionListener(platformActionListener);
        platform.share(shareParams);
    }
}
