/*
 * Wrapper around the list of purchase records; list stays null when it is never set.
 */
package com.quabenix.yitan.entity;

import java.util.List;

/**
 * Purchase records shown in the marquee of the VIP screen.
 */
public class UserBuyData {

    private List<BuyBean> list;

    public List<BuyBean> getList() {
        return list;
    }

    public void setList(List<BuyBean> list) {
        this.list = list;
    }

    /**
     * A static nested class, so a parser can create it without an outer UserBuyData instance.
     */
    public static class BuyBean {

        /**
         * Ready-made text, e.g. "用户138****1234开通了年度会员".
         */
        private String text;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
