/*
 * Carries the courseware id and bean count for an unlock. coursewareId stays null and
 * consumeBeanNumber stays 0 until set, and neither setter checks its input.
 */
package com.lormetia.teacher.model.request;

public class UnlockCoursewareRequest {

    private String coursewareId;
    private int consumeBeanNumber;

    public String getCoursewareId() {
        return coursewareId;
    }

    public void setCoursewareId(String coursewareId) {
        this.coursewareId = coursewareId;
    }

    public int getConsumeBeanNumber() {
        return consumeBeanNumber;
    }

    public void setConsumeBeanNumber(int consumeBeanNumber) {
        this.consumeBeanNumber = consumeBeanNumber;
    }
}
