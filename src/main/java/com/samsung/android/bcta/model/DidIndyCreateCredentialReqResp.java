/*
 * Holds four unsigned integers that arrive as byte arrays. The constructor converts each one a
 * single time into a decimal string, and the getters return those stored strings.
 */
package com.samsung.android.bcta.model;

import java.math.BigInteger;

public class DidIndyCreateCredentialReqResp {

    private String u_str;
    private String c_str;
    private String v_dash_cap_str;
    private String m_cap_str;

    public DidIndyCreateCredentialReqResp(byte[] u_bt, byte[] c_bt, byte[] v_dash_cap_bt, byte[] m_cap_bt) {
        // Signum 1 makes BigInteger read the bytes as a non-negative big-endian magnitude, so
        // {0x01, 0x00} becomes "256" even if the first byte's top bit is set. An empty array
        // becomes "0".
        this.u_str = new BigInteger(1, u_bt).toString();
        this.c_str = new BigInteger(1, c_bt).toString();
        this.v_dash_cap_str = new BigInteger(1, v_dash_cap_bt).toString();
        this.m_cap_str = new BigInteger(1, m_cap_bt).toString();
    }

    public String getCStr() {
        return c_str;
    }

    public String getMCapStr() {
        return m_cap_str;
    }

    public String getUStr() {
        return u_str;
    }

    public String getVDashCapStr() {
        return v_dash_cap_str;
    }
}
