/*
 * Each shareImage call looks up the platform in ShareSDK by SinaWeibo.NAME, sets the constructor's
 * listener on it and then shares the given params. The outcome of the share is reported to that
 * listener.
 */
package com.lormetia.dancer.share.sina;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;

/**
 * 分享到新浪微博
 */
public class WeiboShare {

    private PlatformActionListener platformActionListener;

    public WeiboShare(PlatformActionListener platformActionListener) {
        this.platformActionListener = platformActionListener;
    }

    public void shareImage(Platform.ShareParams shareParams) {
        Platform platform = ShareSDK.getPlatform(SinaWeibo.NAME);
        // Set before share so the listener is in place when the result comes back.
        platform.setPlatformActionListener(platformActionListener);
        platform.share(shareParams);
    }
}
