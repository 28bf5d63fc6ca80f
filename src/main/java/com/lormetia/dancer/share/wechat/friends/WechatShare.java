/*
 * On each shareImage call, the Wechat platform is looked up in ShareSDK, given the constructor's
 * listener and then asked to share the params. The share result is reported to that listener.
 */
package com.lormetia.dancer.share.wechat.friends;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

/**
 * 分享到微信好友
 */
public class WechatShare {

    private PlatformActionListener platformActionListener;

    public WechatShare(PlatformActionListener platformActionListener) {
        this.platformActionListener = platformActionListener;
    }

    public void shareImage(Platform.ShareParams shareParams) {
        Platform platform = ShareSDK.getPlatform(Wechat.NAME);
        // Set ahead of share so the listener is in place when the result arrives.
        platform.setPlatformActionListener(platformActionListener);
        platform.share(shareParams);
    }
}
