package com.lormetia.school.model.response;

/**
 * Reply of /campus/create: the new campus and its invitation code.
 */
public class CreateCampusResponse {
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
