/*
 * One record row made of three Strings: a date, an event description and a points value.
 */
package com.lormetia.school.model.response;

/**
 * One row of the account's points record.
 */
public class MyAccountDetailResponse {
    private String date;
    private String eventDes;
    /**
     * points is text, so any sign or formatting arrives as is and must be parsed before
     * arithmetic.
     */
    private String points;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getEventDes() {
        return eventDes;
    }

    public void setEventDes(String eventDes) {
        this.eventDes = eventDes;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }
}
