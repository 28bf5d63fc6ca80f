/*
 * Gathers what one homework video upload needs: the courseware, homework, result-details and
 * student ids, a title, the attempt type and the local video File. It only stores these values and
 * leaves building the request to its caller.
 */
package com.lormetia.student.model.request;

import java.io.File;

/**
 * Form fields and video file of /homework/pushHomeworkVideo. type 1 = first try, 2 = redo.
 */
public class VideoHomeworkRequest {
    private String coursewareId;
    private String homeWorkId;
    private String homeworkResultDetailsId;
    private String studentId;
    private String title;
    private int type;
    /**
     * Holds only a reference to a file on disk; nothing here opens or checks it, so the file must
     * still exist and be readable when the upload runs.
     */
    private File videoFile;

    public String getCoursewareId() {
        return coursewareId;
    }

    public void setCoursewareId(String coursewareId) {
        this.coursewareId = coursewareId;
    }

    public String getHomeWorkId() {
        return homeWorkId;
    }

    public void setHomeWorkId(String homeWorkId) {
        this.homeWorkId = homeWorkId;
    }

    public String getHomeworkResultDetailsId() {
        return homeworkResultDetailsId;
    }

    public void setHomeworkResultDetailsId(String homeworkResultDetailsId) {
        this.homeworkResultDetailsId = homeworkResultDetailsId;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public File getVideoFile() {
        return videoFile;
    }

    public void setVideoFile(File videoFile) {
        this.videoFile = videoFile;
    }
}
