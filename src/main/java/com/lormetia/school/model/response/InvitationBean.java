package com.lormetia.school.model.response;

/**
 * A teacher or student already in the campus/class, as the invitation grid shows it.
 */
public class InvitationBean {
    private String image;
    private String name;
    private int sex;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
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
}
