/*
 * Holds the two arrays that generateMnemonic returns, storing both references in constructor order
 * without copying them.
 */
package com.samsung.android.bcta;

public class GenerateMnemonicResp {
    public final byte[] so_mnemonic;
    public final byte[] so_mnemonic_for_tui;

    public GenerateMnemonicResp(byte[] so_mnemonic, byte[] so_mnemonic_for_tui) {
        this.so_mnemonic = so_mnemonic;
        this.so_mnemonic_for_tui = so_mnemonic_for_tui;
    }
}
