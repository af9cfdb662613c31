/*
 * One entry in Proof's list, wrapping a PrimaryProof as primary_proof.
 */
package com.samsung.android.coldwalletservice.did.initialdidassociation.android.model;

public class SubProof {
    PrimaryProof primary_proof;

    public PrimaryProof getPrimaryProof() {
        return primary_proof;
    }
}
