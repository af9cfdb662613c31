/*
 * Request metadata: a MasterSecretBlindingData, a master_secret_name and a nonce. With no
 * constructor or setter, the values arrive only by filling from outside.
 */
package com.samsung.android.coldwalletservice.did.initialdidassociation.android.model;

public class CredentialRequestMetaData {
    MasterSecretBlindingData master_secret_blinding_data;
    String master_secret_name;
    String nonce;

    public MasterSecretBlindingData getMasterSecretBlindingData() {
        return master_secret_blinding_data;
    }

    public String getMasterSecretName() {
        return master_secret_name;
    }

    public String getNonce() {
        return nonce;
    }
}
