/*
 * Holds only the primary CredentialPrimaryPublicKey of a CredentialDefinition.
 */
package com.samsung.android.coldwalletservice.did.initialdidassociation.android.model;

public class CredentialDefinitionData {
    CredentialPrimaryPublicKey primary;

    public CredentialPrimaryPublicKey getPrimary() {
        return primary;
    }
}
