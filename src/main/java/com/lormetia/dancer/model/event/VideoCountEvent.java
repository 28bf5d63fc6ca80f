/*
 * Event holding a courseware count, a short-video count and a type that picks which one it
 * concerns: COURSEWARE_COUNT (0) or SHORTVIDEO_COUNT (1).
 */
package com.lormetia.dancer.model.event;

public class VideoCountEvent {

    /**
     * 课件
     */
    public static final int COURSEWARE_COUNT=0;
    /**
     * 短视频
     */
    public static final int SHORTVIDEO_COUNT=1;

    /**
     * 0：课件
     * 1：短视频
     */
    private int type;
    /**
     *课件
     */
    private int coursewareCount;
    /**
     * 短视频
     */
    private int shortVideoCount;

    public int getType() {
        return type;
    }

    /**
     * No check that type is 0 or 1; both counts default to 0 until their setters run.
     */
    public void setType(int type) {
        this.type = type;
    }

    public int getCoursewareCount() {
        return coursewareCount;
    }

    public void setCoursewareCount(int coursewareCount) {
        this.coursewareCount = coursewareCount;
    }

    public int getShortVideoCount() {
        return shortVideoCount;
    }

    public void setShortVideoCount(int shortVideoCount) {
        this.shortVideoCount = shortVideoCount;
    }
}
