/*
 * Groups four byte arrays: an encrypted CEK, a recipient public key, an encrypted sender value and
 * a nonce. The constructor takes them in that order and stores each reference as given.
 */
package com.samsung.android.bcta.model;

public class DidIndyProtectedAuthCryptResp {
    private byte[] encryptedCek;
    private byte[] recipientPublicKey;
    private byte[] encryptedSender;
    private byte[] nonce;

    /**
     * The parameter order differs from the getters' alphabetical order below, so callers must
     * follow this signature when building the object.
     */
    public DidIndyProtectedAuthCryptResp(byte[] encryptedCek, byte[] recipientPublicKey, byte[] encryptedSender, byte[] nonce) {
        this.encryptedCek = encryptedCek;
        this.recipientPublicKey = recipientPublicKey;
        this.encryptedSender = encryptedSender;
        this.nonce = nonce;
    }

    public byte[] getEncryptedCek() {
        return encryptedCek;
    }

    public byte[] getEncryptedSender() {
        return encryptedSender;
    }

    public byte[] getNonce() {
        return nonce;
    }

    public byte[] getRecipientPublicKey() {
        return recipientPublicKey;
    }
}
