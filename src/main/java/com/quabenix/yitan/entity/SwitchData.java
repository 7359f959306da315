/*
 * Wraps the list of SwitchBean records in the switches field, which stays null until setSwitches
 * runs.
 */
package com.quabenix.yitan.entity;

import java.util.List;

public class SwitchData {


    private List<SwitchBean> switches;

    public List<SwitchBean> getSwitches() {
        return switches;
    }

    public void setSwitches(List<SwitchBean> switches) {
        this.switches = switches;
    }

}
