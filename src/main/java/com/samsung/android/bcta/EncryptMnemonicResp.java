/*
 * Holds the two arrays that encryptMnemonic returns; the constructor takes wrapped_keyinfo first
 * and stores both references without copying.
 */
package com.samsung.android.bcta;

public class EncryptMnemonicResp {
    public final byte[] tekek_so;
    public final byte[] wrapped_keyinfo;

    public EncryptMnemonicResp(byte[] wrapped_keyinfo, byte[] tekek_so) {
        this.wrapped_keyinfo = wrapped_keyinfo;
        this.tekek_so = tekek_so;
    }
}
