/*
 * Returns a chosen Recipient together with the isAuthRecipient flag; both are fixed at
 * construction, and the flag is read through isAuthRecipient().
 */
package com.samsung.android.coldwalletservice.did.initialdidassociation.android.crypto.model;

public class ResultFindCorrectRecipient {
    Recipient recipient;
    boolean isAuthRecipient;

    public ResultFindCorrectRecipient(Recipient recipient, boolean isAuthRecipient) {
        this.recipient = recipient;
        this.isAuthRecipient = isAuthRecipient;
    }

    public Recipient getRecipient() {
        return recipient;
    }

    public boolean isAuthRecipient() {
        return isAuthRecipient;
    }
}
