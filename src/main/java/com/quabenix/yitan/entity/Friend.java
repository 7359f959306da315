/*
 * Describes one entry in a friend list. It holds int ids, mobile and remark strings, an address, a
 * current Location, a history list of Locations, a post_at timestamp stored as a long, a power
 * value, and alarm, is_me, shield and be_shield flags.
 */
package com.quabenix.yitan.entity;

import java.util.List;

public class Friend {


    private String address;
    private boolean alarm;
    /**
     * be_shield and shield are separate flags, each with its own accessor pair, and setting one
     * does not change the other.
     */
    private boolean be_shield;
    private List<Location> history;
    private int id;
    private boolean is_me;
    private Location location;
    private String mobile;
    /**
     * post_at is a long here, while MeInfo keeps its post_at as an int.
     */
    private long post_at;
    /**
     * power starts at 82, so an instance whose power is never set reports 82 rather than 0.
     */
    private int power = 82;
    private String remark;
    private boolean shield;
    private int user_id;

    public boolean isBe_shield() {
        return be_shield;
    }

    public void setBe_shield(boolean be_shield) {
        this.be_shield = be_shield;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public boolean isAlarm() {
        return alarm;
    }

    public void setAlarm(boolean alarm) {
        this.alarm = alarm;
    }

    public List<Location> getHistory() {
        return history;
    }

    public void setHistory(List<Location> history) {
        this.history = history;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isIs_me() {
        return is_me;
    }

    /**
     * Writes is_me. It is named setIsMe while the matching getter is isIs_me, so the two names
     * differ in form.
     */
    public void setIsMe(boolean is_me) {
        this.is_me = is_me;
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public long getPost_at() {
        return post_at;
    }

    public void setPost_at(long post_at) {
        this.post_at = post_at;
    }

    public int getPower() {
        return power;
    }

    public void setPower(int power) {
        this.power = power;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public boolean isShield() {
        return shield;
    }

    public void setShield(boolean shield) {
        this.shield = shield;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }
}
