/*
 * Bean for one online track: title, artist, lyric link and a big and a small picture. The fields
 * and accessors keep snake_case names such as artist_name and pic_big, so a mapper that works from
 * the accessors matches those keys as written.
 */
package com.lormetia.dancer.model.music;

public class OnlineMusic {
    private String title;
    private String artist_name;
    /**
     * lrclink is kept as a plain string; nothing here checks it or fetches it.
     */
    private String lrclink;
    private String pic_big;
    private String pic_small;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getArtist_name() {
        return artist_name;
    }

    public void setArtist_name(String artist_name) {
        this.artist_name = artist_name;
    }

    public String getLrclink() {
        return lrclink;
    }

    public void setLrclink(String lrclink) {
        this.lrclink = lrclink;
    }

    public String getPic_big() {
        return pic_big;
    }

    public void setPic_big(String pic_big) {
        this.pic_big = pic_big;
    }

    public String getPic_small() {
        return pic_small;
    }

    public void setPic_small(String pic_small) {
        this.pic_small = pic_small;
    }
}
