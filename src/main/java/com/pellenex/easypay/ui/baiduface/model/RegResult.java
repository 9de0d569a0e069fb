package com.pellenex.easypay.ui.baiduface.model;

/**
 * Reply of a successful face-service call, kept as the raw JSON text.
 */
public class RegResult {

    private String jsonRes;

    public String getJsonRes() {
        return jsonRes;
    }

    public void setJsonRes(String jsonRes) {
        this.jsonRes = jsonRes;
    }
}
