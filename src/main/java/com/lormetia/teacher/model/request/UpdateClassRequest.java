/*
 * Holds the class id plus the optional new name, status and campus for a class update.
 */
package com.lormetia.teacher.model.request;

/**
 * Body of /class/updateClass. Unset fields stay null and are left out; status -1 deregisters.
 */
public class UpdateClassRequest {
    private String classId;
    private String name;
    /**
     * Boxed so it can stay null; a primitive would default to 0 and could not be left out.
     */
    private Integer status;
    private String campusId;

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getCampusId() {
        return campusId;
    }

    public void setCampusId(String campusId) {
        this.campusId = campusId;
    }
}
