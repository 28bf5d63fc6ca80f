/*
 * One page of student entries; the paging ints and the list come as the reply sends them. Each
 * ListBean joins a student with a class id, an int score, a campus name and a teacher name.
 */
package com.lormetia.school.model.response;

import java.util.List;

/**
 * One page of the school's students in one homework category.
 */
public class StudentCategoryResponse {
    /**
     * The paging ints default to 0 when unset, and no check here relates pageNum, nextPage and
     * pages.
     */
    private int pages;
    private int pageNum;
    private int nextPage;
    /**
     * Null until set, so an empty page and a missing list are different states.
     */
    private List<ListBean> list;

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getNextPage() {
        return nextPage;
    }

    public void setNextPage(int nextPage) {
        this.nextPage = nextPage;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        /**
         * Each entry carries classId next to studentId, so studentId alone does not tell which
         * class a row's score belongs to.
         */
        private String studentId;
        private String classId;
        private String studentName;
        private String studentImage;
        /**
         * A primitive int, so a missing score reads 0, the same as a real zero.
         */
        private int score;
        private String campusName;
        /**
         * These names are display Strings, not ids, so they cannot be used to look up a campus or
         * a teacher.
         */
        private String teachName;

        public String getStudentId() {
            return studentId;
        }

        public void setStudentId(String studentId) {
            this.studentId = studentId;
        }

        public String getClassId() {
            return classId;
        }

        public void setClassId(String classId) {
            this.classId = classId;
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

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public String getCampusName() {
            return campusName;
        }

        public void setCampusName(String campusName) {
            this.campusName = campusName;
        }

        public String getTeachName() {
            return teachName;
        }

        public void setTeachName(String teachName) {
            this.teachName = teachName;
        }
    }
}
