/*
 * Mutable bean for one address entry; all fields are primitives or String, which keeps the whole
 * object serializable as an intent extra.
 */
package com.quabenix.yitan.entity;

import java.io.Serializable;

/**
 * A saved address of the user. Serializable so it travels to the address editor as an intent
 * extra; id 0 means not saved yet.
 */
public class MyAddress implements Serializable {

    private int id;
    /**
     * name and address are separate strings; both stay null until set.
     */
    private String name;
    private String address;
    /**
     * Coordinates are plain doubles defaulting to 0.0, so an address without a position reads as
     * 0,0.
     */
    private double latitude;
    private double longitude;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
