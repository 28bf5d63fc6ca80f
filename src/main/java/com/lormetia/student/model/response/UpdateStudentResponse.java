/*
 * Holds a student record returned by the server, with name, avatar, sex and two date Strings
 * behind plain accessors.
 */
package com.lormetia.student.model.response;

/**
 * The student record returned by /student/updateStudent (also the rows of /student/getStudentListByClass).
 */
public class UpdateStudentResponse {
    private String name;
    private String image;
    /**
     * A primitive int, while UpdateStudentRequest uses Integer, so an unset value reads as 0.
     * Because the types differ, ObjectUtils.coverBean2Bean will not copy sex between the two
     * classes in either direction.
     */
    private int sex;
    private String birthday;
    private String joinTime;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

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
