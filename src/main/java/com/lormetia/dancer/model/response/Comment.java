/*
 * Serializable bean for one comment: its id, the publisher's id, name and image, a publish time,
 * the text, a type and a nested reply object. It can be passed whole between screens.
 */
package com.lormetia.dancer.model.response;

import java.io.Serializable;

/**
 * commentReply is the latest reply, with the reply count in its count field.
 */
public class Comment implements Serializable {
    /**
     * A fixed version id keeps serialized comments readable while the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;
    private String id;
    private String publisherId;
    private String publisherName;
    private String publisherImage;
    /**
     * A primitive long, so a missing publishDate reads as 0.
     */
    private long publishDate;
    private String content;
    /**
     * Boxed Integer, so an unknown or missing type stays null rather than 0.
     */
    private Integer commentType;
    /**
     * Java serialization of a Comment whose commentReply is not null also writes the Reply, so
     * Reply must be Serializable too or writing fails with NotSerializableException.
     */
    private Reply commentReply;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPublisherId() {
        return publisherId;
    }

    public void setPublisherId(String publisherId) {
        this.publisherId = publisherId;
    }

    public String getPublisherName() {
        return publisherName;
    }

    public void setPublisherName(String publisherName) {
        this.publisherName = publisherName;
    }

    public String getPublisherImage() {
        return publisherImage;
    }

    public void setPublisherImage(String publisherImage) {
        this.publisherImage = publisherImage;
    }

    public long getPublishDate() {
        return publishDate;
    }

    public void setPublishDate(long publishDate) {
        this.publishDate = publishDate;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Integer getCommentType() {
        return commentType;
    }

    public void setCommentType(Integer commentType) {
        this.commentType = commentType;
    }

    public Reply getCommentReply() {
        return commentReply;
    }

    public void setCommentReply(Reply commentReply) {
        this.commentReply = commentReply;
    }
}
