/*
 * Holds a token string and an is_vip flag, which stay null and false until their setters run.
 */
package com.quabenix.yitan.entity;

public class LoginInfo {


    private String token;
    private boolean is_vip;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public boolean isIs_vip() {
        return is_vip;
    }

    public void setIs_vip(boolean is_vip) {
        this.is_vip = is_vip;
    }
}
