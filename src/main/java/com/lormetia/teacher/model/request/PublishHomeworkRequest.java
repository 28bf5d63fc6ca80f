/*
 * Bundles the class ids, courseware ids, describe text and end time for publishing homework, using
 * plain getters and setters that do no validation.
 */
package com.lormetia.teacher.model.request;

import java.util.ArrayList;
import java.util.List;

public class PublishHomeworkRequest {

    /**
     * Both id lists start empty, not null. The getters return the live lists, and the setters keep
     * the caller's reference, null included.
     */
    private List<String> classIds = new ArrayList<>();
    private List<String> coursewareIds = new ArrayList<>();
    private String describe;
    private Long endTime;

    public List<String> getClassIds() {
        return classIds;
    }

    public void setClassIds(List<String> classIds) {
        this.classIds = classIds;
    }

    public List<String> getCoursewareIds() {
        return coursewareIds;
    }

    public void setCoursewareIds(List<String> coursewareIds) {
        this.coursewareIds = coursewareIds;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public Long getEndTime() {
        return endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }
}
