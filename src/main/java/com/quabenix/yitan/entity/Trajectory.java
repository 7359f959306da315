/*
 * Bean for one option of the track-range list: name is the label to show and value the
 * whole-number range.
 */
package com.quabenix.yitan.entity;

/**
 * One track range offered by the configs, e.g. name "最近5小时" with value 5 (hours).
 */
public class Trajectory {

    private String name;
    private int value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
