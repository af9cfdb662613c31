/*
 * Carries the result of an encryption step as three strings, cipherText, iv and tag, set once by
 * the constructor; the tag is read through getTagString.
 */
package com.samsung.android.coldwalletservice.did.initialdidassociation.android.crypto.model;

public class ResultEncryptPlainText {
    String cipherText;
    String iv;
    String tag;

    public ResultEncryptPlainText(String cipherText, String iv, String tag) {
        this.cipherText = cipherText;
        this.iv = iv;
        this.tag = tag;
    }

    public String getCipherText() {
        return cipherText;
    }

    public String getIv() {
        return iv;
    }

    public String getTagString() {
        return tag;
    }

    /**
     * The output includes the ciphertext and tag as given, and a null field prints as null.
     */
    @Override
    public String toString() {
        return "ResultEncryptPlainText{" +
                "cipherText='" + cipherText + '\'' +
                ", iv='" + iv + '\'' +
                ", tag='" + tag + '\'' +
                '}';
    }
}
