/*
 * Holds the fields of a credential definition. The getter names differ from the fields:
 * getCredentialDefTag returns tag and getSignatureType returns type. The value field holds the
 * data with the primary key.
 */
package com.samsung.android.coldwalletservice.did.initialdidassociation.android.model;

public class CredentialDefinition {
    String id;
    String schemaId;
    String tag;
    String type;
    CredentialDefinitionData value;

    public String getCredentialDefTag() {
        return tag;
    }

    public String getId() {
        return id;
    }

    public String getSchemaId() {
        return schemaId;
    }

    public String getSignatureType() {
        return type;
    }

    public CredentialDefinitionData getValue() {
        return value;
    }
}
