/*
 * School summary reply made of identity strings, whole counts and per-sex float ratios. Each value
 * is stored exactly as sent, with no arithmetic across fields.
 */
package com.lormetia.school.model.response;

/**
 * School home page statistics. Ratios are percentages (0-100).
 */
public class SchoolMainResponse {
    private String id;
    private String businessScopeId;
    private String name;
    private String logo;
    /**
     * Counts are primitive ints, so any count missing from the reply reads 0.
     */
    private int campusNum;
    private int classNum;
    /**
     * teacherNum is not computed from femaleTeacherNum and maleTeacherNum. With 3 and 2 stored in
     * those, teacherNum still holds whatever was set, for example 6.
     */
    private int teacherNum;
    private int studentNum;
    private int femaleTeacherNum;
    private int maleTeacherNum;
    /**
     * The same holds for studentNum against femaleStudentNum plus maleStudentNum.
     */
    private int femaleStudentNum;
    private int maleStudentNum;
    /**
     * Ratios are floats set independently of the counts. With femaleTeacherNum 3 and
     * maleTeacherNum 1, femaleTeacherRatio is not derived as 75 or 0.75; it keeps the value that
     * was sent, or 0.0 if unset.
     */
    private float femaleTeacherRatio;
    private float maleTeacherRatio;
    /**
     * Nothing ties femaleStudentRatio and maleStudentRatio to a sum, so the pair may not add up to
     * a full share.
     */
    private float femaleStudentRatio;
    private float maleStudentRatio;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBusinessScopeId() {
        return businessScopeId;
    }

    public void setBusinessScopeId(String businessScopeId) {
        this.businessScopeId = businessScopeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    /**
     * campusNum and classNum are standalone totals; nothing here compares them with any list
     * length.
     */
    public int getCampusNum() {
        return campusNum;
    }

    public void setCampusNum(int campusNum) {
        this.campusNum = campusNum;
    }

    public int getClassNum() {
        return classNum;
    }

    public void setClassNum(int classNum) {
        this.classNum = classNum;
    }

    public int getTeacherNum() {
        return teacherNum;
    }

    public void setTeacherNum(int teacherNum) {
        this.teacherNum = teacherNum;
    }

    public int getStudentNum() {
        return studentNum;
    }

    public void setStudentNum(int studentNum) {
        this.studentNum = studentNum;
    }

    public int getFemaleTeacherNum() {
        return femaleTeacherNum;
    }

    public void setFemaleTeacherNum(int femaleTeacherNum) {
        this.femaleTeacherNum = femaleTeacherNum;
    }

    public int getMaleTeacherNum() {
        return maleTeacherNum;
    }

    public void setMaleTeacherNum(int maleTeacherNum) {
        this.maleTeacherNum = maleTeacherNum;
    }

    public int getFemaleStudentNum() {
        return femaleStudentNum;
    }

    public void setFemaleStudentNum(int femaleStudentNum) {
        this.femaleStudentNum = femaleStudentNum;
    }

    public int getMaleStudentNum() {
        return maleStudentNum;
    }

    public void setMaleStudentNum(int maleStudentNum) {
        this.maleStudentNum = maleStudentNum;
    }

    public float getFemaleTeacherRatio() {
        return femaleTeacherRatio;
    }

    public void setFemaleTeacherRatio(float femaleTeacherRatio) {
        this.femaleTeacherRatio = femaleTeacherRatio;
    }

    public float getMaleTeacherRatio() {
        return maleTeacherRatio;
    }

    public void setMaleTeacherRatio(float maleTeacherRatio) {
        this.maleTeacherRatio = maleTeacherRatio;
    }

    public float getFemaleStudentRatio() {
        return femaleStudentRatio;
    }

    public void setFemaleStudentRatio(float femaleStudentRatio) {
        this.femaleStudentRatio = femaleStudentRatio;
    }

    /**
     * Returns the stored float unchanged, with no rounding or scaling, so display code must format
     * it.
     */
    public float getMaleStudentRatio() {
        return maleStudentRatio;
    }

    public void setMaleStudentRatio(float maleStudentRatio) {
        this.maleStudentRatio = maleStudentRatio;
    }
}
