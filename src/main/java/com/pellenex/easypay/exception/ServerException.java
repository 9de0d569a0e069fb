package com.pellenex.easypay.exception;

/**
 * An error reported by the server: its code and message.
 */
public class ServerException extends RuntimeException {
    public int code;
    public String message;
}
