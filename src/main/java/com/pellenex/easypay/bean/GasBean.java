package com.pellenex.easypay.bean;

/**
 * Reply of getEstimateGas: data is the estimated gas limit as text.
 */
public class GasBean extends DataBean {

    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
