/*
 * Holds a success flag, a numeric status code and optional response bytes.
 */
package com.samsung.android.coldwalletservice.auth;

public class AuthResult
{
    public final byte[] data;
    public final int code;
    public final boolean success;

    public AuthResult(boolean success, int code, byte[] data) {
        this.success = success;
        this.data = data;
        this.code = code;
    }
}
