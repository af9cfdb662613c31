/*
 * The outer holder of one Proof and the entry point to the proof tree.
 */
package com.samsung.android.coldwalletservice.did.initialdidassociation.android.model;

public class ProofResult {
    Proof proof;

    public Proof getProof() {
        return proof;
    }
}
