/*
 * Serializable holder for the settings of one web page view: its address and title, display flags,
 * and extra strings such as post data and a post URL. Callers fill it through the setters and read
 * it back through the getters, and no method checks a field or links one field to another.
 */
package com.lormetia.dancer.model.request;

import java.io.Serializable;

public class WebArguments implements Serializable {

    /**
     * Fixed so that instances serialized earlier still deserialize after fields change; changing
     * the number makes old serialized copies unreadable.
     */
    private static final long serialVersionUID = 3864823719575812401L;
    
    private String url;
    private String title;
    /**
     * The only field given a starting value: the title shows unless setShowTitle(false) is called,
     * while every other flag starts false.
     */
    private boolean isShowTitle = true;
    private int type;
    private boolean isTransparent;
    private String h5NeedParams;

    private boolean isShowShare;
    private String postData;
    private String postUrl;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isShowTitle() {
        return isShowTitle;
    }

    public void setShowTitle(boolean isShowTitle) {
        this.isShowTitle = isShowTitle;
    }
    
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
    
    public boolean isTransparent() {
        return isTransparent;
    }

    public void setTransparent(boolean isTransparent) {
        this.isTransparent = isTransparent;
    }

    public String getH5NeedParams() {
        return h5NeedParams;
    }

    public void setH5NeedParams(String h5NeedParams) {
        this.h5NeedParams = h5NeedParams;
    }
    
    public boolean isShowShare() {
        return isShowShare;
    }

    public void setShowShare(boolean isShowShare) {
        this.isShowShare = isShowShare;
    }

    public String getPostData() {
        return postData;
    }

    public void setPostData(String postData) {
        this.postData = postData;
    }

    public String getPostUrl() {
        return postUrl;
    }

    public void setPostUrl(String postUrl) {
        this.postUrl = postUrl;
    }
}
