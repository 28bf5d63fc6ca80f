/*
 * Holds a teacher's profile values together with homework completion figures and a list of recent
 * class homework entries, as plain fields behind getters and setters with no logic.
 */
package com.lormetia.teacher.model.response;

import java.util.List;

public class TeacherInfoBean {
    private int avgScore;
    private String teacherId;
    /**
     * Counts are ints while the matching percentages are Strings. Nothing here computes one from
     * the other, so finishNum and finishPercent stay consistent only if whoever calls the setters
     * keeps them in step.
     */
    private int finishNum;
    private String finishPercent;
    private String notBeginPercent;
    private String notFinshPercent;
    /**
     * sex is an Integer, so it may be null, and unboxing getSex() into an int without a null check
     * throws NullPointerException.
     */
    private Integer sex;
    private int notBeginNum;
    private String teacherName;
    private String teacherImage;
    /**
     * Counts default to 0 when never set, so 0 does not distinguish a real zero from an absent
     * value.
     */
    private int notFinsh;
    private String teachingScope;
    /**
     * Null until setClassRecentHomework is called. The setter keeps the given list reference, and
     * the getter returns it unchanged.
     */
    private List<WorkCompleteBean> classRecentHomework;

    public Integer getSex() {
        return sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getTeacherImage() {
        return teacherImage;
    }

    public void setTeacherImage(String teacherImage) {
        this.teacherImage = teacherImage;
    }

    public int getAvgScore() {
        return avgScore;
    }

    public void setAvgScore(int avgScore) {
        this.avgScore = avgScore;
    }

    public int getNotBeginNum() {
        return notBeginNum;
    }

    public void setNotBeginNum(int notBeginNum) {
        this.notBeginNum = notBeginNum;
    }

    public int getNotFinsh() {
        return notFinsh;
    }

    public void setNotFinsh(int notFinsh) {
        this.notFinsh = notFinsh;
    }

    public String getTeachingScope() {
        return teachingScope;
    }

    public void setTeachingScope(String teachingScope) {
        this.teachingScope = teachingScope;
    }

    public List<WorkCompleteBean> getClassRecentHomework() {
        return classRecentHomework;
    }

    public void setClassRecentHomework(List<WorkCompleteBean> classRecentHomework) {
        this.classRecentHomework = classRecentHomework;
    }

    public int getFinishNum() {
        return finishNum;
    }

    public void setFinishNum(int finishNum) {
        this.finishNum = finishNum;
    }

    public String getFinishPercent() {
        return finishPercent;
    }

    public void setFinishPercent(String finishPercent) {
        this.finishPercent = finishPercent;
    }

    public String getNotBeginPercent() {
        return notBeginPercent;
    }

    public void setNotBeginPercent(String notBeginPercent) {
        this.notBeginPercent = notBeginPercent;
    }

    public String getNotFinshPercent() {
        return notFinshPercent;
    }

    public void setNotFinshPercent(String notFinshPercent) {
        this.notFinshPercent = notFinshPercent;
    }
}
