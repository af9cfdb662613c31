/*
 * Holds one PrimaryCredentialSignature in the field p_credential, returned by getPCredential.
 */
package com.samsung.android.coldwalletservice.did.initialdidassociation.android.model;

public class CredentialSignature {
    PrimaryCredentialSignature p_credential;

    public PrimaryCredentialSignature getPCredential() {
        return p_credential;
    }
}
