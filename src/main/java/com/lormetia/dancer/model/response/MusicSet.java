/*
 * Holds one music set's id, name, image, category name and play count, and implements Serializable
 * so it can be written with Java serialization.
 */
package com.lormetia.dancer.model.response;

import java.io.Serializable;

public class MusicSet implements Serializable {
    /**
     * Kept at 1L so older serialized data stays readable after fields are added; changing a
     * field's type breaks that.
     */
    private static final long serialVersionUID = 1L;
    private String id;
    private String name;
    private String image;
    private String categoryName;
    /**
     * Integer, so null until set rather than 0.
     */
    private Integer playQty;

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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public Integer getPlayQty() {
        return playQty;
    }

    public void setPlayQty(Integer playQty) {
        this.playQty = playQty;
    }
}
