/*
 * Holds one scored result as a serializable bean: top-level scores, status codes, times and ids,
 * plus a list of per-image entries held in the nested ImgInfosBean. Each accessor only reads or
 * writes its own field, with no validation and no derived values. The nested class also implements
 * Serializable, which Java serialization needs because imgInfos holds its instances. A
 * non-serializable element in that list would make writing the outer object fail with
 * NotSerializableException.
 */
package com.lormetia.student.model.response;

import java.io.Serializable;
import java.util.List;

public class SingleMotionScoreResponse implements Serializable {

    private String homeworkResultsId;
    private String studentId;
    private String coursewareId;
    private String videoUrl;
    /**
     * imgUrls is a single string, while imgUrlList is a separate list. Nothing here derives one
     * from the other, so setting one leaves the other unchanged.
     */
    private String imgUrls;
    /**
     * aiTestResultId is typed as Object, so it accepts any value. Callers must cast or inspect it
     * before using it as a specific type.
     */
    private Object aiTestResultId;
    /**
     * log is a boxed Integer, so unlike the int fields it can be null. Unboxing a null getLog()
     * result into an int throws NullPointerException.
     */
    private Integer log;
    private String logContent;
    /**
     * score and the other int fields default to 0 when never set. A zero read back therefore
     * cannot be told apart from an unset value.
     */
    private int score;
    private int status;
    /**
     * Times are kept as strings, and no parsing or format check happens in this class.
     */
    private String createTime;
    private String updateTime;
    private int type;
    private int redoSign;
    private int actionScore;
    private int technologyScore;
    /**
     * beatPercent is a String rather than a number, so any arithmetic on it requires parsing by
     * the caller.
     */
    private String beatPercent;
    private String coursewareTitle;
    private int redoNeedConsume;
    private int scoreLevel;
    private String homeworkResultsDetailId;
    /**
     * Both list fields start as null, not as empty lists, so callers iterating getImgUrlList() or
     * getImgInfos() need a null check.
     */
    private List<String> imgUrlList;
    private List<ImgInfosBean> imgInfos;

    public String getHomeworkResultsId() {
        return homeworkResultsId;
    }

    public void setHomeworkResultsId(String homeworkResultsId) {
        this.homeworkResultsId = homeworkResultsId;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getCoursewareId() {
        return coursewareId;
    }

    public void setCoursewareId(String coursewareId) {
        this.coursewareId = coursewareId;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getImgUrls() {
        return imgUrls;
    }

    public void setImgUrls(String imgUrls) {
        this.imgUrls = imgUrls;
    }

    public Object getAiTestResultId() {
        return aiTestResultId;
    }

    public void setAiTestResultId(Object aiTestResultId) {
        this.aiTestResultId = aiTestResultId;
    }

    public Integer getLog() {
        return log;
    }

    public void setLog(Integer log) {
        this.log = log;
    }

    public String getLogContent() {
        return logContent;
    }

    public void setLogContent(String logContent) {
        this.logContent = logContent;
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

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getRedoSign() {
        return redoSign;
    }

    public void setRedoSign(int redoSign) {
        this.redoSign = redoSign;
    }

    public int getActionScore() {
        return actionScore;
    }

    public void setActionScore(int actionScore) {
        this.actionScore = actionScore;
    }

    public int getTechnologyScore() {
        return technologyScore;
    }

    public void setTechnologyScore(int technologyScore) {
        this.technologyScore = technologyScore;
    }

    public String getBeatPercent() {
        return beatPercent;
    }

    public void setBeatPercent(String beatPercent) {
        this.beatPercent = beatPercent;
    }

    public String getCoursewareTitle() {
        return coursewareTitle;
    }

    public void setCoursewareTitle(String coursewareTitle) {
        this.coursewareTitle = coursewareTitle;
    }

    public int getRedoNeedConsume() {
        return redoNeedConsume;
    }

    public void setRedoNeedConsume(int redoNeedConsume) {
        this.redoNeedConsume = redoNeedConsume;
    }

    public int getScoreLevel() {
        return scoreLevel;
    }

    public void setScoreLevel(int scoreLevel) {
        this.scoreLevel = scoreLevel;
    }

    public String getHomeworkResultsDetailId() {
        return homeworkResultsDetailId;
    }

    public void setHomeworkResultsDetailId(String homeworkResultsDetailId) {
        this.homeworkResultsDetailId = homeworkResultsDetailId;
    }

    public List<String> getImgUrlList() {
        return imgUrlList;
    }

    /**
     * Stores the caller's list reference itself. Later changes to that list show through this bean
     * and through getImgUrlList().
     */
    public void setImgUrlList(List<String> imgUrlList) {
        this.imgUrlList = imgUrlList;
    }

    public List<ImgInfosBean> getImgInfos() {
        return imgInfos;
    }

    /**
     * As with setImgUrlList, the given list is kept by reference, not copied.
     */
    public void setImgInfos(List<ImgInfosBean> imgInfos) {
        this.imgInfos = imgInfos;
    }

    /**
     * Each instance is one entry of imgInfos. The class is static, so instances exist without an
     * outer SingleMotionScoreResponse and can be serialized on their own.
     */
    public static class ImgInfosBean implements Serializable {

        private String imgUrl;
        private int status;
        /**
         * createTime is an Object here, unlike the String createTime of the outer class, so one
         * cannot be assigned to the other without conversion.
         */
        private Object createTime;
        /**
         * keyFrame is an int that defaults to 0, while keyTime beside it is a free-form string. No
         * link between the two is enforced.
         */
        private int keyFrame;
        private String keyTime;
        /**
         * body, bodyVal and bodyList are three independent fields, so setting bodyList does not
         * update body or bodyVal.
         */
        private String body;
        private String bodyVal;
        private String actionContent;
        private String technologyContent;
        private List<String> bodyList;

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public Object getCreateTime() {
            return createTime;
        }

        public void setCreateTime(Object createTime) {
            this.createTime = createTime;
        }

        public int getKeyFrame() {
            return keyFrame;
        }

        public void setKeyFrame(int keyFrame) {
            this.keyFrame = keyFrame;
        }

        public String getKeyTime() {
            return keyTime;
        }

        public void setKeyTime(String keyTime) {
            this.keyTime = keyTime;
        }

        public String getBody() {
            return body;
        }

        public void setBody(String body) {
            this.body = body;
        }

        public String getBodyVal() {
            return bodyVal;
        }

        public void setBodyVal(String bodyVal) {
            this.bodyVal = bodyVal;
        }

        public String getActionContent() {
            return actionContent;
        }

        public void setActionContent(String actionContent) {
            this.actionContent = actionContent;
        }

        public String getTechnologyContent() {
            return technologyContent;
        }

        public void setTechnologyContent(String technologyContent) {
            this.technologyContent = technologyContent;
        }

        public List<String> getBodyList() {
            return bodyList;
        }

        /**
         * Keeps the passed list by reference, and a null argument is stored as is.
         */
        public void setBodyList(List<String> bodyList) {
            this.bodyList = bodyList;
        }
    }
}
