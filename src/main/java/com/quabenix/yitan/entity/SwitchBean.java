/*
 * Holds one switch record that links a user, a friend and a location by int ids, with entry and
 * leave values plus a mobile and a remark string.
 */
package com.quabenix.yitan.entity;

public class SwitchBean {


    /**
     * entry and leave both start at 1, unlike NotifyBean where they start at 0. A newly built
     * SwitchBean therefore reports 1 for each until set.
     */
    private int entry = 1;
    private int friend_id;
    private int id;
    private int leave = 1;
    private int location_id;
    private String mobile;
    private String remark;
    private int user_id;

    public int getEntry() {
        return entry;
    }

    public void setEntry(int entry) {
        this.entry = entry;
    }

    public int getFriend_id() {
        return friend_id;
    }

    public void setFriend_id(int friend_id) {
        this.friend_id = friend_id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getLeave() {
        return leave;
    }

    public void setLeave(int leave) {
        this.leave = leave;
    }

    public int getLocation_id() {
        return location_id;
    }

    public void setLocation_id(int location_id) {
        this.location_id = location_id;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }
}
