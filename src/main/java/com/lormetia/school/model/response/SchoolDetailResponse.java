/*
 * Profile reply made of six Strings; every field is null until set, and nothing is parsed.
 */
package com.lormetia.school.model.response;

/**
 * School profile from /school/getSchoolDetail.
 */
public class SchoolDetailResponse {
    private String name;
    private String logo;
    private String motto;
    /**
     * A String, so no date format is enforced.
     */
    private String createTime;
    /**
     * Reports the scope by name, while UpdateSchoolRequest sends it by businessScopeId, so the
     * name here cannot be sent back as is.
     */
    private String businessScopeName;
    /**
     * Likewise a display name, not the regionCode that the update request takes.
     */
    private String cityName;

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

    public String getMotto() {
        return motto;
    }

    public void setMotto(String motto) {
        this.motto = motto;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getBusinessScopeName() {
        return businessScopeName;
    }

    public void setBusinessScopeName(String businessScopeName) {
        this.businessScopeName = businessScopeName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}
