/*
 * Holds the optional changes to a student's profile; a caller sets only the fields it wants
 * changed.
 */
package com.lormetia.student.model.request;

/**
 * Body of /student/updateStudent. Unset fields stay null and are left out.
 */
public class UpdateStudentRequest {
    private String name;
    /**
     * Boxed so it can stay null; a primitive would default to 0 and could never be left unset.
     */
    private Integer sex;
    private String birthday;
    private String joinTime;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getSex() {
        return sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getJoinTime() {
        return joinTime;
    }

    public void setJoinTime(String joinTime) {
        this.joinTime = joinTime;
    }
}
