/*
 * Carries the detailed view of one campus: coordinates, head counts, per-gender ratios,
 * identifiers, timestamps kept as strings, and a list of teacher icon strings. It has getters and
 * setters and support for Android Parcel. Counts and coordinates are primitives, so an unset value
 * reads as 0 or 0.0 rather than null. writeToParcel and the Parcel constructor walk the
 * twenty-three fields in one shared order that ends with the string list. CREATOR connects that
 * constructor to the platform.
 */
package com.lormetia.school.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CampusDetailsInfoResponse implements Parcelable {
    /**
     * Primitive coordinates default to 0.0 when the object is built with the no-argument
     * constructor and never set.
     */
    private double addressLat;
    private double addressLng;
    private String addressName;
    private int classNum;
    private String createTime;
    private int femaleStudentNum;
    /**
     * The ratio floats are stored alongside the counts. No method here derives one from the other,
     * so setting femaleStudentNum leaves femaleStudentRatio as it was.
     */
    private float femaleStudentRatio;
    private int femaleTeacherNum;
    private float femaleTeacherRatio;
    private String id;
    private String invitationCode;
    private int maleStudentNum;
    private float maleStudentRatio;
    private int maleTeacherNum;
    private float maleTeacherRatio;
    private String name;
    private String phone;
    private String schoolId;
    private int state;
    private int studentNum;
    private int teacherNum;
    private String updateTime;
    /**
     * setTeacherIcons stores the caller's list itself, and getTeacherIcons hands back that same
     * list, so later changes to it show through.
     */
    private List<String> teacherIcons;

    public double getAddressLat() {
        return addressLat;
    }

    public void setAddressLat(double addressLat) {
        this.addressLat = addressLat;
    }

    public double getAddressLng() {
        return addressLng;
    }

    public void setAddressLng(double addressLng) {
        this.addressLng = addressLng;
    }

    public String getAddressName() {
        return addressName;
    }

    public void setAddressName(String addressName) {
        this.addressName = addressName;
    }

    public int getClassNum() {
        return classNum;
    }

    public void setClassNum(int classNum) {
        this.classNum = classNum;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getFemaleStudentNum() {
        return femaleStudentNum;
    }

    public void setFemaleStudentNum(int femaleStudentNum) {
        this.femaleStudentNum = femaleStudentNum;
    }

    public float getFemaleStudentRatio() {
        return femaleStudentRatio;
    }

    public void setFemaleStudentRatio(float femaleStudentRatio) {
        this.femaleStudentRatio = femaleStudentRatio;
    }

    public int getFemaleTeacherNum() {
        return femaleTeacherNum;
    }

    public void setFemaleTeacherNum(int femaleTeacherNum) {
        this.femaleTeacherNum = femaleTeacherNum;
    }

    public float getFemaleTeacherRatio() {
        return femaleTeacherRatio;
    }

    public void setFemaleTeacherRatio(float femaleTeacherRatio) {
        this.femaleTeacherRatio = femaleTeacherRatio;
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

    public int getMaleStudentNum() {
        return maleStudentNum;
    }

    public void setMaleStudentNum(int maleStudentNum) {
        this.maleStudentNum = maleStudentNum;
    }

    public float getMaleStudentRatio() {
        return maleStudentRatio;
    }

    public void setMaleStudentRatio(float maleStudentRatio) {
        this.maleStudentRatio = maleStudentRatio;
    }

    public int getMaleTeacherNum() {
        return maleTeacherNum;
    }

    public void setMaleTeacherNum(int maleTeacherNum) {
        this.maleTeacherNum = maleTeacherNum;
    }

    public float getMaleTeacherRatio() {
        return maleTeacherRatio;
    }

    public void setMaleTeacherRatio(float maleTeacherRatio) {
        this.maleTeacherRatio = maleTeacherRatio;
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

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getStudentNum() {
        return studentNum;
    }

    public void setStudentNum(int studentNum) {
        this.studentNum = studentNum;
    }

    public int getTeacherNum() {
        return teacherNum;
    }

    public void setTeacherNum(int teacherNum) {
        this.teacherNum = teacherNum;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public List<String> getTeacherIcons() {
        return teacherIcons;
    }

    public void setTeacherIcons(List<String> teacherIcons) {
        this.teacherIcons = teacherIcons;
    }

    public CampusDetailsInfoResponse() {
    }

    /**
     * Writes each primitive with its typed writer, which cannot carry null, and finishes with
     * writeStringList. For example, a response whose icons were never set writes the list as null,
     * and the reader restores null. An empty list comes back as an empty ArrayList.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(this.addressLat);
        dest.writeDouble(this.addressLng);
        dest.writeString(this.addressName);
        dest.writeInt(this.classNum);
        dest.writeString(this.createTime);
        dest.writeInt(this.femaleStudentNum);
        dest.writeFloat(this.femaleStudentRatio);
        dest.writeInt(this.femaleTeacherNum);
        dest.writeFloat(this.femaleTeacherRatio);
        dest.writeString(this.id);
        dest.writeString(this.invitationCode);
        dest.writeInt(this.maleStudentNum);
        dest.writeFloat(this.maleStudentRatio);
        dest.writeInt(this.maleTeacherNum);
        dest.writeFloat(this.maleTeacherRatio);
        dest.writeString(this.name);
        dest.writeString(this.phone);
        dest.writeString(this.schoolId);
        dest.writeInt(this.state);
        dest.writeInt(this.studentNum);
        dest.writeInt(this.teacherNum);
        dest.writeString(this.updateTime);
        dest.writeStringList(this.teacherIcons);
    }

    /**
     * Must mirror writeToParcel exactly. Doubles, floats and ints differ in width, so reading a
     * field out of order or with the wrong typed reader shifts every later value.
     * createStringArrayList builds a new ArrayList, so the rebuilt object does not share the
     * sender's list instance.
     */
    protected CampusDetailsInfoResponse(Parcel in) {
        this.addressLat = in.readDouble();
        this.addressLng = in.readDouble();
        this.addressName = in.readString();
        this.classNum = in.readInt();
        this.createTime = in.readString();
        this.femaleStudentNum = in.readInt();
        this.femaleStudentRatio = in.readFloat();
        this.femaleTeacherNum = in.readInt();
        this.femaleTeacherRatio = in.readFloat();
        this.id = in.readString();
        this.invitationCode = in.readString();
        this.maleStudentNum = in.readInt();
        this.maleStudentRatio = in.readFloat();
        this.maleTeacherNum = in.readInt();
        this.maleTeacherRatio = in.readFloat();
        this.name = in.readString();
        this.phone = in.readString();
        this.schoolId = in.readString();
        this.state = in.readInt();
        this.studentNum = in.readInt();
        this.teacherNum = in.readInt();
        this.updateTime = in.readString();
        this.teacherIcons = in.createStringArrayList();
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The platform finds this creator by name when it unparcels this type. createFromParcel calls
     * the Parcel constructor, and newArray only allocates an array of the requested size.
     */
    public static final Parcelable.Creator<CampusDetailsInfoResponse> CREATOR = new Parcelable.Creator<CampusDetailsInfoResponse>() {
        @Override
        public CampusDetailsInfoResponse createFromParcel(Parcel source) {
            return new CampusDetailsInfoResponse(source);
        }

        @Override
        public CampusDetailsInfoResponse[] newArray(int size) {
            return new CampusDetailsInfoResponse[size];
        }
    };
}
