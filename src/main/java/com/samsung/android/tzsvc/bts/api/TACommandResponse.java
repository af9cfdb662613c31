/*
 * Holds a TA command result: response code, error message and response bytes, all set in the
 * constructor, with setters for the code and message.
 */
package com.samsung.android.tzsvc.bts.api;

public class TACommandResponse {
    public String mErrorMsg;
    public byte[] mResponse;
    public int mResponseCode;

    public TACommandResponse(int responsecode, String msg, byte[] response) {
        this.mResponseCode = responsecode;
        this.mErrorMsg = msg;
        this.mResponse = response;
    }

    public void setErrorMsg(String msg) {
        this.mErrorMsg = msg;
    }

    public void setResponseCode(int code) {
        this.mResponseCode = code;
    }
}
