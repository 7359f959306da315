/*
 * Carries a set of purchase values: a bound phone, a count, a current-time string, tips, a VIP
 * type, a lifetime flag, and lists of Payment options and PricesBean price tiers. Every field goes
 * through a plain getter and setter with no checks. Unset lists stay null, so a caller must test
 * for null before iterating payment or prices.
 */
package com.quabenix.yitan.entity;

import java.util.List;

public class BuyData {


    private String bind_phone;
    private int cnt;
    private String now;
    private List<Payment> payment;
    private List<PricesBean> prices;
    private String tips;
    /**
     * The accessors for aLifeVip are named isaLifeVip and setaLifeVip, keeping the lowercase a
     * right after the prefix, so searches for isALifeVip will not find them.
     */
    private boolean aLifeVip;

    public boolean isaLifeVip() {
        return aLifeVip;
    }

    public void setaLifeVip(boolean aLifeVip) {
        this.aLifeVip = aLifeVip;
    }

    /**
     * vip_type starts at 1 rather than 0, so an instance whose type is never set still reports 1.
     */
    private int vip_type = 1;

    public String getBind_phone() {
        return bind_phone;
    }

    public void setBind_phone(String bind_phone) {
        this.bind_phone = bind_phone;
    }

    public int getCnt() {
        return cnt;
    }

    public void setCnt(int cnt) {
        this.cnt = cnt;
    }

    public String getNow() {
        return now;
    }

    public void setNow(String now) {
        this.now = now;
    }

    public List<Payment> getPayment() {
        return payment;
    }

    public void setPayment(List<Payment> payment) {
        this.payment = payment;
    }

    public List<PricesBean> getPrices() {
        return prices;
    }

    public void setPrices(List<PricesBean> prices) {
        this.prices = prices;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public int getVip_type() {
        return vip_type;
    }

    public void setVip_type(int vip_type) {
        this.vip_type = vip_type;
    }

    /**
     * One price tier. The prices, discount, day and end time are all held as strings, so any
     * arithmetic or date comparison needs parsing first, with null and non-numeric text handled by
     * the caller. id is the only numeric field.
     */
    public static class PricesBean {

        private String actual_price;
        private String day;
        private String discount;
        private int id;
        private String name;
        private String original_price;
        private String time_end;

        public String getActual_price() {
            return actual_price;
        }

        public void setActual_price(String actual_price) {
            this.actual_price = actual_price;
        }

        public String getDay() {
            return day;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public String getDiscount() {
            return discount;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getOriginal_price() {
            return original_price;
        }

        public void setOriginal_price(String original_price) {
            this.original_price = original_price;
        }

        public String getTime_end() {
            return time_end;
        }

        public void setTime_end(String time_end) {
            this.time_end = time_end;
        }
    }

}
