/*
 * Describes one payment option by name and display text, with an on/off flag.
 */
package com.quabenix.yitan.entity;

import com.google.gson.annotations.SerializedName;

public class Payment {

    @SerializedName("switch")
    private boolean switchX;
    private String text;
    private String name;

    public boolean isSwitchX() {
        return switchX;
    }

    public void setSwitchX(boolean switchX) {
        this.switchX = switchX;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
