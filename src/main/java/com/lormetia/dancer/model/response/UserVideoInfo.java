/*
 * Plain data holder for one user video: a URL, title, description and star id. Each field has a
 * getter and setter with no checks, so any field stays null until it is set.
 */
package com.lormetia.dancer.model.response;

public class UserVideoInfo {
    private String url;
    private String title;
    private String description;
    private String starId;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getStarId() {
        return starId;
    }

    public void setStarId(String starId) {
        this.starId = starId;
    }
}
