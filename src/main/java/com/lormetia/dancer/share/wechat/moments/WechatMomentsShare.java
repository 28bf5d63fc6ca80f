/*
 * Each shareImage call obtains the WechatMoments platform from ShareSDK, sets on it the listener
 * passed to the constructor, then shares the given params. The result of the share is reported to
 * that listener.
 */
package com.lormetia.dancer.share.wechat.moments;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * 分享到微信朋友圈
 */
public class WechatMomentsShare {

    private PlatformActionListener platformActionListener;

    public WechatMomentsShare(PlatformActionListener platformActionListener) {
        this.platformActionListener = platformActionListener;
    }

    public void shareImage(Platform.ShareParams shareParams) {
        Platform platform = ShareSDK.getPlatform(WechatMoments.NAME);
        // Attached before share so the listener is already in place for the result.
        platform.setPlatformActionListener(platformActionListener);
        platform.share(shareParams);
    }
}
