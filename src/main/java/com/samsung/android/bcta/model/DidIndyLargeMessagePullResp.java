/*
 * Pairs a message byte chunk with a long count named remains. Both are set in the constructor, and
 * the getters return them unchanged.
 */
package com.samsung.android.bcta.model;

public class DidIndyLargeMessagePullResp {

    private byte[] message;
    private long remains;

    public DidIndyLargeMessagePullResp(byte[] message, long remains) {
        this.message = message;
        this.remains = remains;
    }

    public byte[] getMessage() {
        return message;
    }

    public long getRemains() {
        return remains;
    }
}
