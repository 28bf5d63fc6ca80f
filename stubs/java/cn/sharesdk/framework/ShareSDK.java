/*
 * Stand-in for ShareSDK's ShareSDK entry class (see Platform): hands out the platforms by name
 * and keeps the shares made, newest last, so a run or test can read what was shared.
 */
package cn.sharesdk.framework;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShareSDK {
    private static final int KEEP = 20;
    private static final List<Shared> SHARES = new ArrayList<>();

    /** One recorded share: the platform's name and the params sent to it. */
    public static final class Shared {
        public final String platform;
        public final Platform.ShareParams params;

        Shared(String platform, Platform.ShareParams params) {
            this.platform = platform;
            this.params = params;
        }
    }

    public static Platform getPlatform(String name) {
        if (Wechat.NAME.equalsIgnoreCase(name)) return new Wechat();
        if (WechatMoments.NAME.equalsIgnoreCase(name)) return new WechatMoments();
        if (QQ.NAME.equalsIgnoreCase(name)) return new QQ();
        if (QZone.NAME.equalsIgnoreCase(name)) return new QZone();
        if (SinaWeibo.NAME.equalsIgnoreCase(name)) return new SinaWeibo();
        return null;
    }

    public static synchronized List<Shared> getShares() {
        return Collections.unmodifiableList(new ArrayList<>(SHARES));
    }

    static synchronized void record(Platform platform, Platform.ShareParams params) {
        SHARES.add(new Shared(platform.getName(), params));
        if (SHARES.size() > KEEP) SHARES.remove(0);
    }
}
