/*
 * Protected header payload: a list of Recipient plus fixed enc, typ and alg strings. The only
 * constructor sets just the recipients, so every instance starts with these three values.
 */
package com.samsung.android.coldwalletservice.did.initialdidassociation.android.crypto.model;

import java.util.List;

public class Protected {
    String enc = "xchacha20poly1305_ietf";
    String typ = "JWM/1.0";
    String alg = "Authcrypt";

    List<Recipient>     recipients;

    public Protected(List<Recipient> recipients) {
        this.recipients = recipients;
    }

    public List<Recipient> getRecipients() {
        return recipients;
    }
}
