/*
 * Callback for a reply's data and signature, a failure, or a coded error.
 */
package com.pellenex.easypay.interback;

public interface InfoBack {
    void success(Object data, String signature);
    void fail(String err);
    void errorCode(int code, String err);
}
