/*
 * Holds summary figures for a group of students: a total student count, a count for each category
 * (fail, notFinsh, outstanding, pass, calculate, notBegin) and a float percentage for each
 * category. It is a plain getter/setter holder. It does no arithmetic and no checking, so any
 * consistency between counts, total and percentages depends on whoever fills it.
 */
package com.lormetia.school.model.response;

public class StudentStatisticsResponse {
    private int failNum;
    private int notFinshNum;
    private int outstandingNum;
    private int passNum;
    /**
     * Nothing here ties the category counts to this total; each setter stores its value as given,
     * and unset fields stay 0.
     */
    private int studentNum;
    /**
     * The percentages are separate fields, not derived from the counts, and the class does not fix
     * whether they are on a 0–1 or 0–100 scale.
     */
    private float failPercent;
    /**
     * Pairs with notFinshNum; the getter and setter below use this same spelling, so bean-style
     * access sees the property as notFinshercent.
     */
    private float notFinshercent;
    private float outstandingPercent;
    private float passPercent;
    /**
     * calculateNum and notBeginNum, with their two percentages, are two further categories kept
     * the same way as the four above.
     */
    private int calculateNum;
    private int notBeginNum;
    private float calculatePercent;
    private float notBeginPercent;

    public int getFailNum() {
        return failNum;
    }

    public void setFailNum(int failNum) {
        this.failNum = failNum;
    }

    public int getNotFinshNum() {
        return notFinshNum;
    }

    public void setNotFinshNum(int notFinshNum) {
        this.notFinshNum = notFinshNum;
    }

    public int getOutstandingNum() {
        return outstandingNum;
    }

    public void setOutstandingNum(int outstandingNum) {
        this.outstandingNum = outstandingNum;
    }

    public int getPassNum() {
        return passNum;
    }

    public void setPassNum(int passNum) {
        this.passNum = passNum;
    }

    public int getStudentNum() {
        return studentNum;
    }

    public void setStudentNum(int studentNum) {
        this.studentNum = studentNum;
    }

    public float getFailPercent() {
        return failPercent;
    }

    public void setFailPercent(float failPercent) {
        this.failPercent = failPercent;
    }

    public float getNotFinshercent() {
        return notFinshercent;
    }

    public void setNotFinshercent(float notFinshercent) {
        this.notFinshercent = notFinshercent;
    }

    public float getOutstandingPercent() {
        return outstandingPercent;
    }

    public void setOutstandingPercent(float outstandingPercent) {
        this.outstandingPercent = outstandingPercent;
    }

    public float getPassPercent() {
        return passPercent;
    }

    public void setPassPercent(float passPercent) {
        this.passPercent = passPercent;
    }

    public int getCalculateNum() {
        return calculateNum;
    }

    public void setCalculateNum(int calculateNum) {
        this.calculateNum = calculateNum;
    }

    public int getNotBeginNum() {
        return notBeginNum;
    }

    public void setNotBeginNum(int notBeginNum) {
        this.notBeginNum = notBeginNum;
    }

    public float getCalculatePercent() {
        return calculatePercent;
    }

    public void setCalculatePercent(float calculatePercent) {
        this.calculatePercent = calculatePercent;
    }

    public float getNotBeginPercent() {
        return notBeginPercent;
    }

    public void setNotBeginPercent(float notBeginPercent) {
        this.notBeginPercent = notBeginPercent;
    }
}
