package com.samsung.android.tzsvc.bts.api;

/**
 * A trusted application's failure, with the error code that callers hand on (1 integrity, 2
 * unauthorized modification, 5 execution failure, 6 session expired).
 */
public class TAException extends Exception {
    private final int errorCode;

    public TAException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
