/*
 * A public key made of the strings n, s, rctxt and z plus the map r, all set by the constructor.
 * CredentialDefinitionData and CredentialSigInfo each hold one.
 */
package com.samsung.android.coldwalletservice.did.initialdidassociation.android.model;

import java.util.HashMap;

public class CredentialPrimaryPublicKey {
    String n;
    String s;

    HashMap<String, String>  r;

    String rctxt;
    String z;

    public CredentialPrimaryPublicKey(String n, String s, HashMap<String, String> r, String rctxt, String z) {
        this.n = n;
        this.s = s;
        this.r = r;
        this.rctxt = rctxt;
        this.z = z;
    }

    public String getN() {
        return n;
    }

    /**
     * Returns the stored HashMap itself, so any change a caller makes to it is also seen by this
     * object.
     */
    public HashMap<String, String> getR() {
        return r;
    }

    public String getRctxt() {
        return rctxt;
    }

    public String getS() {
        return s;
    }

    public String getZ() {
        return z;
    }
}
