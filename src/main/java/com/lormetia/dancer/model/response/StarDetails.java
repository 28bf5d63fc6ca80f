/*
 * Holds a star's full profile: ids, names, images, nationality, sign, description, dance type, a
 * follow flag and four counters. It implements Serializable and is embedded in LiveRoom as star,
 * so it is written along with a room. The counters and the flag are primitives and read 0 or false
 * until set, so an absent value looks like a real one.
 */
package com.lormetia.dancer.model.response;

import java.io.Serializable;

public class StarDetails implements Serializable {
    /**
     * Kept at 1L so older serialized data stays readable after fields are added; changing a
     * field's type breaks it.
     */
    private static final long serialVersionUID = 1L;
    private String id;
    /**
     * userId is kept apart from id, and this class holds no ResponseUserInfo for it.
     */
    private String userId;
    private String name;
    private String cnName;
    private String image;
    private String wallpaper;
    private String nationality;
    private String sign;
    private String description;
    private String danceType;
    /**
     * Primitive boolean: false until set, so an unset flag cannot be told from a real false.
     */
    private boolean isFollow;
    /**
     * The four counters are ints starting at 0, and their setters accept negative values without a
     * check.
     */
    private int commentCount;
    private int browseCount;
    private int followCount;
    private int videoCount;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCnName() {
        return cnName;
    }

    public void setCnName(String cnName) {
        this.cnName = cnName;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getWallpaper() {
        return wallpaper;
    }

    public void setWallpaper(String wallpaper) {
        this.wallpaper = wallpaper;
    }

    public String getNationality() {
        return nationality;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDanceType() {
        return danceType;
    }

    public void setDanceType(String danceType) {
        this.danceType = danceType;
    }

    public boolean isFollow() {
        return isFollow;
    }

    public void setIsFollow(boolean isFollow) {
        this.isFollow = isFollow;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getBrowseCount() {
        return browseCount;
    }

    public void setBrowseCount(int browseCount) {
        this.browseCount = browseCount;
    }

    public int getFollowCount() {
        return followCount;
    }

    public void setFollowCount(int followCount) {
        this.followCount = followCount;
    }

    public int getVideoCount() {
        return videoCount;
    }

    public void setVideoCount(int videoCount) {
        this.videoCount = videoCount;
    }
}
