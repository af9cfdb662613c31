/*
 * Pairs an encrypted message with its nonce. Both arrays are stored by reference when the object
 * is built, and the getters return them unchanged.
 */
package com.samsung.android.bcta.model;

public class DidIndyCryptoBoxEasyResp {

    private byte[] encryptedMessage;
    private byte[] nonce;

    public DidIndyCryptoBoxEasyResp(byte[] encryptedMessage, byte[] nonce) {
        this.encryptedMessage = encryptedMessage;
        this.nonce = nonce;
    }

    public byte[] getEncryptedMessage() {
        return encryptedMessage;
    }

    public byte[] getNonce() {
        return nonce;
    }
}
