/*
 * Holds the first-stage results of building a proof. Two values become decimal strings, and three
 * encrypted byte arrays are kept unchanged. A nested field annotation marks the encrypted arrays
 * so that reflective code can tell them apart from the string fields.
 */
package com.samsung.android.bcta.model;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.math.BigInteger;

public class DidIndyCreateProofInitSecureResp {

    /**
     * Runtime retention keeps this marker visible through reflection while the program runs. It is
     * applied only to the three encrypted array fields below, not to the two string fields.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.FIELD)
    public @interface Exclude {}

    private String pedersen_link_secret;
    private String a_prime;

    @Exclude
    private byte[] encryptedVPrime;

    @Exclude
    private byte[] encryptedVTilde;

    @Exclude
    private byte[] encryptedMTilde;

    public DidIndyCreateProofInitSecureResp(byte[] pedersen_link_secret,
                                            byte[] a_prime,
                                            byte[] encryptedVPrime,
                                            byte[] encryptedVTilde,
                                            byte[] encryptedMTilde) {
        // Both values are read as unsigned big-endian magnitudes and stored as decimal text, so
        // bytes {0xFF} give "255" rather than "-1".
        this.pedersen_link_secret = new BigInteger(1, pedersen_link_secret).toString();
        this.a_prime = new BigInteger(1, a_prime).toString();

        // The encrypted arrays are stored as the same references, with no conversion and no copy,
        // so a caller who changes the passed array also changes what the getters return.
        this.encryptedVPrime = encryptedVPrime;
        this.encryptedVTilde = encryptedVTilde;
        this.encryptedMTilde = encryptedMTilde;
    }

    public String getAPrime() {
        return a_prime;
    }

    public byte[] getEncryptedMTilde() {
        return encryptedMTilde;
    }

    public byte[] getEncryptedVPrime() {
        return encryptedVPrime;
    }

    public byte[] getEncryptedVTilde() {
        return encryptedVTilde;
    }

    public String getPedersenLinkSecret() {
        return pedersen_link_secret;
    }
}
