/*
 * Holds a user profile: id and code, display name and image, sex, birthday, mobile and location, a
 * sign line, subscription and fan counts, star state, real name, identity, aidType and studentId.
 * It implements Serializable and is embedded in LiveRoom as accountContent, so it is written along
 * with a room. The numeric fields mix boxed Integers, which can be null, with a primitive long
 * birthday, which reads 0 until set.
 */
package com.lormetia.dancer.model.response;

import java.io.Serializable;

public class ResponseUserInfo implements Serializable {
    /**
     * Stays 1L so older serialized profiles still read after fields are added; changing a field's
     * type breaks them.
     */
    private static final long serialVersionUID = 1L;
    private String id;
    private String code;
    private String nickName;
    /**
     * Unboxing a null sex into an int throws NullPointerException.
     */
    private Integer sex;
    private String image;
    /**
     * Primitive long: an unset birthday reads 0, the same value a real 0 would have.
     */
    private long birthday;
    private String mobile;
    private String provinceName;
    private String cityName;
    private String sign;
    /**
     * These counts are Integers, so null means not set; add to them only after a null check.
     */
    private Integer subscriptionNum;
    private Integer fansNum;
    /**
     * starState and aidType are nullable Integers, and the setters accept any value without a
     * range check.
     */
    private Integer starState;
    private String realName;
    private String identity;
    private Integer aidType;
    private String studentId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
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

    public long getBirthday() {
        return birthday;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public Integer getSubscriptionNum() {
        return subscriptionNum;
    }

    public void setSubscriptionNum(Integer subscriptionNum) {
        this.subscriptionNum = subscriptionNum;
    }

    public Integer getFansNum() {
        return fansNum;
    }

    public void setFansNum(Integer fansNum) {
        this.fansNum = fansNum;
    }

    public Integer getStarState() {
        return starState;
    }

    public void setStarState(Integer starState) {
        this.starState = starState;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public Integer getAidType() {
        return aidType;
    }

    public void setAidType(Integer aidType) {
        this.aidType = aidType;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }
}
