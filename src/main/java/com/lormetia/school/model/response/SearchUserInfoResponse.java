/*
 * Carries a user record returned by a search: profile strings, integer codes and two boolean
 * flags, with getters and setters and support for Android Parcel. The parcel order differs from
 * the declaration order: name and invitaionCode are declared first but written and read last,
 * after updateDate. writeToParcel and the Parcel constructor must keep that same sequence. Parcel
 * stores no field names, so a mismatch quietly puts values into the wrong fields. CREATOR links
 * the constructor to the platform.
 */
package com.lormetia.school.model.response;

import android.os.Parcel;
import android.os.Parcelable;

public class SearchUserInfoResponse implements Parcelable {

    /**
     * Declared first but placed at the end of the parcel, as writeToParcel shows.
     */
    private String name;
    private String invitaionCode;
    /**
     * Integer fields such as this are primitives, so a value that was never set reads as 0.
     */
    private int age;
    private int aidType;
    private String birthday;
    private String centry;
    private String city;
    private String code;
    private String email;
    private int encryqty;
    private String id;
    private String idcarBack;
    private String idcarFont;
    private String identity;
    private String image;
    /**
     * Both boolean flags travel through the parcel as one byte each: 1 for true, 0 for false.
     */
    private boolean invalid;
    private boolean isauth;
    private int level;
    private String mobile;
    private String nickName;
    private String oauthOpenid;
    private String oauthType;
    private String password;
    private String qrcode;
    private String registerDate;
    private String remark;
    private int sex;
    private String sign;
    private String solt;
    private String updateDate;


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getInvitaionCode() {
        return invitaionCode;
    }

    public void setInvitaionCode(String invitaionCode) {
        this.invitaionCode = invitaionCode;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getAidType() {
        return aidType;
    }

    public void setAidType(int aidType) {
        this.aidType = aidType;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getCentry() {
        return centry;
    }

    public void setCentry(String centry) {
        this.centry = centry;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getEncryqty() {
        return encryqty;
    }

    public void setEncryqty(int encryqty) {
        this.encryqty = encryqty;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIdcarBack() {
        return idcarBack;
    }

    public void setIdcarBack(String idcarBack) {
        this.idcarBack = idcarBack;
    }

    public String getIdcarFont() {
        return idcarFont;
    }

    public void setIdcarFont(String idcarFont) {
        this.idcarFont = idcarFont;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public boolean isInvalid() {
        return invalid;
    }

    public void setInvalid(boolean invalid) {
        this.invalid = invalid;
    }

    public boolean isIsauth() {
        return isauth;
    }

    public void setIsauth(boolean isauth) {
        this.isauth = isauth;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getOauthOpenid() {
        return oauthOpenid;
    }

    public void setOauthOpenid(String oauthOpenid) {
        this.oauthOpenid = oauthOpenid;
    }

    public String getOauthType() {
        return oauthType;
    }

    public void setOauthType(String oauthType) {
        this.oauthType = oauthType;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public String getRegisterDate() {
        return registerDate;
    }

    public void setRegisterDate(String registerDate) {
        this.registerDate = registerDate;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getSolt() {
        return solt;
    }

    public void setSolt(String solt) {
        this.solt = solt;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    /**
     * Returns 0 because nothing written holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields from age through updateDate, then name and invitaionCode. For example, a
     * record with invalid true and isauth false puts byte 1 and then byte 0 between image and
     * level.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(age);
        dest.writeInt(aidType);
        dest.writeString(birthday);
        dest.writeString(centry);
        dest.writeString(city);
        dest.writeString(code);
        dest.writeString(email);
        dest.writeInt(encryqty);
        dest.writeString(id);
        dest.writeString(idcarBack);
        dest.writeString(idcarFont);
        dest.writeString(identity);
        dest.writeString(image);
        // Each flag is written as a single byte through writeByte.
        dest.writeByte(invalid ? (byte) 1 : (byte) 0);
        dest.writeByte(isauth ? (byte) 1 : (byte) 0);
        dest.writeInt(level);
        dest.writeString(mobile);
        dest.writeString(nickName);
        dest.writeString(oauthOpenid);
        dest.writeString(oauthType);
        dest.writeString(password);
        dest.writeString(qrcode);
        dest.writeString(registerDate);
        dest.writeString(remark);
        dest.writeInt(sex);
        dest.writeString(sign);
        dest.writeString(solt);
        dest.writeString(updateDate);
        // These two writes must stay last to match the two reads at the end of the Parcel
        // constructor.
        dest.writeString(name);
        dest.writeString(invitaionCode);
    }

    /**
     * No-argument constructor. Strings start null, ints start at 0 and flags start false.
     */
    public SearchUserInfoResponse() {
    }

    /**
     * Reads in the same sequence writeToParcel wrote. A field inserted in only one of the two
     * methods would misalign every value after it.
     */
    protected SearchUserInfoResponse(Parcel in) {
        this.age = in.readInt();
        this.aidType = in.readInt();
        this.birthday = in.readString();
        this.centry = in.readString();
        this.city = in.readString();
        this.code = in.readString();
        this.email = in.readString();
        this.encryqty = in.readInt();
        this.id = in.readString();
        this.idcarBack = in.readString();
        this.idcarFont = in.readString();
        this.identity = in.readString();
        this.image = in.readString();
        // Any non-zero byte is read as true, so 1 restores true and 0 restores false.
        this.invalid = in.readByte() != 0;
        this.isauth = in.readByte() != 0;
        this.level = in.readInt();
        this.mobile = in.readString();
        this.nickName = in.readString();
        this.oauthOpenid = in.readString();
        this.oauthType = in.readString();
        this.password = in.readString();
        this.qrcode = in.readString();
        this.registerDate = in.readString();
        this.remark = in.readString();
        this.sex = in.readInt();
        this.sign = in.readString();
        this.solt = in.readString();
        this.updateDate = in.readString();
        this.name = in.readString();
        this.invitaionCode = in.readString();
    }

    /**
     * The platform finds this creator by name when rebuilding the object. newArray only allocates
     * an array of the requested size with every slot null.
     */
    public static final Parcelable.Creator<SearchUserInfoResponse> CREATOR = new Parcelable.Creator<SearchUserInfoResponse>() {
        @Override
        public SearchUserInfoResponse createFromParcel(Parcel source) {
            return new SearchUserInfoResponse(source);
        }

        @Override
        public SearchUserInfoResponse[] newArray(int size) {
            return new SearchUserInfoResponse[size];
        }
    };
}
