/*
 * Bean for one discovery item: an id, an image, a title, an author and a creation time.
 */
package com.lormetia.dancer.model.response;

public class Discovery {
    private String id;
    private String image;
    private String title;
    private String author;
    /**
     * A primitive long, so a missing creation time reads as 0.
     */
    private long createTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
