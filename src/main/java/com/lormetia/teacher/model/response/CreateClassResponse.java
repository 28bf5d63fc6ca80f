/*
 * Holds the id of a newly created class and its invitation code, exactly as returned; nothing here
 * validates or formats the code.
 */
package com.lormetia.teacher.model.response;

/**
 * Reply of /class/createClass: the new class and its invitation code.
 */
public class CreateClassResponse {
    private String classId;
    private String invitationCode;

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getInvitationCode() {
        return invitationCode;
    }

    public void setInvitationCode(String invitationCode) {
        this.invitationCode = invitationCode;
    }
}
