/*
 * Entity read and written by greenDAO, which DownloadCoursewareDao maps field by field, in
 * declaration order, to the columns of DOWNLOAD_COURSEWARE. Every field is a boxed type, so a
 * value left null is stored as SQL NULL and read back as null rather than zero.
 */
package com.lormetia.dao;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A courseware video downloaded for the user userId; localPath is the local file.
 */
@Entity
public class DownloadCourseware {
    /**
     * Leave this null before inserting: the DAO then binds no key, SQLite assigns the next row id,
     * and updateKeyAfterInsert writes that id back here. A non-null id is inserted as given.
     */
    @Id
    private Long id;
    private String title;
    private String url;
    private String localPath;
    private String coursewareFrameId;
    private String bgMusicUri;
    private Integer actionai;
    /**
     * createTime and lastTime go through bindLong and getLong and keep the full 64-bit range,
     * while the Integer fields are read with getInt.
     */
    private Long createTime;
    private Long lastTime;
    private Integer level;
    private String musicId;
    private String pinyin;
    private Integer status;
    private String userId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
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

    public Integer getActionai() {
        return actionai;
    }

    public void setActionai(Integer actionai) {
        this.actionai = actionai;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public Long getLastTime() {
        return lastTime;
    }

    public void setLastTime(Long lastTime) {
        this.lastTime = lastTime;
    }

    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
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

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
