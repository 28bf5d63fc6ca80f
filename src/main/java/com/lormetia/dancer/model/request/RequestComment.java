/*
 * Request bean for posting a comment: its type, its text, the publisher's id and name, and the
 * topic id it belongs to.
 */
package com.lormetia.dancer.model.request;

public class RequestComment {
    /**
     * Boxed Integer, so an unset type stays null rather than 0; this class does not define which
     * values are allowed.
     */
    private Integer commentType;
    private String content;
    private String publisherId;
    private String topicId;
    private String publisherName;

    public Integer getCommentType() {
        return commentType;
    }

    public void setCommentType(Integer commentType) {
        this.commentType = commentType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPublisherId() {
        return publisherId;
    }

    public void setPublisherId(String publisherId) {
        this.publisherId = publisherId;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getPublisherName() {
        return publisherName;
    }

    public void setPublisherName(String publisherName) {
        this.publisherName = publisherName;
    }
}
