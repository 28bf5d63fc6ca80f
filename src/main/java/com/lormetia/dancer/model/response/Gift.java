/*
 * Holds a gift's id, name, image link and bean count as private fields, each read and written
 * through its own getter and setter pair.
 */
package com.lormetia.dancer.model.response;

public class Gift {
    private String id;
    private String name;
    private String imgUrl;
    /**
     * Primitive int, so it reads 0 until set, unlike the nullable Integer counts in classes such
     * as Music.
     */
    private int beanNumber;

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

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getBeanNumber() {
        return beanNumber;
    }

    public void setBeanNumber(int beanNumber) {
        this.beanNumber = beanNumber;
    }
}
