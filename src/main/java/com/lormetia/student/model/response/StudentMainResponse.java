/*
 * Holds the student home page data: identity fields, a bean count and a list of ClassesBean
 * entries, one per class. Each entry names the school, the class, the teacher and the most recent
 * homework. Only the nested ClassesBean is Serializable; the outer class is not.
 */
package com.lormetia.student.model.response;

import java.io.Serializable;
import java.util.List;

/**
 * Student home page: the student and the classes they are in.
 */
public class StudentMainResponse {
    private String studentId;
    private String name;
    /**
     * A String here while StudentInfoResponse uses an int; convert explicitly, since the
     * mismatched types also stop reflective copying.
     */
    private String beanNum;
    private int sex;
    private String image;
    /**
     * Null until set, so check it before iterating; an empty list yields no class entries.
     */
    private List<ClassesBean> classes;

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBeanNum() {
        return beanNum;
    }

    public void setBeanNum(String beanNum) {
        this.beanNum = beanNum;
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

    public List<ClassesBean> getClasses() {
        return classes;
    }

    public void setClasses(List<ClassesBean> classes) {
        this.classes = classes;
    }

    /**
     * Serializable on its own, so a single class entry can be passed between screens. Passing the
     * whole StudentMainResponse the same way fails with NotSerializableException, because the
     * outer class does not implement Serializable.
     */
    public static class ClassesBean implements Serializable {
        /**
         * A fixed version id, so compatible field additions leave the stream version unchanged.
         */
        private static final long serialVersionUID = 1L;
        private String classId;
        private String schoolId;
        private String schoolName;
        private String name;
        private String teacherName;
        private String recentHomeworkId;
        /**
         * Kept as the server's String; nothing here parses or compares it as a date.
         */
        private String recentHomeworkEndTime;

        public String getClassId() {
            return classId;
        }

        public void setClassId(String classId) {
            this.classId = classId;
        }

        public String getSchoolId() {
            return schoolId;
        }

        public void setSchoolId(String schoolId) {
            this.schoolId = schoolId;
        }

        public String getSchoolName() {
            return schoolName;
        }

        public void setSchoolName(String schoolName) {
            this.schoolName = schoolName;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public void setTeacherName(String teacherName) {
            this.teacherName = teacherName;
        }

        public String getRecentHomeworkId() {
            return recentHomeworkId;
        }

        public void setRecentHomeworkId(String recentHomeworkId) {
            this.recentHomeworkId = recentHomeworkId;
        }

        public String getRecentHomeworkEndTime() {
            return recentHomeworkEndTime;
        }

        public void setRecentHomeworkEndTime(String recentHomeworkEndTime) {
            this.recentHomeworkEndTime = recentHomeworkEndTime;
        }
    }
}
