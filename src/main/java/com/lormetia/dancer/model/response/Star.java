/*
 * Holds a star's id, cnName, image, description, producCount, heat and two live fields. Both live
 * fields are Strings, so a check of liveStatus compares against the String "1" and must use equals
 * rather than ==.
 */
package com.lormetia.dancer.model.response;

/**
 * liveStatus "1" means the star is live or has a live planned at livePlainStartTime.
 */
public class Star {
    private String id;
    private String cnName;
    private String image;
    private String description;
    /**
     * producCount and heat are primitive ints, so a missing value reads as 0.
     */
    private int producCount;
    private int heat;
    private String liveStatus;
    /**
     * Text, not a number, so it must be parsed before any time comparison; the setter keeps
     * whatever string it is given.
     */
    private String livePlainStartTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCnName() {
        return cnName;
    }

    public void setCnName(String cnName) {
        this.cnName = cnName;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getProducCount() {
        return producCount;
    }

    public void setProducCount(int producCount) {
        this.producCount = producCount;
    }

    public int getHeat() {
        return heat;
    }

    public void setHeat(int heat) {
        this.heat = heat;
    }

    public String getLiveStatus() {
        return liveStatus;
    }

    public void setLiveStatus(String liveStatus) {
        this.liveStatus = liveStatus;
    }

    public String getLivePlainStartTime() {
        return livePlainStartTime;
    }

    public void setLivePlainStartTime(String livePlainStartTime) {
        this.livePlainStartTime = livePlainStartTime;
    }
}
