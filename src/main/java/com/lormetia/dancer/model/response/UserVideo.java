/*
 * Holds one user video: id, title, description, url, image and creation time, each a String behind
 * a getter and setter.
 */
package com.lormetia.dancer.model.response;

public class UserVideo {
    private String id;
    private String title;
    private String description;
    private String url;
    private String image;
    /**
     * A String here, as in StarSearchRaw.UserVideoListBean, but Music keeps createTime as a Long,
     * so moving a value between them needs parsing.
     */
    private String createTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
