package com.pellenex.easypay.ui.baiduface.exception;

/**
 * Failure of a face-service call: a transport error, or the error code and message the service
 * replied with.
 */
public class FaceError extends Exception {

    /** The service could not be reached or its reply could not be read. */
    public static final int NETWORK_ERROR = -1;

    private final int errorCode;
    private final String errorMessage;

    public FaceError(int errorCode, String errorMessage) {
        super(errorCode + ": " + errorMessage);
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public FaceError(int errorCode, String errorMessage, Throwable cause) {
        super(errorCode + ": " + errorMessage, cause);
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
