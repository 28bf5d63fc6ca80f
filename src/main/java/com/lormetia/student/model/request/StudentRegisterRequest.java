package com.lormetia.student.model.request;

/**
 * Body of /student/registerStudent when a student joins with an invitation code.
 */
public class StudentRegisterRequest {
    private String invitationCode;
    private int type;

    public String getInvitationCode() {
        return invitationCode;
    }

    public void setInvitationCode(String invitationCode) {
        this.invitationCode = invitationCode;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
