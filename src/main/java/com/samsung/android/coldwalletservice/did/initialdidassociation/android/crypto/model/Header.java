/*
 * Describes one recipient with the strings kid, sender and iv, which are set in the constructor
 * and read through getters; Recipient pairs it with an encrypted key.
 */
package com.samsung.android.coldwalletservice.did.initialdidassociation.android.crypto.model;

public class Header {
    String kid;
    String sender;
    String iv;

    public Header(String kid, String sender, String iv) {
        this.kid = kid;
        this.sender = sender;
        this.iv = iv;
    }

    public String getIv() {
        return iv;
    }

    public String getKid() {
        return kid;
    }

    public String getSender() {
        return sender;
    }
}
