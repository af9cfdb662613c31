/*
 * Checked exception that carries an integer error code and logs a warning with message and code
 * whenever one is constructed.
 */
package com.samsung.android.coldwalletservice.common;

import com.samsung.android.coldwalletservice.utils.Log;

public class CWException extends Exception {
    public final int errCode;

    public CWException(String message, int errCode) {
        super(message);
        this.errCode = errCode;
        Log.warn("CWException", message + " errCode = " + errCode);
    }
}
