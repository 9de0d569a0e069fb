package com.pellenex.easypay.bean;

/**
 * Reply of getGasPrice: data is the gas price in wei as text.
 */
public class GasPriceBean extends DataBean {

    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
