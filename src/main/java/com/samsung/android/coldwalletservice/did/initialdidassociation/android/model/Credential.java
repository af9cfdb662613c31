/*
 * Holds a credential's cred_def_id, schema_id and CredentialSignature. Only getters exist, so the
 * values must come from reflective filling or code in the same package.
 */
package com.samsung.android.coldwalletservice.did.initialdidassociation.android.model;

public class Credential {

    String cred_def_id;
    String schema_id;
    CredentialSignature signature;

    public String getCredDefId() {
        return cred_def_id;
    }

    public String getSchemaId() {
        return schema_id;
    }

    public CredentialSignature getSignature() {
        return signature;
    }
}
