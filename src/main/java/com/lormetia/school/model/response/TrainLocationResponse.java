/*
 * Carries one campus as the server returns it: an id, a display name, a phone number, address text
 * and map coordinates. Each value sits behind a plain getter and setter with no logic of its own.
 */
package com.lormetia.school.model.response;

/**
 * One campus (training location) with its map position.
 */
public class TrainLocationResponse {
    private String id;
    private String name;
    private String phone;
    private String addressName;
    /**
     * Coordinates are primitive doubles, so a coordinate that was never set reads as 0.0 and
     * cannot be told apart from a real zero.
     */
    private double addressLat;
    private double addressLng;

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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddressName() {
        return addressName;
    }

    public void setAddressName(String addressName) {
        this.addressName = addressName;
    }

    public double getAddressLat() {
        return addressLat;
    }

    public void setAddressLat(double addressLat) {
        this.addressLat = addressLat;
    }

    public double getAddressLng() {
        return addressLng;
    }

    public void setAddressLng(double addressLng) {
        this.addressLng = addressLng;
    }
}
