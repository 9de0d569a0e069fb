/*
 * Unchecked exception pairing a numeric error code and display message with its underlying cause.
 */
package com.pellenex.easypay.exception;

public class ApiException extends RuntimeException {
    public String message;

    public int code;

    public ApiException(Throwable throwable, int code) {
        super(throwable);
        this.code = code;
    }

}
