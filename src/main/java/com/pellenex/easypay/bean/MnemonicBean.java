package com.pellenex.easypay.bean;

/**
 * Outer reply of every ApiService call. data is the inner JSON text {code, message, data}, kept
 * exactly as received because the signature is checked over it.
 */
public class MnemonicBean {
    //内层 JSON 字符串
    private String data;
    //data 的签名，可为空
    private String signature;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
