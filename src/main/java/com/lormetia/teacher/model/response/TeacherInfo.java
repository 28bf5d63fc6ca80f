/*
 * Holds a teacher's profile: name, sex, avatar image, school name and logo, bean count, birthday,
 * join time and campus name. Every member is a plain field with a getter and setter, and no value
 * is derived or validated.
 */
package com.lormetia.teacher.model.response;

/**
 * Teacher profile from /teacher/getTeacher (also the rows of /teacher/getTeacherByCampus).
 */
public class TeacherInfo {
    private String name;
    /**
     * As an int this reads 0 until set, so an unset sex cannot be told apart from a real 0.
     */
    private int sex;
    private String image;
    private String schoolName;
    private String schoolLogo;
    /**
     * Also a primitive, so a missing count and a count of zero both read 0.
     */
    private int beanNum;
    /**
     * Birthday and join time are kept as the strings received; no date format is enforced.
     */
    private String birthday;
    private String joinTime;
    private String campusName;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getSchoolLogo() {
        return schoolLogo;
    }

    public void setSchoolLogo(String schoolLogo) {
        this.schoolLogo = schoolLogo;
    }

    public int getBeanNum() {
        return beanNum;
    }

    public void setBeanNum(int beanNum) {
        this.beanNum = beanNum;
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

    public String getCampusName() {
        return campusName;
    }

    public void setCampusName(String campusName) {
        this.campusName = campusName;
    }
}
