/*
 * Carries the two values needed to create a class, its campus id and its name, with plain
 * accessors.
 */
package com.lormetia.teacher.model.request;

/**
 * Body of /class/createClass.
 */
public class ClassRequest {
    private String campusId;
    private String name;

    public String getCampusId() {
        return campusId;
    }

    public void setCampusId(String campusId) {
        this.campusId = campusId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
