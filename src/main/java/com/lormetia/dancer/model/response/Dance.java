/*
 * Plain data holder for one dance entry with its ids, text, counters and publisher; each field is
 * read and written only through its own getter and setter, with no checks.
 */
package com.lormetia.dancer.model.response;

public class Dance {
    /**
     * Starts false; its accessors are isCollectd and setCollectd, so any code that finds them by
     * name must use that exact spelling.
     */
    private boolean collectd;
    private String id;
    private String danceInfoId;
    private String title;
    private String images;
    private String description;
    /**
     * The three counters are ints that start at 0, so an unset count reads as zero rather than as
     * missing.
     */
    private int viewQty;
    private int thumbQty;
    private int commentQty;
    /**
     * Unlike the other counters this is a String, so it starts null and may hold any text, not
     * only digits.
     */
    private String levelQty;
    /**
     * A long, so it reads 0 when never set; LiveShopping keeps its createTime as a String instead.
     */
    private long createTime;
    /**
     * Typed as Object, so any value can be stored here and a reader must check its runtime type
     * before casting; image is handled the same way.
     */
    private Object lastTime;
    private String publisher;
    private Object image;

    public boolean isCollectd() {
        return collectd;
    }

    public void setCollectd(boolean collectd) {
        this.collectd = collectd;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDanceInfoId() {
        return danceInfoId;
    }

    public void setDanceInfoId(String danceInfoId) {
        this.danceInfoId = danceInfoId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getViewQty() {
        return viewQty;
    }

    public void setViewQty(int viewQty) {
        this.viewQty = viewQty;
    }

    public int getThumbQty() {
        return thumbQty;
    }

    public void setThumbQty(int thumbQty) {
        this.thumbQty = thumbQty;
    }

    public int getCommentQty() {
        return commentQty;
    }

    public void setCommentQty(int commentQty) {
        this.commentQty = commentQty;
    }

    public String getLevelQty() {
        return levelQty;
    }

    public void setLevelQty(String levelQty) {
        this.levelQty = levelQty;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public Object getLastTime() {
        return lastTime;
    }

    public void setLastTime(Object lastTime) {
        this.lastTime = lastTime;
    }

    public String getPublisher() {
        return publisher;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public Object getImage() {
        return image;
    }

    public void setImage(Object image) {
        this.image = image;
    }
}
