/*
 * Pairs a sender public key with a long total length. Both are set once in the constructor and
 * returned unchanged by the getters.
 */
package com.samsung.android.bcta.model;

public class DidIndyUnpackMessageResp {

    private byte[] senderPublicKey;
    private long totalLength;

    public DidIndyUnpackMessageResp(byte[] senderPublicKey, long totalLength) {
        this.senderPublicKey = senderPublicKey;
        this.totalLength = totalLength;
    }

    public byte[] getSenderPublicKey() {
        return senderPublicKey;
    }

    public long getTotalLength() {
        return totalLength;
    }
}
