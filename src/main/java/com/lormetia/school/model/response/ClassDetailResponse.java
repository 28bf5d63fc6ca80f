/*
 * Reply holding a list of per-student entries, each made of a name, an image and an int score; the
 * list is null until set.
 */
package com.lormetia.school.model.response;

import java.util.List;

/**
 * Homework result of one class: the students' scores.
 */
public class ClassDetailResponse {
    private List<StudentHomeworksBean> studentHomeworks;

    public List<StudentHomeworksBean> getStudentHomeworks() {
        return studentHomeworks;
    }

    public void setStudentHomeworks(List<StudentHomeworksBean> studentHomeworks) {
        this.studentHomeworks = studentHomeworks;
    }

    /**
     * Static, so it can be created without an enclosing ClassDetailResponse.
     */
    public static class StudentHomeworksBean {
        private String studentName;
        private String studentImage;
        /**
         * A primitive int, so an unset score reads 0 and cannot be told apart from a real zero.
         */
        private int score;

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

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }
    }
}
