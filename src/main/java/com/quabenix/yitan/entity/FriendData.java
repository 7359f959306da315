/*
 * Holds an alarm count, a prompt flag and a list of Friend objects.
 */
package com.quabenix.yitan.entity;

import java.util.List;

public class FriendData {


    private int alarmcnt;
    private List<Friend> friends;
    private boolean prompt;

    public int getAlarmcnt() {
        return alarmcnt;
    }

    public void setAlarmcnt(int alarmcnt) {
        this.alarmcnt = alarmcnt;
    }

    /**
     * The accessor pair is named for friendlist while the backing field is friends, so a search
     * for either name should cover both.
     */
    public List<Friend> getFriendlist() {
        return friends;
    }

    public void setFriendlist(List<Friend> friendlist) {
        this.friends = friendlist;
    }

    public boolean isPrompt() {
        return prompt;
    }

    public void setPrompt(boolean prompt) {
        this.prompt = prompt;
    }


}
