/*
 * Wraps one PrimaryEqualProof as eq_proof inside each SubProof.
 */
package com.samsung.android.coldwalletservice.did.initialdidassociation.android.model;

public class PrimaryProof {
    PrimaryEqualProof eq_proof;

    public PrimaryEqualProof getEqProof() {
        return eq_proof;
    }
}
