/*
 * Entity for greenDAO describing one downloaded song. DaoMaster creates and drops its table
 * together with DOWNLOAD_COURSEWARE, and DaoSession hands out its DAO. Boxed fields let absent
 * values stay null instead of defaulting to zero.
 */
package com.lormetia.dao;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A downloaded song kept on the device for the user userId; path is the local file.
 */
@Entity
public class DownloadMusic {
    /**
     * The key is a String, unlike DownloadCourseware's Long id, which the database fills in on
     * insert.
     */
    @Id
    private String id;
    private String name;
    private String musicSetId;
    private String uri;
    private Integer playtime;
    private Integer type;
    private Long createTime;
    private Integer playQty;
    private String userId;
    private String path;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMusicSetId() {
        return musicSetId;
    }

    public void setMusicSetId(String musicSetId) {
        this.musicSetId = musicSetId;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public Integer getPlaytime() {
        return playtime;
    }

    public void setPlaytime(Integer playtime) {
        this.playtime = playtime;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public Integer getPlayQty() {
        return playQty;
    }

    public void setPlayQty(Integer playQty) {
        this.playQty = playQty;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
