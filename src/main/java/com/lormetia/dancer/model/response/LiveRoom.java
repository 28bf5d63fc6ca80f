/*
 * Carries one live room's data: an owner id and an embedded owner profile, star details, title,
 * start time, media links, access settings and audience count. It implements Serializable, and its
 * two nested objects, ResponseUserInfo and StarDetails, do too, so a whole room can pass through
 * Java serialization as one object graph. Every instance field is a reference type, so each reads
 * null until set, and callers need a null check before unboxing any of the Integer fields.
 */
package com.lormetia.dancer.model.response;

import java.io.Serializable;

/**
 * type: 0 open, 1 password (verificationCode), 2 paid (unlockBeanNum beans while needUnLock is 1).
 */
public class LiveRoom implements Serializable {
    /**
     * Fixed at 1L: objects serialized earlier still deserialize after a field is added or removed,
     * but changing a field's type breaks them.
     */
    private static final long serialVersionUID = 1L;
    private String id;
    /**
     * accountId is stored separately from accountContent, and nothing here keeps the two in step
     * when either is set.
     */
    private String accountId;
    private ResponseUserInfo accountContent;
    private StarDetails star;
    private String title;
    private String desc;
    /**
     * The start time is held as a String, so any time arithmetic or comparison needs parsing
     * first.
     */
    private String plainStartTime;
    private String imageUrl;
    private String videoUrl;
    private String pushUrl;
    private String pullUrl;
    /**
     * Unboxing a null type, for example in a switch statement, throws NullPointerException, so
     * check for null first.
     */
    private Integer type;
    private Integer status;
    private String verificationCode;
    private Integer needUnLock;
    /**
     * The bean count is text while needUnLock is an Integer; comparing it with a number needs
     * parsing, and Integer.parseInt throws NumberFormatException on non-numeric text.
     */
    private String unlockBeanNum;
    /**
     * Integer, so a room whose count was never set returns null rather than 0.
     */
    private Integer audienceCount;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public ResponseUserInfo getAccountContent() {
        return accountContent;
    }

    public void setAccountContent(ResponseUserInfo accountContent) {
        this.accountContent = accountContent;
    }

    public StarDetails getStar() {
        return star;
    }

    public void setStar(StarDetails star) {
        this.star = star;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getPlainStartTime() {
        return plainStartTime;
    }

    public void setPlainStartTime(String plainStartTime) {
        this.plainStartTime = plainStartTime;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getPushUrl() {
        return pushUrl;
    }

    public void setPushUrl(String pushUrl) {
        this.pushUrl = pushUrl;
    }

    public String getPullUrl() {
        return pullUrl;
    }

    public void setPullUrl(String pullUrl) {
        this.pullUrl = pullUrl;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getVerificationCode() {
        return verificationCode;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }

    public Integer getNeedUnLock() {
        return needUnLock;
    }

    public void setNeedUnLock(Integer needUnLock) {
        this.needUnLock = needUnLock;
    }

    public String getUnlockBeanNum() {
        return unlockBeanNum;
    }

    public void setUnlockBeanNum(String unlockBeanNum) {
        this.unlockBeanNum = unlockBeanNum;
    }

    public Integer getAudienceCount() {
        return audienceCount;
    }

    public void setAudienceCount(Integer audienceCount) {
        this.audienceCount = audienceCount;
    }
}
