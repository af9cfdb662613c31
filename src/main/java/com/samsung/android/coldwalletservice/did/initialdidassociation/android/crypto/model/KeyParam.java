/*
 * Pairs a seed string with a crypto type name, both set in the constructor; the field crypto_type
 * is read through getCryptoType.
 */
package com.samsung.android.coldwalletservice.did.initialdidassociation.android.crypto.model;

public class KeyParam {
    String seed;
    String crypto_type;

    public KeyParam(String seed, String crypto_type) {
        this.seed = seed;
        this.crypto_type = crypto_type;
    }

    public String getCryptoType() {
        return crypto_type;
    }

    public String getSeed() {
        return seed;
    }
}
