/*
 * Holds an image, a uri and an int type; type is primitive, so an unset type reads 0 and looks the
 * same as a real type 0.
 */
package com.lormetia.dancer.model.response;

public class SplashResponse {
    private String image;
    private String uri;
    private int type;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
