/*
 * Carries two strings that are set once in the constructor. The fields are package-private, so
 * other classes in this package can read them directly.
 */
package com.samsung.android.bcta.model;

public class DidIndyCreateProofFinalizeSecureResp {
    String v_cap;
    String m_cap;

    public DidIndyCreateProofFinalizeSecureResp(String v_cap, String m_cap) {
        this.v_cap = v_cap;
        this.m_cap = m_cap;
    }

    public String getmCap() {
        return m_cap;
    }

    public String getvCap() {
        return v_cap;
    }
}
