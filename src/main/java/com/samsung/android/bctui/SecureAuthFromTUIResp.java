/*
 * Mutable pair of a result array and a wrapped-kek array, stored by reference.
 */
package com.samsung.android.bctui;

public class SecureAuthFromTUIResp {
    public byte[] resultSO;
    public byte[] wrappedkekSO;
    public SecureAuthFromTUIResp(byte[] rs, byte[] wrappedkek) {
        resultSO = rs;
        wrappedkekSO = wrappedkek;
    }
}
