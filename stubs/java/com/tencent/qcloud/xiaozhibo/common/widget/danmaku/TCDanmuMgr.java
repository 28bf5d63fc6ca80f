/*
 * Stand-in for TCDanmuMgr from Tencent's Xiaozhibo demo app (com.tencent.qcloud.xiaozhibo), which
 * is not published: turns each danmu into a "name: text" item on the danmaku view.
 */
package com.tencent.qcloud.xiaozhibo.common.widget.danmaku;

import android.content.Context;

import master.flame.danmaku.controller.IDanmakuView;

public class TCDanmuMgr {
    private IDanmakuView mDanmakuView;

    public TCDanmuMgr(Context context) {
    }

    public void setDanmakuView(IDanmakuView danmakuView) {
        mDanmakuView = danmakuView;
    }

    public void addDanmu(String headImg, String nickname, String text) {
        if (mDanmakuView != null) {
            mDanmakuView.addDanmaku(nickname + ": " + text);
        }
    }
}
