/*
 * Holds a student's profile fields with plain accessors. Every field is a String or a primitive,
 * so default Java serialization covers the whole object without custom code.
 */
package com.lormetia.student.model.response;

import java.io.Serializable;

/**
 * Student profile; passed between screens as a Serializable extra.
 */
public class StudentInfoResponse implements Serializable {
    /**
     * Kept fixed so that adding a compatible field does not by itself change the stream version;
     * change it only when a field change is incompatible.
     */
    private static final long serialVersionUID = 1L;
    private String studentId;
    private String name;
    private int sex;
    private String image;
    private String mobile;
    /**
     * An int here but a String in StudentMainResponse, so ObjectUtils.coverBean2Bean skips beanNum
     * when copying between the two. By contrast, sex is an int in both classes and is copied.
     */
    private int beanNum;
    private String birthday;
    private String joinTime;
    private String campusName;

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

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

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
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
