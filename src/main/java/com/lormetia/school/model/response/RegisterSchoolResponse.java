package com.lormetia.school.model.response;

/**
 * Reply of /school/register: the first campus and its invitation code.
 */
public class RegisterSchoolResponse {
    private String id;
    private String invitationCode;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getInvitationCode() {
        return invitationCode;
    }

    public void setInvitationCode(String invitationCode) {
        this.invitationCode = invitationCode;
    }
}
