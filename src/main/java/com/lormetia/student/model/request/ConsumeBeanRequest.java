/*
 * Groups three string ids with an integer bean count in one mutable request object. Each setter
 * stores its value without checks.
 */
package com.lormetia.student.model.request;

public class ConsumeBeanRequest {
    private String homeworkId;
    private String homeworkResultId;
    private String coursewareId;
    /**
     * Because beanNum is a primitive int, it reads 0 until set and can never be null. Negative
     * values are not rejected here.
     */
    private int beanNum;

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

    public String getCoursewareId() {
        return coursewareId;
    }

    public void setCoursewareId(String coursewareId) {
        this.coursewareId = coursewareId;
    }

    public int getBeanNum() {
        return beanNum;
    }

    public void setBeanNum(int beanNum) {
        this.beanNum = beanNum;
    }
}
