/*
 * Holds the signature values m_2, a, e and v as strings, set in the constructor. getM2 reads the
 * field m_2, and CredentialSignature wraps an instance of this class.
 */
package com.samsung.android.coldwalletservice.did.initialdidassociation.android.model;

public class PrimaryCredentialSignature {
    String m_2;
    String a;
    String e;
    String v;

    public PrimaryCredentialSignature(String m_2, String a, String e, String v) {
        this.m_2 = m_2;
        this.a = a;
        this.e = e;
        this.v = v;
    }

    public String getA() {
        return a;
    }

    public String getE() {
        return e;
    }

    public String getM2() {
        return m_2;
    }

    public String getV() {
        return v;
    }
}
