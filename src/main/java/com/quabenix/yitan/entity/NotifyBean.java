/*
 * Holds one notification setting: int entry and leave values, a location point with its
 * location_id, and a range.
 */
package com.quabenix.yitan.entity;

public class NotifyBean {


    private int entry;
    private int leave;
    private Location loc_point;
    private int location_id;
    /**
     * range defaults to 300, so an instance whose range is never set reports 300, while entry and
     * leave default to 0.
     */
    private int range = 300;

    public int getEntry() {
        return entry;
    }

    public void setEntry(int entry) {
        this.entry = entry;
    }

    public int getLeave() {
        return leave;
    }

    public void setLeave(int leave) {
        this.leave = leave;
    }

    public Location getLoc_point() {
        return loc_point;
    }

    public void setLoc_point(Location loc_point) {
        this.loc_point = loc_point;
    }

    public int getLocation_id() {
        return location_id;
    }

    public void setLocation_id(int location_id) {
        this.location_id = location_id;
    }

    public int getRange() {
        return range;
    }

    public void setRange(int range) {
        this.range = range;
    }

}
