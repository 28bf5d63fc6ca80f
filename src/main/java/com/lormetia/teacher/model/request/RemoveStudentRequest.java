/*
 * Names one student and the class to take them out of; studentId is a single String, so each
 * request covers exactly one student.
 */
package com.lormetia.teacher.model.request;

/**
 * Body of /class/removeStudentsFromClass.
 */
public class RemoveStudentRequest {
    private String classId;
    private String studentId;

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }
}
