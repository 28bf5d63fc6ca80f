/*
 * Stand-in for TCSimpleUserInfo from Tencent's Xiaozhibo demo app
 * (com.tencent.qcloud.xiaozhibo), which is not published: a room member's id, name and avatar.
 */
package com.tencent.qcloud.xiaozhibo.common.msg;

public class TCSimpleUserInfo {
    public String userid;
    public String nickname;
    public String avatar;

    public TCSimpleUserInfo(String userId, String nickname, String headpic) {
        this.userid = userId;
        this.nickname = nickname;
        this.avatar = headpic;
    }
}
