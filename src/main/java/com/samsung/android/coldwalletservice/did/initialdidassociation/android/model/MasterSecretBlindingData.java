/*
 * Holds the strings v_prime and vr_prime, read through getVPrime and getVrPrime;
 * CredentialRequestMetaData holds one of these.
 */
package com.samsung.android.coldwalletservice.did.initialdidassociation.android.model;

public class MasterSecretBlindingData {
    String v_prime;
    String vr_prime;

    public String getVPrime() {
        return v_prime;
    }

    public String getVrPrime() {
        return vr_prime;
    }
}
