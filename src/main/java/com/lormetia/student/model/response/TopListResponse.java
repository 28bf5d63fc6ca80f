/*
 * Holds one ranking row: the student's name, avatar and score as display text. There is no numeric
 * score field, so rows cannot be re-sorted by score without parsing showScore.
 */
package com.lormetia.student.model.response;

/**
 * One row of a class's homework ranking.
 */
public class TopListResponse {
    private String studentName;
    private String studentImage;
    private String showScore;

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getStudentImage() {
        return studentImage;
    }

    public void setStudentImage(String studentImage) {
        this.studentImage = studentImage;
    }

    public String getShowScore() {
        return showScore;
    }

    public void setShowScore(String showScore) {
        this.showScore = showScore;
    }
}
