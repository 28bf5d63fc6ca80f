/*
 * Plain bean for one test result, holding danceFrame, dance and course strings, the details text
 * and the mean score.
 */
package com.lormetia.dancer.model;

/**
 * Pushed test result; mean above 0 is a valid score, details is JSON text of images.
 */
public class TestResultData {
    private String danceFrame;
    private String dance;
    private String course;
    /**
     * details is raw text; a caller must parse it to get the images.
     */
    private String details;
    /**
     * A primitive double, so a missing mean stays 0.0, which by the class comment is not a valid
     * score. Test mean > 0 before showing it.
     */
    private double mean;

    public String getDanceFrame() {
        return danceFrame;
    }

    public void setDanceFrame(String danceFrame) {
        this.danceFrame = danceFrame;
    }

    public String getDance() {
        return dance;
    }

    public void setDance(String dance) {
        this.dance = dance;
    }

    public String getCourse() {
        return course;
    }

    public void setCourse(String course) {
        this.course = course;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public double getMean() {
        return mean;
    }

    public void setMean(double mean) {
        this.mean = mean;
    }
}
