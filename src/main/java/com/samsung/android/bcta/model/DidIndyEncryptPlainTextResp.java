/*
 * Holds a long total length together with a tag array and a nonce array. All three are fixed at
 * construction, and the getters return those stored values directly.
 */
package com.samsung.android.bcta.model;

public class DidIndyEncryptPlainTextResp {

    private long totalLength;
    private byte[] tag;
    private byte[] nonce;

    public DidIndyEncryptPlainTextResp(long totalLength, byte[] tag, byte[] nonce) {
        this.totalLength = totalLength;
        this.tag = tag;
        this.nonce = nonce;
    }

    public byte[] getNonce() {
        return nonce;
    }

    public byte[] getTag() {
        return tag;
    }

    public long getTotalLength() {
        return totalLength;
    }
}
