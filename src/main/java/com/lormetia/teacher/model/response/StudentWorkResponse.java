/*
 * Holds one student's result for a homework: homework ids, times, description, score, status and
 * flags at the top level, plus a list of HomeworkCourseResulListBean entries. Each entry carries
 * per-courseware fields such as AI score, bean counts, images and a video URL. Every member is a
 * plain field behind a getter and setter, and nothing is computed, converted or checked here.
 * Times are kept as Strings, so any parsing or formatting is left to the code that reads them.
 */
package com.lormetia.teacher.model.response;

import java.util.List;

public class StudentWorkResponse {

    /**
     * All time values in this class are Strings, unlike the Long createTime in YoowiaLib, so
     * callers cannot compare them numerically without parsing them first.
     */
    private String createTime;
    /**
     * The int fields default to 0 when never set, so a 0 from a getter does not tell a stored zero
     * apart from a missing value.
     */
    private int download;
    private String finshTime;
    private String homeworkCreateTime;
    private String homeworkDescripe;
    private String homeworkEndTime;
    private String homeworkId;
    private String homeworkResultId;
    private int isConsume;
    private String remark;
    private int score;
    /**
     * score is an int that defaults to 0 and is separate from the aiScore kept on each course
     * entry; nothing here derives one from the other.
     */
    private int status;
    private String studentId;
    /**
     * Null until setHomeworkCourseResulList is called, unlike the pre-filled lists in
     * PublishHomeworkRequest, so code iterating it must handle null. The setter keeps the caller's
     * list rather than a copy.
     */
    private List<HomeworkCourseResulListBean> homeworkCourseResulList;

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

    public String getHomeworkCreateTime() {
        return homeworkCreateTime;
    }

    public void setHomeworkCreateTime(String homeworkCreateTime) {
        this.homeworkCreateTime = homeworkCreateTime;
    }

    public String getHomeworkDescripe() {
        return homeworkDescripe;
    }

    public void setHomeworkDescripe(String homeworkDescripe) {
        this.homeworkDescripe = homeworkDescripe;
    }

    public String getHomeworkEndTime() {
        return homeworkEndTime;
    }

    public void setHomeworkEndTime(String homeworkEndTime) {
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
     * Static nested, so it can be created without a StudentWorkResponse instance. Each entry
     * carries its own coursewareId, homeworkResultDetailId, status and times alongside the AI and
     * bean fields.
     */
    public static class HomeworkCourseResulListBean {
        private int actionMode;
        /**
         * Declared Integer rather than int, so unlike the other numeric fields it can be null and
         * getActionai can return null. Unboxing it into an int without a check throws
         * NullPointerException.
         */
        private Integer actionai;
        private int aiBeanNumber;
        /**
         * The AI images are held as a list of URLs, while images below is a single String, and
         * this list is null until set.
         */
        private List<String> aiImgUrlList;
        private int aiScore;
        private String aiStatus;
        private String coursewareId;
        private String createTime;
        private String description;
        private String homeworkResultDetailId;
        private String images;
        private String lastTime;
        /**
         * redoNeedConsume, unlockBeanNumber and aiBeanNumber are separate ints with no relation
         * enforced between them, and each reads 0 when never set.
         */
        private int redoNeedConsume;
        private int status;
        private String title;
        private int unlockBeanNumber;
        private String videoUrl;

        public String getVideoUrl() {
            return videoUrl;
        }

        public Integer getActionai() {
            return actionai;
        }

        public void setActionai(Integer actionai) {
            this.actionai = actionai;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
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

        public int getAiScore() {
            return aiScore;
        }

        public void setAiScore(int aiScore) {
            this.aiScore = aiScore;
        }

        public String getAiStatus() {
            return aiStatus;
        }

        public void setAiStatus(String aiStatus) {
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

        public String getHomeworkResultDetailId() {
            return homeworkResultDetailId;
        }

        public void setHomeworkResultDetailId(String homeworkResultDetailId) {
            this.homeworkResultDetailId = homeworkResultDetailId;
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

        /**
         * Returns the stored list itself, so changes made through it are seen by every holder of
         * this bean.
         */
        public List<String> getAiImgUrlList() {
            return aiImgUrlList;
        }

        public void setAiImgUrlList(List<String> aiImgUrlList) {
            this.aiImgUrlList = aiImgUrlList;
        }
    }
}
