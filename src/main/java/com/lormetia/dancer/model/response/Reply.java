/*
 * Holds one reply: its id and text, the replying user's id, name and image, a date, a count and a
 * reply type, and implements Serializable. The user details sit in flat String fields rather than
 * in a ResponseUserInfo, so each is set on its own.
 */
package com.lormetia.dancer.model.response;

import java.io.Serializable;

public class Reply implements Serializable {
    /**
     * Kept at 1L so older serialized replies still read after fields are added; changing a field's
     * type breaks them.
     */
    private static final long serialVersionUID = 1L;
    private String id;
    private String content;
    private String replyUserId;
    private String replyUserName;
    private String replyUserImage;
    /**
     * Primitive long, so an unset date reads 0 rather than null.
     */
    private long replyDate;
    /**
     * Primitive int, read as 0 until set.
     */
    private int count;
    /**
     * A nullable Integer, unlike count, so unboxing it without a null check can throw
     * NullPointerException.
     */
    private Integer replyType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getReplyUserId() {
        return replyUserId;
    }

    public void setReplyUserId(String replyUserId) {
        this.replyUserId = replyUserId;
    }

    public String getReplyUserName() {
        return replyUserName;
    }

    public void setReplyUserName(String replyUserName) {
        this.replyUserName = replyUserName;
    }

    public String getReplyUserImage() {
        return replyUserImage;
    }

    public void setReplyUserImage(String replyUserImage) {
        this.replyUserImage = replyUserImage;
    }

    public long getReplyDate() {
        return replyDate;
    }

    public void setReplyDate(long replyDate) {
        this.replyDate = replyDate;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public Integer getReplyType() {
        return replyType;
    }

    public void setReplyType(Integer replyType) {
        this.replyType = replyType;
    }
}
