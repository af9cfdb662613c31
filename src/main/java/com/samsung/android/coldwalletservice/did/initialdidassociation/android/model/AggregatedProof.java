/*
 * Wraps the single c_hash string of a Proof, which is read through getCHash.
 */
package com.samsung.android.coldwalletservice.did.initialdidassociation.android.model;

public class AggregatedProof {
    String c_hash;

    public String getCHash() {
        return c_hash;
    }
}
