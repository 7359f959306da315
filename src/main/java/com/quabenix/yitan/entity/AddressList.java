/*
 * Holds a list of MyAddress entries in the locations field, which stays null until setLocations is
 * called.
 */
package com.quabenix.yitan.entity;

import java.util.List;

public class AddressList {


    private List<MyAddress> locations;

    public List<MyAddress> getLocations() {
        return locations;
    }

    public void setLocations(List<MyAddress> locations) {
        this.locations = locations;
    }

}
