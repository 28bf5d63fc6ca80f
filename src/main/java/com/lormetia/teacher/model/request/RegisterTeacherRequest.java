package com.lormetia.teacher.model.request;

/**
 * Body of /teacher/registerTeacher when a teacher joins with an invitation code.
 */
public class RegisterTeacherRequest {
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
