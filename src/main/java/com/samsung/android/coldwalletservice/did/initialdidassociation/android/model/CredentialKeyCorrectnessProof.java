/*
 * Holds the proof values c and xz_cap as strings and xr_cap as a list of string lists;
 * CredentialOffer carries one of these.
 */
package com.samsung.android.coldwalletservice.did.initialdidassociation.android.model;

import java.util.List;

public class CredentialKeyCorrectnessProof {
    String c;
    String xz_cap;
    List<List<String>> xr_cap;

    public String getC() {
        return c;
    }

    public List<List<String>> getXrCap() {
        return xr_cap;
    }

    public String getXzCap() {
        return xz_cap;
    }
}
