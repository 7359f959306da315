/*
 * Wraps a list of NotifyBean items in the rconf field, which stays null until setRconf runs.
 */
package com.quabenix.yitan.entity;

import java.util.List;

public class NotifyData {


    private List<NotifyBean> rconf;

    public List<NotifyBean> getRconf() {
        return rconf;
    }

    public void setRconf(List<NotifyBean> rconf) {
        this.rconf = rconf;
    }

}
