/*
 * Holds one homework's outcome in one class: the average score, and a count and a percentage text
 * each for students who finished, did not finish and did not begin. It also holds a per-student
 * list of StudentHomeworksBean rows with status and score. Every value is stored exactly as the
 * server sends it, and nothing here derives one field from another.
 */
package com.lormetia.teacher.model.response;

import java.util.List;

/**
 * Result of one homework in one class. avgScore and score are -1 while in progress.
 */
public class ClassWorkDetailsResponse {
    private String homeworkId;
    private String classId;
    /**
     * Check for -1 before showing this as a number.
     */
    private int avgScore;
    /**
     * The three counts are read together; for example, finshNum 3, notFinshNum 1 and notBeginNum 1
     * add up to five students.
     */
    private int finshNum;
    private int notFinshNum;
    private int notBeginNum;
    /**
     * The percentages arrive as ready-made Strings; they are not computed from the counts here,
     * and nothing checks that they agree with them.
     */
    private String finshPercent;
    private String notFinshPercent;
    private String notBeginPercent;
    /**
     * Null until set; check it before iterating.
     */
    private List<StudentHomeworksBean> studentHomeworks;

    public String getHomeworkId() {
        return homeworkId;
    }

    public void setHomeworkId(String homeworkId) {
        this.homeworkId = homeworkId;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public int getAvgScore() {
        return avgScore;
    }

    public void setAvgScore(int avgScore) {
        this.avgScore = avgScore;
    }

    public int getFinshNum() {
        return finshNum;
    }

    public void setFinshNum(int finshNum) {
        this.finshNum = finshNum;
    }

    public int getNotFinshNum() {
        return notFinshNum;
    }

    public void setNotFinshNum(int notFinshNum) {
        this.notFinshNum = notFinshNum;
    }

    public int getNotBeginNum() {
        return notBeginNum;
    }

    public void setNotBeginNum(int notBeginNum) {
        this.notBeginNum = notBeginNum;
    }

    public String getFinshPercent() {
        return finshPercent;
    }

    public void setFinshPercent(String finshPercent) {
        this.finshPercent = finshPercent;
    }

    public String getNotFinshPercent() {
        return notFinshPercent;
    }

    public void setNotFinshPercent(String notFinshPercent) {
        this.notFinshPercent = notFinshPercent;
    }

    public String getNotBeginPercent() {
        return notBeginPercent;
    }

    public void setNotBeginPercent(String notBeginPercent) {
        this.notBeginPercent = notBeginPercent;
    }

    public List<StudentHomeworksBean> getStudentHomeworks() {
        return studentHomeworks;
    }

    public void setStudentHomeworks(List<StudentHomeworksBean> studentHomeworks) {
        this.studentHomeworks = studentHomeworks;
    }

    /**
     * One student's state for this homework; status and score are primitive ints, so values that
     * were never set read as 0.
     */
    public static class StudentHomeworksBean {
        private String studentId;
        private String studentName;
        private String studentImage;
        private int status;
        /**
         * Follows the same -1 rule as avgScore; test for it before using the score as a number.
         */
        private int score;

        public String getStudentId() {
            return studentId;
        }

        public void setStudentId(String studentId) {
            this.studentId = studentId;
        }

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

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }
    }
}
