/*
 * Holds a class id, its name and the id of its most recent homework, each set and read without
 * checks.
 */
package com.lormetia.teacher.model.response;

/**
 * One class of the teacher's class list.
 */
public class TeacherClassListResponse {
    private String classId;
    private String name;
    /**
     * Null until set, so readers must allow for a class with no recent homework id.
     */
    private String recentHomeworkId;

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRecentHomeworkId() {
        return recentHomeworkId;
    }

    public void setRecentHomeworkId(String recentHomeworkId) {
        this.recentHomeworkId = recentHomeworkId;
    }
}
