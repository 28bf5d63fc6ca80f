/*
 * Holds one courseware as returned by the server: its video url, frame id, background music, title
 * and several numeric attributes. It has accessors only, and nothing here fetches, plays or
 * validates the urls.
 */
package com.lormetia.student.model.response;

/**
 * A courseware with its video, frame and music, from /courseware/getFaceCoursewareFrame.
 */
public class CoursewareResponse {
    private String url;
    private String coursewareFrameId;
    /**
     * bgMusicUri and musicId are kept side by side; nothing in this class ties one to the other or
     * checks that both are set.
     */
    private String bgMusicUri;
    private String title;
    private int actionai;
    /**
     * Both times are long numbers, not the formatted Strings used by other responses such as
     * HistoryWorkReportResponse, so they need formatting before display.
     */
    private long createTime;
    private long lastTime;
    private int level;
    private String musicId;
    private String pinyin;
    /**
     * The numeric fields are primitives, so any that were never set read as 0.
     */
    private int status;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCoursewareFrameId() {
        return coursewareFrameId;
    }

    public void setCoursewareFrameId(String coursewareFrameId) {
        this.coursewareFrameId = coursewareFrameId;
    }

    public String getBgMusicUri() {
        return bgMusicUri;
    }

    public void setBgMusicUri(String bgMusicUri) {
        this.bgMusicUri = bgMusicUri;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getActionai() {
        return actionai;
    }

    public void setActionai(int actionai) {
        this.actionai = actionai;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getLastTime() {
        return lastTime;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getMusicId() {
        return musicId;
    }

    public void setMusicId(String musicId) {
        this.musicId = musicId;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
