package com.pellenex.easypay.bean;

/**
 * Reply of getBalance; failures are built locally with only code and message set.
 */
public class BalanceBean extends DataBean {
    //余额
    private double data;

    public double getData() {
        return data;
    }

    public void setData(double data) {
        this.data = data;
    }
}
