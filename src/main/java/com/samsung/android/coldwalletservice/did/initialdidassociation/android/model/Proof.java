/*
 * Holds a list of SubProof entries plus one AggregatedProof. The chain of holders runs from
 * ProofResult to Proof to SubProof to PrimaryProof.
 */
package com.samsung.android.coldwalletservice.did.initialdidassociation.android.model;

import java.util.List;

public class Proof {
    List<SubProof> proofs;
    AggregatedProof aggregated_proof;

    public AggregatedProof getAggregatedProof() {
        return aggregated_proof;
    }

    public List<SubProof> getProofs() {
        return proofs;
    }
}
