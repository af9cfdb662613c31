/*
 * Holds the strings a_prime, e, m2 and v of an equality proof. PrimaryProof holds one, and its
 * fields are filled from outside.
 */
package com.samsung.android.coldwalletservice.did.initialdidassociation.android.model;

public class PrimaryEqualProof {
    String a_prime;
    String e;
    String m2;
    String v;

    public String getAPrime() {
        return a_prime;
    }

    public String getE() {
        return e;
    }

    public String getM2() {
        return m2;
    }

    public String getV() {
        return v;
    }
}
