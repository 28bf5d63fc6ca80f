/*
 * Holds one account entry: id, nickname, city, sex, image and score.
 */
package com.lormetia.dancer.model.response;

public class TopAccount {
    private String accountId;
    private String nickname;
    private String city;
    /**
     * A nullable Integer; unboxing it while null throws NullPointerException.
     */
    private Integer sex;
    private String image;
    /**
     * score is a String, so ordering accounts by it compares text: "100" sorts before "99" unless
     * parsed first.
     */
    private String score;

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public Integer getSex() {
        return sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }
}
