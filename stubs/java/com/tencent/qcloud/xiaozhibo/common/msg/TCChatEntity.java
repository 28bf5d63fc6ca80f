/*
 * Stand-in for TCChatEntity from Tencent's Xiaozhibo demo app (com.tencent.qcloud.xiaozhibo),
 * which is not published: one line of room chat (sender, text, type).
 */
package com.tencent.qcloud.xiaozhibo.common.msg;

public class TCChatEntity {
    private String senderName;
    private String content;
    private int type;

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
