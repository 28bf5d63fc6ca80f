/*
 * Holds one test result: its id, dance and frame titles, a frame url, course and level, two ranks
 * and a file creation time.
 */
package com.lormetia.dancer.model.response;

public class TestResult {
    private String id;
    private String danceTitle;
    private String danceFrameTitle;
    private String danceFrameUrl;
    private String course;
    /**
     * courseLevel is text as well, and no range is checked.
     */
    private String courseLevel;
    /**
     * Both ranks are Strings, so sorting by them orders text, where "10" comes before "9"; parse
     * them first for numeric order, and expect NumberFormatException on non-numeric text.
     */
    private String allrank;
    private String personrank;
    /**
     * Primitive long, so an unset time reads 0 rather than null.
     */
    private long fileCreateTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDanceTitle() {
        return danceTitle;
    }

    public void setDanceTitle(String danceTitle) {
        this.danceTitle = danceTitle;
    }

    public String getDanceFrameTitle() {
        return danceFrameTitle;
    }

    public void setDanceFrameTitle(String danceFrameTitle) {
        this.danceFrameTitle = danceFrameTitle;
    }

    public String getDanceFrameUrl() {
        return danceFrameUrl;
    }

    public void setDanceFrameUrl(String danceFrameUrl) {
        this.danceFrameUrl = danceFrameUrl;
    }

    public String getCourse() {
        return course;
    }

    public void setCourse(String course) {
        this.course = course;
    }

    public String getCourseLevel() {
        return courseLevel;
    }

    public void setCourseLevel(String courseLevel) {
        this.courseLevel = courseLevel;
    }

    public String getAllrank() {
        return allrank;
    }

    public void setAllrank(String allrank) {
        this.allrank = allrank;
    }

    public String getPersonrank() {
        return personrank;
    }

    public void setPersonrank(String personrank) {
        this.personrank = personrank;
    }

    public long getFileCreateTime() {
        return fileCreateTime;
    }

    public void setFileCreateTime(long fileCreateTime) {
        this.fileCreateTime = fileCreateTime;
    }
}
