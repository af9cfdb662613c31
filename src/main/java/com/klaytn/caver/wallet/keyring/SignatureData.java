/*
 * Immutable holder of a signature's v, r and s parts. The constructor converts each part once into
 * a 0x-prefixed hex string, and equality, hashing and printing all work on those strings.
 */
package com.klaytn.caver.wallet.keyring;

import org.web3j.utils.Numeric;

/**
 * Holds signature.
 */
public class SignatureData {
    public final String signatureV;
    public final String signatureR;
    public final String signatureS;

    /**
     * Whole arrays are converted, so leading zero bytes are kept: v = {0x1b} gives "0x1b" and r =
     * {0x00, 0x01} gives "0x0001"; a null array throws on .length.
     */
    public SignatureData(byte[] v, byte[] r, byte[] s) {
        this.signatureV = Numeric.toHexString(v, 0, v.length, true);
        this.signatureR = Numeric.toHexString(r, 0, r.length, true);
        this.signatureS = Numeric.toHexString(s, 0, s.length, true);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SignatureData that = (SignatureData) o;

        // Because the hex strings are compared, {0x01} and {0x00, 0x01} produce unequal
        // signatures.
        if (!signatureV.equals(that.signatureV)) return false;
        if (!signatureR.equals(that.signatureR)) return false;
        return signatureS.equals(that.signatureS);
    }


    @Override
    public int hashCode() {
        int result = signatureV.hashCode();
        result = 31 * result + signatureR.hashCode();
        result = 31 * result + signatureS.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "V : " + signatureV + "\n" +
                "R : " + signatureR + "\n" +
                "S : " + signatureS;
    }
}
