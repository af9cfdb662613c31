/*
 * Holds the result of unpacking a message: the message text plus recipient_verkey and
 * sender_verkey strings. All three are set once in the constructor and read through getters.
 */
package com.samsung.android.coldwalletservice.did.initialdidassociation.android.crypto.model;

public class UnpackMessage {
    String message;
    String recipient_verkey;
    String sender_verkey;

    public UnpackMessage(String message, String recipient_verkey, String sender_verkey) {
        this.message = message;
        this.recipient_verkey = recipient_verkey;
        this.sender_verkey = sender_verkey;
    }

    public String getMessage() {
        return message;
    }

    public String getRecipientVerkey() {
        return recipient_verkey;
    }

    public String getSenderVerkey() {
        return sender_verkey;
    }
}
