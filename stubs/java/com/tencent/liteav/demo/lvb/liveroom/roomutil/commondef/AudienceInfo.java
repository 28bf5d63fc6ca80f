/*
 * Stand-in for AudienceInfo from Tencent's MLVB live-room demo module, which is not published:
 * a viewer in a room.
 */
package com.tencent.liteav.demo.lvb.liveroom.roomutil.commondef;

public class AudienceInfo {
    public String userID;
    public String userName;
    public String userAvatar;

    public AudienceInfo(String userID, String userName, String userAvatar) {
        this.userID = userID;
        this.userName = userName;
        this.userAvatar = userAvatar;
    }

    @Override
    public String toString() {
        return "AudienceInfo{userID=" + userID + ", userName=" + userName + "}";
    }
}
