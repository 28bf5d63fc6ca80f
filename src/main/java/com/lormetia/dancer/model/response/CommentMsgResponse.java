/*
 * Bean for one comment notification: who commented, their avatar, the text, the title and image of
 * the item commented on, a publish time, a source type and a topic id.
 */
package com.lormetia.dancer.model.response;

/**
 * source_type: 1 courseware, 2 star video, 3 star courseware.
 */
public class CommentMsgResponse {
    private String commentUser;
    /**
     * The field is spelled avator, and the accessors keep that spelling, so the mapped key is
     * avator.
     */
    private String avator;
    private String content;
    private String title;
    private String image;
    /**
     * A primitive long, so a missing value reads as 0.
     */
    private long publish_time;
    /**
     * A primitive int, so a missing value becomes 0, which is outside the three types in the class
     * comment; route 0 to a default case.
     */
    private int source_type;
    /**
     * Together with source_type, topic_id says which item the comment belongs to.
     */
    private String topic_id;

    public String getCommentUser() {
        return commentUser;
    }

    public void setCommentUser(String commentUser) {
        this.commentUser = commentUser;
    }

    public String getAvator() {
        return avator;
    }

    public void setAvator(String avator) {
        this.avator = avator;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public long getPublish_time() {
        return publish_time;
    }

    public void setPublish_time(long publish_time) {
        this.publish_time = publish_time;
    }

    public int getSource_type() {
        return source_type;
    }

    public void setSource_type(int source_type) {
        this.source_type = source_type;
    }

    public String getTopic_id() {
        return topic_id;
    }

    public void setTopic_id(String topic_id) {
        this.topic_id = topic_id;
    }
}
