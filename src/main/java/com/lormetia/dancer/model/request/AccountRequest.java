/*
 * Request bean for account data: an id plus sex, birthday, nickname, sign and city, each settable
 * on its own.
 */
package com.lormetia.dancer.model.request;

public class AccountRequest {
    private String id;
    /**
     * Boxed Integer and Long, so a field the caller leaves unset stays null instead of 0. That
     * keeps "not given" distinct from a real zero.
     */
    private Integer sex;
    private Long birthday;
    private String nickName;
    private String sign;
    private String city;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Integer getSex() {
        return sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public Long getBirthday() {
        return birthday;
    }

    public void setBirthday(Long birthday) {
        this.birthday = birthday;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
