/*
 * Stand-in for TCVideoView from Tencent's Xiaozhibo demo app (com.tencent.qcloud.xiaozhibo), which
 * is not published: one slot for a joined anchor's picture, and the kick-out listener type.
 */
package com.tencent.qcloud.xiaozhibo.common.widget.video;

public class TCVideoView {
    public interface OnRoomViewListener {
        void onKickUser(String userID);
    }

    public String userID;
    public boolean isUsed;
}
