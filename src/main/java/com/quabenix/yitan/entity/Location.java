/*
 * Plain mutable bean with no validation; unset coordinates read as 0.0 and an unset address as
 * null, so callers cannot tell a missing point from one at 0,0.
 */
package com.quabenix.yitan.entity;

/**
 * One position: the last one of a user, a point of a track, or what LocationService posts as
 * Payload 101.
 */
public class Location {

    private double latitude;
    private double longitude;
    private String address;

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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
