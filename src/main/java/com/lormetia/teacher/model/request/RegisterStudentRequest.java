/*
 * Holds the account, the target class and an int type for inviting an account into a class; type
 * is primitive, so it reads as 0 if never set.
 */
package com.lormetia.teacher.model.request;

/**
 * Body of /student/registerStudent when a teacher invites an account to a class.
 */
public class RegisterStudentRequest {
    private String accountId;
    private String classId;
    private int type;

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
