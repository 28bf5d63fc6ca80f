/*
 * Serializable value object for one music track, built by the constructors or by JSON parsing into
 * a list, as startMusicActivity does. Several fields have two or three getter/setter pairs that
 * differ only in name and all use the same field.
 */
package com.lormetia.dancer.model;

import java.io.Serializable;

public class MusicData implements Serializable {

    /**
     * id is not set by the three-argument constructor and stays null there.
     */
    private String id;
    /**
     * Resource ids default to 0 when no constructor or setter assigns them.
     */
    private int mMusicRes;
    private int mMusicPicRes;
    private String mMusicName;
    private String mMusicAuthor;
    private String mMusicUrl;
    /**
     * No constructor assigns mMusicPicUrl; only setmMusicPicUrl does.
     */
    private String mMusicPicUrl;


    private String mMusicSetName;

    /**
     * Lets a parser create an empty object and fill it through setters.
     */
    public MusicData() {
    }

    /**
     * The argument order differs from the field order: url comes before name and author, and
     * mMusicPicUrl is left null.
     */
    public MusicData(String id, int mMusicRes, int mMusicPicRes, String mMusicUrl, String mMusicName, String mMusicAuthor, String mMusicSetName) {
        this.id = id;
        this.mMusicRes = mMusicRes;
        this.mMusicPicRes = mMusicPicRes;
        this.mMusicName = mMusicName;
        this.mMusicAuthor = mMusicAuthor;
        this.mMusicUrl = mMusicUrl;
        this.mMusicSetName = mMusicSetName;
    }

    /**
     * Sets only name, author and url; id and mMusicSetName stay null.
     */
    public MusicData(String mMusicUrl, String mMusicName, String mMusicAuthor) {
        this.mMusicRes = mMusicRes;
        this.mMusicPicRes = mMusicPicRes;
        this.mMusicName = mMusicName;
        this.mMusicAuthor = mMusicAuthor;
        this.mMusicUrl = mMusicUrl;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getMusicRes() {
        return mMusicRes;
    }

    public int getMusicPicRes() {
        return mMusicPicRes;
    }

    public String getMusicName() {
        return mMusicName;
    }

    public String getMusicAuthor() {
        return mMusicAuthor;
    }

    /**
     * getmMusicUrl and getMMusicUrl return the same field, so a write through either setter shows
     * in both.
     */
    public String getmMusicUrl() {
        return mMusicUrl;
    }

    public void setmMusicUrl(String mMusicUrl) {
        this.mMusicUrl = mMusicUrl;
    }

    public int getmMusicRes() {
        return mMusicRes;
    }

    public void setmMusicRes(int mMusicRes) {
        this.mMusicRes = mMusicRes;
    }

    public int getmMusicPicRes() {
        return mMusicPicRes;
    }

    public void setmMusicPicRes(int mMusicPicRes) {
        this.mMusicPicRes = mMusicPicRes;
    }

    public String getmMusicPicUrl() {
        return mMusicPicUrl;
    }

    public void setmMusicPicUrl(String mMusicPicUrl) {
        this.mMusicPicUrl = mMusicPicUrl;
    }

    public String getmMusicName() {
        return mMusicName;
    }

    public void setmMusicName(String mMusicName) {
        this.mMusicName = mMusicName;
    }

    public String getmMusicAuthor() {
        return mMusicAuthor;
    }

    public void setmMusicAuthor(String mMusicAuthor) {
        this.mMusicAuthor = mMusicAuthor;
    }

    public String getmMusicSetName() {
        return mMusicSetName;
    }

    public void setmMusicSetName(String mMusicSetName) {
        this.mMusicSetName = mMusicSetName;
    }

    /**
     * Third name for the same field that getMusicName and getmMusicName read.
     */
    public String getMMusicName() {
        return mMusicName;
    }

    public void setMMusicName(String mMusicName) {
        this.mMusicName = mMusicName;
    }

    public String getMMusicAuthor() {
        return mMusicAuthor;
    }

    public void setMMusicAuthor(String mMusicAuthor) {
        this.mMusicAuthor = mMusicAuthor;
    }

    public String getMMusicUrl() {
        return mMusicUrl;
    }

    public void setMMusicUrl(String mMusicUrl) {
        this.mMusicUrl = mMusicUrl;
    }

    @Override
    public String toString() {
        // Only id, url and name appear, so the other fields are missing from log output.
        return "MusicData{" +
                "id='" + id + '\'' +
                ", mMusicUrl='" + mMusicUrl + '\'' +
                ", mMusicName='" + mMusicName + '\'' +
                '}';
    }
}
