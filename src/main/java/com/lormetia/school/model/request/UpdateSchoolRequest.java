/*
 * Holds five String fields for a school update; each starts null and changes only through its
 * setter.
 */
package com.lormetia.school.model.request;

/**
 * Body of /school/update. Only the fields that are set are serialized, so one call changes one item.
 */
public class UpdateSchoolRequest {
    /**
     * Carries the scope as an id, while SchoolDetailResponse reports it only by businessScopeName.
     */
    private String businessScopeId;
    private String name;
    private String motto;
    /**
     * Sent as a code string; no format is checked here.
     */
    private String regionCode;
    /**
     * Kept as a String, so no date format is enforced.
     */
    private String createTime;

    public String getBusinessScopeId() {
        return businessScopeId;
    }

    public void setBusinessScopeId(String businessScopeId) {
        this.businessScopeId = businessScopeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMotto() {
        return motto;
    }

    public void setMotto(String motto) {
        this.motto = motto;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
