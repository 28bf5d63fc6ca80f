/*
 * Holds the sex, birthday and join time of a teacher record as plain fields; nothing is computed
 * or checked.
 */
package com.lormetia.teacher.model.response;

/**
 * The teacher record returned by /teacher/updatedTeacher.
 */
public class NewTeacherInfoResponse {
    private int sex;
    /**
     * Dates stay as the strings set on them; this class never parses or formats them.
     */
    private String birthday;
    private String joinTime;

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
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
