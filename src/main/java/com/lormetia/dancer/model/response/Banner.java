/*
 * Bean for one banner: an image, a type, a uri, a title, text content and a color. A caller
 * branches on type to decide what a tap does.
 */
package com.lormetia.dancer.model.response;

/**
 * type: 1 recommended music, 2 web page (uri), 3 text content, 4 Taobao item (uri); null does nothing.
 */
public class Banner {
    private String image;
    /**
     * Boxed Integer, so a missing type stays null, which the class comment maps to doing nothing.
     */
    private Integer type;
    /**
     * Read for the web page and item types; the other types leave it unused.
     */
    private String uri;
    private String title;
    private String content;
    /**
     * The color is a raw string; nothing here parses or checks its format.
     */
    private String color;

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

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
