/*
 * Holds one page of a student's homework history: paging counters plus a list of ListBean rows.
 * Each row has the homework id, a display score, a numeric score, a status and a finish time. The
 * class only stores these values and exposes accessors.
 */
package com.lormetia.student.model.response;

import java.util.List;

/**
 * One page of a student's past homework results. score is -1 while being computed.
 */
public class HistoryWorkReportResponse {
    private int pages;
    private int pageNum;
    /**
     * The paging counters are stored as sent; nothing here checks that pageNum or nextPage lie
     * within pages.
     */
    private int nextPage;
    /**
     * Stays null until set, so callers must null-check it before iterating.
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
        private String homeworkId;
        private String showScore;
        /**
         * Compare against -1 before using this as a number; showScore is a separate String and is
         * not derived from score here.
         */
        private int score;
        private int status;
        /**
         * Kept as the String the server sends; no date parsing happens here.
         */
        private String finshTime;

        public String getHomeworkId() {
            return homeworkId;
        }

        public void setHomeworkId(String homeworkId) {
            this.homeworkId = homeworkId;
        }

        public String getShowScore() {
            return showScore;
        }

        public void setShowScore(String showScore) {
            this.showScore = showScore;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getFinshTime() {
            return finshTime;
        }

        public void setFinshTime(String finshTime) {
            this.finshTime = finshTime;
        }
    }
}
