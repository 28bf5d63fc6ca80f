/*
 * Holds a star's id, cnName, description, image and a nullable Integer type, each with a getter
 * and setter.
 */
package com.lormetia.dancer.model.response;

public class StarShow {
    private String id;
    private String cnName;
    private String description;
    private String image;
    /**
     * A boxed Integer, so it is null until set, and unboxing it, for example in a switch
     * statement, throws NullPointerException.
     */
    private Integer type;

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

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
