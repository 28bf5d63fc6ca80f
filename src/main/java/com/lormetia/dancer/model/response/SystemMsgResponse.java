/*
 * Holds a message's title, content and publish time.
 */
package com.lormetia.dancer.model.response;

public class SystemMsgResponse {
    private String title;
    private String content;
    /**
     * Primitive long read as 0 until set; its accessors keep the underscore, as getPublish_time
     * and setPublish_time.
     */
    private long publish_time;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getPublish_time() {
        return publish_time;
    }

    public void setPublish_time(long publish_time) {
        this.publish_time = publish_time;
    }
}
