package com.lormetia.school.model.response;

/**
 * One campus row of the school's campus list.
 */
public class CreateNewWebsiteResponse {
    private String id;
    private String name;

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
}
