/*
 * Combines an encrypted byte array with a string value. The array is kept by reference without any
 * conversion, and the string is stored exactly as passed.
 */
package com.samsung.android.bcta.model;

public class DidIndyStoreCredentialSecureResp {
    private byte[] encrypted_v;
    private String pedersenM1;

    public DidIndyStoreCredentialSecureResp(byte[] encrypted_v, String pedersenM1) {
        this.encrypted_v = encrypted_v;
        this.pedersenM1 = pedersenM1;
    }

    public byte[] getEncrypted_v() {
        return encrypted_v;
    }

    public String getPedersenM1() {
        return pedersenM1;
    }
}
