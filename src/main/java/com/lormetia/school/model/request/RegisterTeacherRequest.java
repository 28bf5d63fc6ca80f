/*
 * Plain holder of an account id, a campus id and an int type, filled through setters.
 */
package com.lormetia.school.model.request;

/**
 * Body of /teacher/registerTeacher when a school invites an account to a campus.
 */
public class RegisterTeacherRequest {
    private String accountId;
    private String campusId;
    /**
     * As a primitive int, type reads 0 when never set and has no null state.
     */
    private int type;

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getCampusId() {
        return campusId;
    }

    public void setCampusId(String campusId) {
        this.campusId = campusId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
