/*
 * Links one encrypted_key string to the Header that describes it; a list of these makes up the
 * recipients in Protected.
 */
package com.samsung.android.coldwalletservice.did.initialdidassociation.android.crypto.model;

public class Recipient {
    String encrypted_key;
    Header header;

    public Recipient(String encrypted_key, Header header) {
        this.encrypted_key = encrypted_key;
        this.header = header;
    }

    public String getEncryptedkey() {
        return encrypted_key;
    }

    public Header getHeader() {
        return header;
    }
}
