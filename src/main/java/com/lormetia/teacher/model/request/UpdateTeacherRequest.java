/*
 * Holds the teacher id and the optional profile changes for a teacher update: status, name, sex,
 * dates, campus and the list of teaching scopes.
 */
package com.lormetia.teacher.model.request;

import java.util.List;

/**
 * Body of /teacher/updatedTeacher. Unset fields stay null and are left out; status -1 deregisters.
 */
public class UpdateTeacherRequest {
    private String teacherId;
    /**
     * status and sex are boxed for the same reason as the other optional fields: a primitive could
     * not stay null and would default to 0.
     */
    private Integer status;
    private String name;
    private Integer sex;
    /**
     * Dates are plain Strings; no format is checked here.
     */
    private String birthday;
    private String joinTime;
    private String campusId;
    /**
     * null and an empty list differ here: only null counts as unset, so an empty list is a real
     * value.
     */
    private List<String> teachingScopeList;

    public String getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getSex() {
        return sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getJoinTime() {
        return joinTime;
    }

    public void setJoinTime(String joinTime) {
        this.joinTime = joinTime;
    }

    public String getCampusId() {
        return campusId;
    }

    public void setCampusId(String campusId) {
        this.campusId = campusId;
    }

    public List<String> getTeachingScopeList() {
        return teachingScopeList;
    }

    public void setTeachingScopeList(List<String> teachingScopeList) {
        this.teachingScopeList = teachingScopeList;
    }
}
