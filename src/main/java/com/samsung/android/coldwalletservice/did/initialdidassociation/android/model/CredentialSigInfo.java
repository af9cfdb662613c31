/*
 * Groups a CredentialPrimaryPublicKey, a referent string and a CredentialSignature, each null
 * until set from outside, since only getters exist.
 */
package com.samsung.android.coldwalletservice.did.initialdidassociation.android.model;

public class CredentialSigInfo {
    CredentialPrimaryPublicKey  primary;
    String referent;
    CredentialSignature         signature;

    public CredentialPrimaryPublicKey getPrimary() {
        return primary;
    }

    public String getReferent() {
        return referent;
    }

    public CredentialSignature getSignature() {
        return signature;
    }
}
