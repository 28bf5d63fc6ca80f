/*
 * Three levels of plain holders: a page of teacher entries, a ListBean for each teacher, and
 * inside each ListBean a list of ClassHomeStatisBean with per-class homework figures. No value is
 * computed at any level. Every field is stored as set, with Strings and lists null and numbers 0
 * until then.
 */
package com.lormetia.school.model.response;

import java.util.List;

/**
 * One page of the school's teachers; ListBean alone is also the reply of /teacher/getTeacherHomeworkStatis.
 */
public class TeacherListResponse {
    /**
     * Paging ints as the reply sends them; nothing here keeps pageNum within pages.
     */
    private int pages;
    private int pageNum;
    private int nextPage;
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

    /**
     * Static, so it can be created without a TeacherListResponse around it.
     */
    public static class ListBean {
        private String id;
        private String name;
        /**
         * sex is an int code whose values are not interpreted here.
         */
        private int sex;
        private String image;
        private int age;
        /**
         * age and beanNum are ints, so unset values read 0.
         */
        private int beanNum;
        /**
         * joinTime and entryYear are Strings, so no date or year format is checked.
         */
        private String joinTime;
        /**
         * classNum is stored separately from classHomeStatis. With classNum 3, the list may still
         * hold any number of entries, so loops should use the list's size.
         */
        private int classNum;
        private String entryYear;
        /**
         * Null until set, so an entry without class statistics may carry null or an empty list.
         */
        private List<ClassHomeStatisBean> classHomeStatis;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public int getBeanNum() {
            return beanNum;
        }

        public void setBeanNum(int beanNum) {
            this.beanNum = beanNum;
        }

        public String getJoinTime() {
            return joinTime;
        }

        public void setJoinTime(String joinTime) {
            this.joinTime = joinTime;
        }

        public int getClassNum() {
            return classNum;
        }

        public void setClassNum(int classNum) {
            this.classNum = classNum;
        }

        public String getEntryYear() {
            return entryYear;
        }

        public void setEntryYear(String entryYear) {
            this.entryYear = entryYear;
        }

        public List<ClassHomeStatisBean> getClassHomeStatis() {
            return classHomeStatis;
        }

        public void setClassHomeStatis(List<ClassHomeStatisBean> classHomeStatis) {
            this.classHomeStatis = classHomeStatis;
        }

        /**
         * Per-class figures for one teacher; static, so it needs no enclosing ListBean instance.
         */
        public static class ClassHomeStatisBean {
            /**
             * Kept as a String id and stays null when not set.
             */
            private String recentHomeworkId;
            private String className;
            /**
             * homeworkNum is an int count, and the four percent fields are Strings that are not
             * derived from it.
             */
            private int homeworkNum;
            /**
             * Percent values are text as sent, so any sign or decimals stay as they are and must
             * be parsed before comparing or summing.
             */
            private String finishPercent;
            private String outstandingPercent;
            private String passPercent;
            /**
             * Nothing ties finishPercent, outstandingPercent, passPercent and failPercent
             * together; values such as 80, 20, 50 and 30 are stored with no check that they add
             * up.
             */
            private String failPercent;

            public String getRecentHomeworkId() {
                return recentHomeworkId;
            }

            public void setRecentHomeworkId(String recentHomeworkId) {
                this.recentHomeworkId = recentHomeworkId;
            }

            public String getClassName() {
                return className;
            }

            public void setClassName(String className) {
                this.className = className;
            }

            public int getHomeworkNum() {
                return homeworkNum;
            }

            public void setHomeworkNum(int homeworkNum) {
                this.homeworkNum = homeworkNum;
            }

            public String getFinishPercent() {
                return finishPercent;
            }

            public void setFinishPercent(String finishPercent) {
                this.finishPercent = finishPercent;
            }

            public String getOutstandingPercent() {
                return outstandingPercent;
            }

            public void setOutstandingPercent(String outstandingPercent) {
                this.outstandingPercent = outstandingPercent;
            }

            public String getPassPercent() {
                return passPercent;
            }

            public void setPassPercent(String passPercent) {
                this.passPercent = passPercent;
            }

            public String getFailPercent() {
                return failPercent;
            }

            /**
             * Stores the text unchanged, with no trimming or validation.
             */
            public void setFailPercent(String failPercent) {
                this.failPercent = failPercent;
            }
        }
    }
}
