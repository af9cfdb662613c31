/*
 * Pairs a public key with an encrypted Ed25519 seed blob. The constructor keeps the array
 * references it is given, and the getters return those same arrays without copying them.
 */
package com.samsung.android.bcta.model;

public class DidIndyCreateKeyResp {

    private byte[] publicKey;
    private byte[] encryptedEd25519SeedInfo;

    public DidIndyCreateKeyResp(byte[] publicKey, byte[] encryptedEd25519SeedInfo) {
        this.publicKey = publicKey;
        this.encryptedEd25519SeedInfo = encryptedEd25519SeedInfo;
    }

    public byte[] getEncryptedEd25519SeedInfo() {
        return encryptedEd25519SeedInfo;
    }

    public byte[] getPublicKey() {
        return publicKey;
    }
}
