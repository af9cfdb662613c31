/*
 * Holds an offer's cred_def_id, schema_id, nonce and CredentialKeyCorrectnessProof. There is no
 * constructor or setter, so each field stays null until it is filled from outside.
 */
package com.samsung.android.coldwalletservice.did.initialdidassociation.android.model;

public class CredentialOffer {
    String cred_def_id;
    String nonce;
    String schema_id;

    CredentialKeyCorrectnessProof key_correctness_proof;

    public String getCredDefId() {
        return cred_def_id;
    }

    public CredentialKeyCorrectnessProof getKeyCorrectnessProof() {
        return key_correctness_proof;
    }

    public String getNonce() {
        return nonce;
    }

    public String getSchemaId() {
        return schema_id;
    }
}
