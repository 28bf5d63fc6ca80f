/*
 * For every shareImage call, the QQ platform is fetched from ShareSDK, given the listener passed
 * to the constructor, and asked to share the params. The result of the share is reported to that
 * listener.
 */
package com.lormetia.dancer.share.tencent.qq;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;

/**
 * 分享到QQ
 */
public class QQShare {

    private PlatformActionListener platformActionListener;

    public QQShare(PlatformActionListener platformActionListener) {
        this.platformActionListener = platformActionListener;
    }

    public void shareImage(Platform.ShareParams shareParams) {
        Platform platform = ShareSDK.getPlatform(QQ.NAME);
        // Attached before share so the listener is in place for the result.
        platform.setPlatformActionListener(platformActionListener);
        platform.share(shareParams);
    }
}
