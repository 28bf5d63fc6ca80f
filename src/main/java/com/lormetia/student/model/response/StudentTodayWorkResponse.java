/*
 * Describes one homework record and its nested list of per-courseware entries as a serializable
 * bean. The outer fields carry ids, times, status codes and a score, and each
 * HomeworkCourseResulListBean entry carries its own ids, scores and counts. Accessors only read or
 * write fields, except that the boolean isAgain is exposed through two getters that return the
 * same value. The nested class implements Serializable so that the list it fills can be written
 * along with the outer object.
 */
package com.lormetia.student.model.response;

import java.io.Serializable;
import java.util.List;

public class StudentTodayWorkResponse implements Serializable {

    private String createTime;
    private int download;
    /**
     * finshTime is held as a String while homeworkEndTime is a long, so the two times cannot be
     * compared without converting one of them.
     */
    private String finshTime;
    private String homeworkDescripe;
    /**
     * Because homeworkEndTime is a primitive long, it reads 0 when never set.
     */
    private long homeworkEndTime;
    private String homeworkId;
    private String homeworkResultId;
    /**
     * isConsume is an int, not a boolean, so any nonzero value is possible and nothing here
     * restricts it.
     */
    private int isConsume;
    private String remark;
    private int score;
    private int status;
    private String studentId;
    /**
     * isAgain is a primitive boolean, so it defaults to false.
     */
    private boolean isAgain;
    private String classId;
    /**
     * playIndex defaults to 0 if not set, and it is not checked against the size of
     * homeworkCourseResulList.
     */
    private int playIndex;
    /**
     * Starts as null. The setter keeps the given list by reference, so edits to the caller's list
     * show in this object.
     */
    private List<HomeworkCourseResulListBean> homeworkCourseResulList;

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    /**
     * isAgain() and getAgain() both return the same field, so bean tools that look for either an
     * is- or a get- prefix find the value. Changing one accessor without the other would make them
     * disagree.
     */
    public boolean isAgain() {
        return isAgain;
    }

    public boolean getAgain() {
        return isAgain;
    }

    /**
     * The setter is named setAgain, matching the property name again rather than isAgain, and it
     * writes the isAgain field.
     */
    public void setAgain(boolean again) {
        isAgain = again;
    }

    public int getPlayIndex() {
        return playIndex;
    }

    public void setPlayIndex(int playIndex) {
        this.playIndex = playIndex;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getDownload() {
        return download;
    }

    public void setDownload(int download) {
        this.download = download;
    }

    public String getFinshTime() {
        return finshTime;
    }

    public void setFinshTime(String finshTime) {
        this.finshTime = finshTime;
    }

    public String getHomeworkDescripe() {
        return homeworkDescripe;
    }

    public void setHomeworkDescripe(String homeworkDescripe) {
        this.homeworkDescripe = homeworkDescripe;
    }

    public long getHomeworkEndTime() {
        return homeworkEndTime;
    }

    public void setHomeworkEndTime(long homeworkEndTime) {
        this.homeworkEndTime = homeworkEndTime;
    }

    public String getHomeworkId() {
        return homeworkId;
    }

    public void setHomeworkId(String homeworkId) {
        this.homeworkId = homeworkId;
    }

    public String getHomeworkResultId() {
        return homeworkResultId;
    }

    public void setHomeworkResultId(String homeworkResultId) {
        this.homeworkResultId = homeworkResultId;
    }

    public int getIsConsume() {
        return isConsume;
    }

    public void setIsConsume(int isConsume) {
        this.isConsume = isConsume;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public List<HomeworkCourseResulListBean> getHomeworkCourseResulList() {
        return homeworkCourseResulList;
    }

    public void setHomeworkCourseResulList(List<HomeworkCourseResulListBean> homeworkCourseResulList) {
        this.homeworkCourseResulList = homeworkCourseResulList;
    }

    /**
     * Each instance is one entry of homeworkCourseResulList. Being static, the class holds no
     * reference to the enclosing response and can be built on its own.
     */
    public static class HomeworkCourseResulListBean implements Serializable {

        private int aiBeanNumber;
        private int aiScore;
        /**
         * aiStatus is an int here, whereas the same-named field in the nested entry of
         * WorkAnalyzeReportResponse is a String.
         */
        private int aiStatus;
        private String coursewareId;
        private String createTime;
        private String description;
        private String homeworkResultDetailId;
        /**
         * images is one String, not a list, and any splitting into separate images happens outside
         * this class.
         */
        private String images;
        private String lastTime;
        private int redoNeedConsume;
        private int status;
        private String title;
        /**
         * unlockBeanNumber, aiBeanNumber and redoNeedConsume are plain ints, with 0 as their unset
         * value.
         */
        private int unlockBeanNumber;
        /**
         * actionai is a boxed Integer and may be null, unlike the int counters around it. Unboxing
         * a null getActionai() throws NullPointerException.
         */
        private Integer actionai;
        private String videoUrl;

        public String getHomeworkResultDetailId() {
            return homeworkResultDetailId;
        }

        public void setHomeworkResultDetailId(String homeworkResultDetailId) {
            this.homeworkResultDetailId = homeworkResultDetailId;
        }

        public int getAiBeanNumber() {
            return aiBeanNumber;
        }

        public void setAiBeanNumber(int aiBeanNumber) {
            this.aiBeanNumber = aiBeanNumber;
        }

        public int getAiScore() {
            return aiScore;
        }

        public void setAiScore(int aiScore) {
            this.aiScore = aiScore;
        }

        public int getAiStatus() {
            return aiStatus;
        }

        public void setAiStatus(int aiStatus) {
            this.aiStatus = aiStatus;
        }

        public String getCoursewareId() {
            return coursewareId;
        }

        public void setCoursewareId(String coursewareId) {
            this.coursewareId = coursewareId;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getImages() {
            return images;
        }

        public void setImages(String images) {
            this.images = images;
        }

        public String getLastTime() {
            return lastTime;
        }

        public void setLastTime(String lastTime) {
            this.lastTime = lastTime;
        }

        public int getRedoNeedConsume() {
            return redoNeedConsume;
        }

        public void setRedoNeedConsume(int redoNeedConsume) {
            this.redoNeedConsume = redoNeedConsume;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getUnlockBeanNumber() {
            return unlockBeanNumber;
        }

        public void setUnlockBeanNumber(int unlockBeanNumber) {
            this.unlockBeanNumber = unlockBeanNumber;
        }

        public Integer getActionai() {
            return actionai;
        }

        public void setActionai(Integer actionai) {
            this.actionai = actionai;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }
    }
}
