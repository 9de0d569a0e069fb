package com.pellenex.easypay.bean;

/**
 * Common reply fields code and message; subclasses declare their own data with its own type.
 */
public class BaseBean {
    //返回码，200 为成功
    private int code;
    //返回信息
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
