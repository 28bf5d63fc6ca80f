/*
 * Bean for one fan: a name, an avatar and a time value.
 */
package com.lormetia.dancer.model.response;

public class FansListResponse {
    private String name;
    private String avatar;
    /**
     * A primitive long, so a missing time reads as 0.
     */
    private long time;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
