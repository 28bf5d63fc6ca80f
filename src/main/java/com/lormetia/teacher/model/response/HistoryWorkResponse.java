/*
 * Holds one page of a teacher's published homework: paging counters and ListBean rows. Each row
 * names a class, a creation time and the assigned coursewares. The nesting runs from the response
 * to ListBean to CoursewareListBean, and only a title is kept at the deepest level.
 */
package com.lormetia.teacher.model.response;

import java.util.List;

/**
 * One page of the homework a teacher published.
 */
public class HistoryWorkResponse {
    private int pages;
    private int pageNum;
    /**
     * The paging counters are stored as sent; nothing here checks that pageNum or nextPage lie
     * within pages.
     */
    private int nextPage;
    /**
     * Null until set; check it before iterating.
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
        private String className;
        /**
         * A String as the server sends it, not parsed as a date here.
         */
        private String createTime;
        /**
         * Null until set, like the outer list; check it before iterating.
         */
        private List<CoursewareListBean> coursewareList;

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public List<CoursewareListBean> getCoursewareList() {
            return coursewareList;
        }

        public void setCoursewareList(List<CoursewareListBean> coursewareList) {
            this.coursewareList = coursewareList;
        }

        public static class CoursewareListBean {
            private String title;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}
