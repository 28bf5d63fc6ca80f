/*
 * Stand-in for AnchorInfo from Tencent's MLVB live-room demo module, which is not published:
 * an anchor in a room.
 */
package com.tencent.liteav.demo.lvb.liveroom.roomutil.commondef;

public class AnchorInfo {
    public String userID;
    public String userName;
    public String userAvatar;

    public AnchorInfo(String userID, String userName, String userAvatar) {
        this.userID = userID;
        this.userName = userName;
        this.userAvatar = userAvatar;
    }

    @Override
    public String toString() {
        return "AnchorInfo{userID=" + userID + ", userName=" + userName + "}";
    }
}
