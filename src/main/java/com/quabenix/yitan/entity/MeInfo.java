/*
 * Describes a user record marked by is_me. It holds an int id, name, avatar and mobile strings, a
 * Location with an address, and a post_at int. VIP data is split across an is_vip flag, an expiry
 * string, an int state and a lifetime flag. Values pass through plain accessors with no link
 * between them, so is_vip, vip_state and a_lifetime can each be set independently.
 */
package com.quabenix.yitan.entity;

public class MeInfo {


    private String address;
    private String avatar;
    private int id;
    private boolean is_me;
    private boolean is_vip;
    private Location location;
    private String mobile;
    private String name;
    /**
     * post_at is an int here, unlike the long post_at in Friend, so it can hold at most
     * 2147483647.
     */
    private int post_at;
    /**
     * The expiry is kept as text, not a parsed date, so any comparison with the current time needs
     * parsing by the caller.
     */
    private String vip_expire_at;
    private int vip_state;
    private boolean a_lifetime;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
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

    public void setIs_me(boolean is_me) {
        this.is_me = is_me;
    }

    public boolean isIs_vip() {
        return is_vip;
    }

    public void setIs_vip(boolean is_vip) {
        this.is_vip = is_vip;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPost_at() {
        return post_at;
    }

    public void setPost_at(int post_at) {
        this.post_at = post_at;
    }

    public String getVip_expire_at() {
        return vip_expire_at;
    }

    public void setVip_expire_at(String vip_expire_at) {
        this.vip_expire_at = vip_expire_at;
    }


    public int getVip_state() {
        return vip_state;
    }

    public void setVip_state(int vip_state) {
        this.vip_state = vip_state;
    }

    public boolean isA_lifetime() {
        return a_lifetime;
    }

    public void setA_lifetime(boolean a_lifetime) {
        this.a_lifetime = a_lifetime;
    }
}
