/*
 * Holds a score summary (average, highest and lowest score) plus the list of homework results
 * behind it, each with its own list of per-courseware entries. The three summary scores are stored
 * as given. Nothing here computes them from homeworkResults, so they can differ from the list
 * contents if set independently. Unlike SingleMotionScoreResponse and StudentTodayWorkResponse,
 * neither this class nor its nested classes implement Serializable, so Java serialization of an
 * instance fails with NotSerializableException. Accessors only read or write their fields.
 */
package com.lormetia.student.model.response;

import java.util.List;

public class WorkAnalyzeReportResponse {

    /**
     * avgScore is an int, so any average placed here has already lost its fraction. For example,
     * scores 70 and 75 average 72.5, which a caller must round or truncate to 72 or 73 before
     * calling setAvgScore.
     */
    private int avgScore;
    /**
     * maxScore and minScore default to 0, so an empty report looks the same as one whose lowest
     * score is 0.
     */
    private int maxScore;
    private int minScore;
    /**
     * Starts as null. The setter stores the caller's list reference without copying it.
     */
    private List<HomeworkResultsBean> homeworkResults;

    public int getAvgScore() {
        return avgScore;
    }

    public void setAvgScore(int avgScore) {
        this.avgScore = avgScore;
    }

    public int getMaxScore() {
        return maxScore;
    }

    public void setMaxScore(int maxScore) {
        this.maxScore = maxScore;
    }

    public int getMinScore() {
        return minScore;
    }

    public void setMinScore(int minScore) {
        this.minScore = minScore;
    }

    public List<HomeworkResultsBean> getHomeworkResults() {
        return homeworkResults;
    }

    public void setHomeworkResults(List<HomeworkResultsBean> homeworkResults) {
        this.homeworkResults = homeworkResults;
    }

    /**
     * Each instance is one homework result. Static nesting means it carries no link to the summary
     * that contains it.
     */
    public static class HomeworkResultsBean {

        private String createTime;
        private int download;
        /**
         * finshTime is a boxed Long, so it can be null. Unboxing an unset getFinshTime() into a
         * long throws NullPointerException.
         */
        private Long finshTime;
        /**
         * homeworkCreateTime and createTime are kept as separate strings with no link between
         * them.
         */
        private String homeworkCreateTime;
        private String homeworkDescripe;
        /**
         * homeworkEndTime is a String here, while StudentTodayWorkResponse stores a field of the
         * same name as a long. Values moved between the two need conversion.
         */
        private String homeworkEndTime;
        private String homeworkId;
        private String homeworkResultId;
        /**
         * isConsume, score and status are ints that read 0 when never set.
         */
        private int isConsume;
        private String remark;
        private int score;
        private int status;
        private String studentId;
        /**
         * This list holds this class's own HomeworkCourseResulListBean, a different type from the
         * same-named nested class in StudentTodayWorkResponse. Instances of one cannot be added to
         * the other's list.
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

        public Long getFinshTime() {
            return finshTime;
        }

        public void setFinshTime(Long finshTime) {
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
         * Each instance is a per-courseware entry of a homework result, nested two levels deep. As
         * a static class, it is created with new
         * WorkAnalyzeReportResponse.HomeworkResultsBean.HomeworkCourseResulListBean() and needs no
         * outer instance.
         */
        public static class HomeworkCourseResulListBean {

            /**
             * actionMode is an int with 0 as its unset value, and no set of allowed values is
             * checked.
             */
            private int actionMode;
            private int aiBeanNumber;
            /**
             * aiImgUrlList is a list, whereas images below is a single string, and neither is
             * derived from the other.
             */
            private List<String> aiImgUrlList;
            private int aiScore;
            /**
             * aiStatus is a String in this class, while aiScore and aiBeanNumber beside it are
             * ints.
             */
            private String aiStatus;
            private String coursewareId;
            private String createTime;
            private String description;
            private String homeworkResultDetailId;
            private String images;
            private String lastTime;
            private int redoNeedConsume;
            private int status;
            private String title;
            private int unlockBeanNumber;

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

            public List<String> getAiImgUrlList() {
                return aiImgUrlList;
            }

            /**
             * Keeps the given list by reference. Passing null leaves getAiImgUrlList() returning
             * null.
             */
            public void setAiImgUrlList(List<String> aiImgUrlList) {
                this.aiImgUrlList = aiImgUrlList;
            }
        }
    }
}
