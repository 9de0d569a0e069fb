/*
 * Single-method callback handing one untyped value back to its caller.
 */
package com.pellenex.easypay.interback;

public interface StringBack {
    void setString(Object data);
}
