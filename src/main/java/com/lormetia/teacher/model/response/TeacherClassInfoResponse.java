/*
 * Carries one class's id, name, campus name, invitation code and a list of student avatar strings,
 * each set and read back unchanged.
 */
package com.lormetia.teacher.model.response;

import java.util.List;

/**
 * One class with its campus, invitation code and students' avatars.
 */
public class TeacherClassInfoResponse {
    private String classId;
    private String name;
    private String campusName;
    private String invitationCode;
    /**
     * The setter keeps the given list reference and the getter returns that same list, so a change
     * made through either is seen by every holder; it is null until set.
     */
    private List<String> studentImgs;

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

    public String getCampusName() {
        return campusName;
    }

    public void setCampusName(String campusName) {
        this.campusName = campusName;
    }

    public String getInvitationCode() {
        return invitationCode;
    }

    public void setInvitationCode(String invitationCode) {
        this.invitationCode = invitationCode;
    }

    public List<String> getStudentImgs() {
        return studentImgs;
    }

    public void setStudentImgs(List<String> studentImgs) {
        this.studentImgs = studentImgs;
    }
}
