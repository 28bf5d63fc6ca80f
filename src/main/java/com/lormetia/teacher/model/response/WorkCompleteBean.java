/*
 * Holds one class's most recent homework id with the class's id and name, plus a finished count
 * and a student count, both plain ints.
 */
package com.lormetia.teacher.model.response;

/**
 * A class's most recent homework and how many students finished it.
 */
public class WorkCompleteBean {
    private String homeworkId;
    private String className;
    private String classId;
    /**
     * The accessor names follow this spelling (getFinshedNum/setFinshedNum), so renaming the field
     * also renames the bean property.
     */
    private int finshedNum;
    /**
     * Set independently of the finished count; no relation between the two is enforced here.
     */
    private int studentNum;

    public String getHomeworkId() {
        return homeworkId;
    }

    public void setHomeworkId(String homeworkId) {
        this.homeworkId = homeworkId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public int getFinshedNum() {
        return finshedNum;
    }

    public void setFinshedNum(int finshedNum) {
        this.finshedNum = finshedNum;
    }

    public int getStudentNum() {
        return studentNum;
    }

    public void setStudentNum(int studentNum) {
        this.studentNum = studentNum;
    }
}
