/*
 * Plain holder of an id, a name and a logo string for one business scope; every field is null
 * until set.
 */
package com.lormetia.school.model.response;

/**
 * One business scope (dance category) a school can choose.
 */
public class BusinessScopeResponse {
    private String id;
    private String name;
    private String logo;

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

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
}
