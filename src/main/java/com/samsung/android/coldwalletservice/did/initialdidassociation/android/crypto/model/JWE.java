/*
 * Carries the four parts of an encrypted message, the protected header, iv, ciphertext and tag,
 * which are set once in the constructor and read through getters.
 */
package com.samsung.android.coldwalletservice.did.initialdidassociation.android.crypto.model;

import com.google.gson.annotations.SerializedName;

public class JWE {
    /**
     * Gson maps this field to the JSON key "protected", which cannot be a Java field name because
     * protected is a reserved word.
     */
    @SerializedName("protected")
    String protectedStr;

    String iv;
    String ciphertext;
    String tag;

    public JWE(String protectedStr, String iv, String ciphertext, String tag) {
        this.protectedStr = protectedStr;
        this.iv = iv;
        this.ciphertext = ciphertext;
        this.tag = tag;
    }

    public String getCiphertext() {
        return ciphertext;
    }

    public String getIv() {
        return iv;
    }

    public String getJWETag() {
        return tag;
    }

    public String getProtected() {
        return protectedStr;
    }

    @Override
    public String toString() {
        // Prints all four fields as they are, ciphertext and tag included; a null field appears as
        // the text null.
        return "JWE{" +
                "protectedStr='" + protectedStr + '\'' +
                ", iv='" + iv + '\'' +
                ", ciphertext='" + ciphertext + '\'' +
                ", tag='" + tag + '\'' +
                '}';
    }
}
