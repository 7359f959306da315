/*
 * Wraps a single pay_status flag, which stays false until setPay_status is called with true.
 */
package com.quabenix.yitan.entity;

public class BuyResult {

    private boolean pay_status;

    public boolean isPay_status() {
        return pay_status;
    }

    public void setPay_status(boolean pay_status) {
        this.pay_status = pay_status;
    }
}
