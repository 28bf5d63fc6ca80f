/*
 * Bean for one dance frame: its id, the id and name of its dance, a title, a url, a pinyin string
 * and the AI-test flag.
 */
package com.lormetia.dancer.model.response;

/**
 * isActionai false means the frame is closed for AI tests.
 */
public class DanceFrame {
    private String id;
    private String danceId;
    private String danceName;
    private String title;
    private String url;
    /**
     * pinyin is a plain string with no derived value here; a caller can sort or search by it.
     */
    private String pinyin;
    /**
     * A primitive boolean, so a missing flag is false, which by the class comment closes the frame
     * to AI tests. The setter is setIsActionai while the getter is isActionai(), so one property
     * is named differently by the two accessors.
     */
    private boolean isActionai;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDanceId() {
        return danceId;
    }

    public void setDanceId(String danceId) {
        this.danceId = danceId;
    }

    public String getDanceName() {
        return danceName;
    }

    public void setDanceName(String danceName) {
        this.danceName = danceName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public boolean isActionai() {
        return isActionai;
    }

    public void setIsActionai(boolean isActionai) {
        this.isActionai = isActionai;
    }
}
