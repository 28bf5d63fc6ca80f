/*
 * Stand-in for TCVideoViewMgr from Tencent's Xiaozhibo demo app (com.tencent.qcloud.xiaozhibo),
 * which is not published: the slots for joined anchors' pictures. Nothing joins an anchor here,
 * so the slots stay free; recycleVideoView frees them all.
 */
package com.tencent.qcloud.xiaozhibo.common.widget.video;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class TCVideoViewMgr {
    private final List<TCVideoView> mVideoViews = new ArrayList<>();
    private final TCVideoView.OnRoomViewListener mListener;

    public TCVideoViewMgr(Context context, TCVideoView.OnRoomViewListener listener) {
        mListener = listener;
    }

    public void recycleVideoView() {
        for (TCVideoView view : mVideoViews) {
            view.userID = null;
            view.isUsed = false;
        }
    }
}
