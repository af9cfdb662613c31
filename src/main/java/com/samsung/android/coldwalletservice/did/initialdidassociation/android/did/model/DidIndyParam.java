/*
 * Holds did, methodName, seed, crypto_type and the cid flag. With no constructor or setters, the
 * fields stay null or false until they are filled by reflection, such as JSON deserialization, or
 * by code in the same package.
 */
package com.samsung.android.coldwalletservice.did.initialdidassociation.android.did.model;

public class DidIndyParam {
    String did;
    String methodName;
    String seed;
    String crypto_type;
    boolean cid;

    public String getCryptoType() {
        return crypto_type;
    }

    public String getDid() {
        return did;
    }

    public String getMethodName() {
        return methodName;
    }

    public String getSeed() {
        return seed;
    }

    public boolean isCid() {
        return cid;
    }
}
