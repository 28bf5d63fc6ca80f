/*
 * Plain data holder for one live shopping item: text fields, a status and several bean amounts, a
 * school and courseware id, and a few values of open type. Every accessor only reads or writes its
 * own field, so no method checks ranges or ties fields together.
 */
package com.lormetia.dancer.model.response;

public class LiveShopping {
    private String title;
    private String images;
    private String description;
    /**
     * Both times are Strings here, unlike the long createTime in Dance, so they start null and
     * carry whatever text was stored.
     */
    private String createTime;
    private String lastTime;
    /**
     * This and the other int fields start at 0 when never set, so a stored zero cannot be told
     * apart from a missing value.
     */
    private int status;
    /**
     * Two separate bean amounts are kept, unlockBeanNumber and liveUnlockBeanNumber; nothing here
     * picks between them or relates them to aiBeanNumber.
     */
    private int unlockBeanNumber;
    private int liveUnlockBeanNumber;
    private int actionMode;
    private int aiBeanNumber;
    private String schoolId;
    /**
     * Declared as Object, like fanceVideoUrl and actionai, so any type may be stored and a reader
     * must check the runtime type before casting; its getter keeps the prefix as getIsConsumed.
     */
    private Object isConsumed;
    private int needUnLock;
    /**
     * Stored apart from actionMode; setting one never updates the other, so callers must keep the
     * two in step.
     */
    private String actionModeName;
    private Object fanceVideoUrl;
    private Object actionai;
    private String coursewareId;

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

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getLastTime() {
        return lastTime;
    }

    public void setLastTime(String lastTime) {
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

    public int getLiveUnlockBeanNumber() {
        return liveUnlockBeanNumber;
    }

    public void setLiveUnlockBeanNumber(int liveUnlockBeanNumber) {
        this.liveUnlockBeanNumber = liveUnlockBeanNumber;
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

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public Object getIsConsumed() {
        return isConsumed;
    }

    public void setIsConsumed(Object isConsumed) {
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

    public Object getFanceVideoUrl() {
        return fanceVideoUrl;
    }

    public void setFanceVideoUrl(Object fanceVideoUrl) {
        this.fanceVideoUrl = fanceVideoUrl;
    }

    public Object getActionai() {
        return actionai;
    }

    public void setActionai(Object actionai) {
        this.actionai = actionai;
    }

    public String getCoursewareId() {
        return coursewareId;
    }

    public void setCoursewareId(String coursewareId) {
        this.coursewareId = coursewareId;
    }
}
