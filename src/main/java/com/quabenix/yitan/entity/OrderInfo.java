/*
 * Holds an order number, an order string and a nested WechatInfo with payment parameters.
 */
package com.quabenix.yitan.entity;

public class OrderInfo {


    private WechatInfo order_info;
    private String order_no;
    private String order_string;

    public WechatInfo getOrder_info() {
        return order_info;
    }

    public void setOrder_info(WechatInfo order_info) {
        this.order_info = order_info;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getOrder_string() {
        return order_string;
    }

    public void setOrder_string(String order_string) {
        this.order_string = order_string;
    }

    /**
     * WechatInfo is an inner, non-static class, so creating one directly in code needs an
     * enclosing OrderInfo instance. Its fields are public and have no accessors.
     */
    public class WechatInfo {
        public String appid;
        public String mch_id;
        public String nonce_str;
        public String sign;
        public String prepay_id;
        public String time_stamp;


        /**
         * Prints every field as given, including sign and nonce_str, so its output carries the
         * full set of payment parameters.
         */
        @Override
        public String toString() {
            return "WechatInfo{" +
                    "appid='" + appid + '\'' +
                    ", mch_id='" + mch_id + '\'' +
                    ", nonce_str='" + nonce_str + '\'' +
                    ", sign='" + sign + '\'' +
                    ", prepay_id='" + prepay_id + '\'' +
                    ", time_stamp='" + time_stamp + '\'' +
                    '}';
        }
    }
}
