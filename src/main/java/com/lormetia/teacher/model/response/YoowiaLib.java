/*
 * Holds values for one courseware entry: id, title, images, description, times, status, unlock and
 * AI bean counts, action mode and its name, plus consumed and unlock flags. The class is marked
 * Serializable, and every member is a plain field behind a getter and setter with no checks.
 */
package com.lormetia.teacher.model.response;

import java.io.Serializable;

public class YoowiaLib implements Serializable {
    private int actionMode;
    private String coursewareId;
    /**
     * createTime is a Long here, unlike the String times in StudentWorkResponse, so it can be
     * null, and unboxing it without a check throws NullPointerException.
     */
    private Long createTime;
    private String description;
    /**
     * isConsumed and needUnLock default to 0 when never set, so 0 cannot be told apart from a
     * missing value.
     */
    private int isConsumed;
    /**
     * Typed as Object, so any value can be stored, and readers must check its runtime type before
     * casting. Java serialization of this object fails with NotSerializableException if the stored
     * value is not Serializable.
     */
    private Object lastTime;
    private String images;
    private int needUnLock;
    private int status;
    private String title;
    private int unlockBeanNumber;
    private int aiBeanNumber;
    /**
     * Stored separately from actionMode and not derived from it here, so the two can disagree
     * unless both are set together.
     */
    private String actionModeName;
    /**
     * Besides createTime, the only nullable numeric field, so getActionai can return null.
     */
    private Integer actionai;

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

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public Object getLastTime() {
        return lastTime;
    }

    public void setLastTime(Object lastTime) {
        this.lastTime = lastTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getUnlockBeanNumber() {
        return unlockBeanNumber;
    }

    public void setUnlockBeanNumber(int unlockBeanNumber) {
        this.unlockBeanNumber = unlockBeanNumber;
    }

    public int getActionMode() {
        return actionMode;
    }

    public void setActionMode(int actionMode) {
        this.actionMode = actionMode;
    }

    public int getAiBeanNumber() {
        return aiBeanNumber;
    }

    public void setAiBeanNumber(int aiBeanNumber) {
        this.aiBeanNumber = aiBeanNumber;
    }

    public int getIsConsumed() {
        return isConsumed;
    }

    public void setIsConsumed(int isConsumed) {
        this.isConsumed = isConsumed;
    }

    public int getNeedUnLock() {
        return needUnLock;
    }

    public void setNeedUnLock(int needUnLock) {
        this.needUnLock = needUnLock;
    }

    public String getActionModeName() {
        return actionModeName;
    }

    public void setActionModeName(String actionModeName) {
        this.actionModeName = actionModeName;
    }

    public String getCoursewareId() {
        return coursewareId;
    }

    public void setCoursewareId(String coursewareId) {
        this.coursewareId = coursewareId;
    }

    public Integer getActionai() {
        return actionai;
    }

    public void setActionai(Integer actionai) {
        this.actionai = actionai;
    }
}
