/*
 * Carries three string values, a courseware id, a homework result id and a type, in a mutable
 * holder. Each setter stores its value without checks, so any field may be null.
 */
package com.lormetia.student.model.request;

public class AiTestRequest {

    private String coursewareId;
    private String homeworkResultId;
    private String type;

    public String getCoursewareId() {
        return coursewareId;
    }

    public void setCoursewareId(String coursewareId) {
        this.coursewareId = coursewareId;
    }

    public String getHomeworkResultId() {
        return homeworkResultId;
    }

    public void setHomeworkResultId(String homeworkResultId) {
        this.homeworkResultId = homeworkResultId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
