/*
 * Holds one campus record as boxed numbers and strings, all of which may be null, with plain
 * getters and setters and support for Android Parcel so the record can pass between components.
 * writeToParcel writes the eighteen fields in one fixed order, and the Parcel constructor reads
 * them back in that same order. CREATOR is the entry point the platform calls to rebuild
 * instances. Any field that is added or moved must be changed in both methods together, or every
 * later field is read from the wrong position.
 */
package com.lormetia.school.model.request;

import android.os.Parcel;
import android.os.Parcelable;

public class CampusRequest implements Parcelable {

    /**
     * Numeric fields are boxed, so null can mean not set. The parcel code keeps that null rather
     * than turning it into zero.
     */
    private Double addressLat;
    private Double addressLng;
    private String addressName;
    private Integer classNum;
    private String createTime;
    private Integer femaleStudentNum;
    private Integer femaleTeacherNum;
    private String id;
    private String invitationCode;
    private Integer maleStudentNum;
    private Integer maleTeacherNum;
    private String name;
    private String phone;
    private String schoolId;
    private Integer state;
    private Integer studentNum;
    private Integer teacherNum;
    private String updateTime;

    public Double getAddressLat() {
        return addressLat;
    }

    public void setAddressLat(Double addressLat) {
        this.addressLat = addressLat;
    }

    public Double getAddressLng() {
        return addressLng;
    }

    public void setAddressLng(Double addressLng) {
        this.addressLng = addressLng;
    }

    public String getAddressName() {
        return addressName;
    }

    public void setAddressName(String addressName) {
        this.addressName = addressName;
    }

    public Integer getClassNum() {
        return classNum;
    }

    public void setClassNum(Integer classNum) {
        this.classNum = classNum;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public Integer getFemaleStudentNum() {
        return femaleStudentNum;
    }

    public void setFemaleStudentNum(Integer femaleStudentNum) {
        this.femaleStudentNum = femaleStudentNum;
    }

    public Integer getFemaleTeacherNum() {
        return femaleTeacherNum;
    }

    public void setFemaleTeacherNum(Integer femaleTeacherNum) {
        this.femaleTeacherNum = femaleTeacherNum;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getInvitationCode() {
        return invitationCode;
    }

    public void setInvitationCode(String invitationCode) {
        this.invitationCode = invitationCode;
    }

    public Integer getMaleStudentNum() {
        return maleStudentNum;
    }

    public void setMaleStudentNum(Integer maleStudentNum) {
        this.maleStudentNum = maleStudentNum;
    }

    public Integer getMaleTeacherNum() {
        return maleTeacherNum;
    }

    public void setMaleTeacherNum(Integer maleTeacherNum) {
        this.maleTeacherNum = maleTeacherNum;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public Integer getStudentNum() {
        return studentNum;
    }

    public void setStudentNum(Integer studentNum) {
        this.studentNum = studentNum;
    }

    public Integer getTeacherNum() {
        return teacherNum;
    }

    public void setTeacherNum(Integer teacherNum) {
        this.teacherNum = teacherNum;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * No-argument constructor for building a request through the setters. Every field starts as
     * null.
     */
    public CampusRequest() {
    }

    /**
     * Numbers go through writeValue, which writes a type tag before the value and can carry null.
     * Text goes through writeString, which can also carry null. For example, a request whose
     * classNum was never set still comes back with classNum null, not 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.addressLat);
        dest.writeValue(this.addressLng);
        dest.writeString(this.addressName);
        dest.writeValue(this.classNum);
        dest.writeString(this.createTime);
        dest.writeValue(this.femaleStudentNum);
        dest.writeValue(this.femaleTeacherNum);
        dest.writeString(this.id);
        dest.writeString(this.invitationCode);
        dest.writeValue(this.maleStudentNum);
        dest.writeValue(this.maleTeacherNum);
        dest.writeString(this.name);
        dest.writeString(this.phone);
        dest.writeString(this.schoolId);
        dest.writeValue(this.state);
        dest.writeValue(this.studentNum);
        dest.writeValue(this.teacherNum);
        dest.writeString(this.updateTime);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. Each readValue result is
     * cast back to its boxed type, and a null written on the sending side comes back as null.
     */
    protected CampusRequest(Parcel in) {
        this.addressLat = (Double) in.readValue(Double.class.getClassLoader());
        this.addressLng = (Double) in.readValue(Double.class.getClassLoader());
        this.addressName = in.readString();
        this.classNum = (Integer) in.readValue(Integer.class.getClassLoader());
        this.createTime = in.readString();
        this.femaleStudentNum = (Integer) in.readValue(Integer.class.getClassLoader());
        this.femaleTeacherNum = (Integer) in.readValue(Integer.class.getClassLoader());
        this.id = in.readString();
        this.invitationCode = in.readString();
        this.maleStudentNum = (Integer) in.readValue(Integer.class.getClassLoader());
        this.maleTeacherNum = (Integer) in.readValue(Integer.class.getClassLoader());
        this.name = in.readString();
        this.phone = in.readString();
        this.schoolId = in.readString();
        this.state = (Integer) in.readValue(Integer.class.getClassLoader());
        this.studentNum = (Integer) in.readValue(Integer.class.getClassLoader());
        this.teacherNum = (Integer) in.readValue(Integer.class.getClassLoader());
        this.updateTime = in.readString();
    }

    /**
     * Returns 0 because nothing written holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The platform looks up this creator by its exact name to rebuild objects from a Parcel.
     * createFromParcel delegates to the protected constructor, and newArray only allocates an
     * array of nulls of the requested size.
     */
    public static final Parcelable.Creator<CampusRequest> CREATOR = new Parcelable.Creator<CampusRequest>() {
        @Override
        public CampusRequest createFromParcel(Parcel source) {
            return new CampusRequest(source);
        }

        @Override
        public CampusRequest[] newArray(int size) {
            return new CampusRequest[size];
        }
    };
}
