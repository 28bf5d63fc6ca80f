/*
 * Holds one subscription entry: star_id, cn_name, description, image, producCount and heat.
 */
package com.lormetia.dancer.model.response;

public class SubscriptionListResponse {
    /**
     * star_id and cn_name keep underscores in their accessors (getStar_id, getCn_name) while
     * producCount does not, so this entry shares no property names with Star for the id and cnName
     * values.
     */
    private String star_id;
    private String cn_name;
    private String description;
    private String image;
    /**
     * producCount and heat are ints, 0 until set.
     */
    private int producCount;
    private int heat;

    public String getStar_id() {
        return star_id;
    }

    public void setStar_id(String star_id) {
        this.star_id = star_id;
    }

    public String getCn_name() {
        return cn_name;
    }

    public void setCn_name(String cn_name) {
        this.cn_name = cn_name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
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
}
