/*
 * Holds one activity's id, title, address, image, view count and description, each behind a getter
 * and setter.
 */
package com.lormetia.dancer.model.response;

public class StarActivityInNear {
    private String id;
    private String title;
    /**
     * Free text; nothing here checks or parses it.
     */
    private String address;
    private String image;
    /**
     * Primitive int, read as 0 until set.
     */
    private int viewQty;
    private String description;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getViewQty() {
        return viewQty;
    }

    public void setViewQty(int viewQty) {
        this.viewQty = viewQty;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
