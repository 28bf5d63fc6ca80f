/*
 * Stand-in for LiveRoomBeautyKit from Tencent's Xiaozhibo demo app
 * (com.tencent.qcloud.xiaozhibo), which is not published: ties a beauty panel to a live room;
 * with no beauty filter here it only keeps the room.
 */
package com.tencent.qcloud.xiaozhibo.common.widget.beauty;

import com.tencent.liteav.demo.lvb.liveroom.MLVBLiveRoom;

public class LiveRoomBeautyKit {
    private final MLVBLiveRoom mLiveRoom;

    public LiveRoomBeautyKit(MLVBLiveRoom liveRoom) {
        mLiveRoom = liveRoom;
    }
}
