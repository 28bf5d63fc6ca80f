/*
 * Request bean for a reply to a comment: the comment id, the reply text, the id and name of the
 * user replied to, a reply type and a reply user id.
 */
package com.lormetia.dancer.model.request;

public class RequestReply {
    private String commentId;
    private String content;
    /**
     * The id and name are stored separately, and nothing here keeps them consistent with each
     * other.
     */
    private String replyToUserId;
    private String replyToUserName;
    /**
     * Boxed Integer, so an unset reply type stays null instead of 0.
     */
    private Integer replyType;
    private String replyUserId;

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getReplyToUserId() {
        return replyToUserId;
    }

    public void setReplyToUserId(String replyToUserId) {
        this.replyToUserId = replyToUserId;
    }

    public String getReplyToUserName() {
        return replyToUserName;
    }

    public void setReplyToUserName(String replyToUserName) {
        this.replyToUserName = replyToUserName;
    }

    public Integer getReplyType() {
        return replyType;
    }

    public void setReplyType(Integer replyType) {
        this.replyType = replyType;
    }

    public String getReplyUserId() {
        return replyUserId;
    }

    public void setReplyUserId(String replyUserId) {
        this.replyUserId = replyUserId;
    }
}
