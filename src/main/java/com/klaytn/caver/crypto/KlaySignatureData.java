package com.klaytn.caver.crypto;

import org.web3j.rlp.RlpList;
import org.web3j.rlp.RlpString;
import org.web3j.utils.Numeric;

/**
 * One signature of a branenex transaction.
 */
public class KlaySignatureData {
    public final byte[] v;
    public final byte[] r;
    public final byte[] s;

    public KlaySignatureData(byte[] v, byte[] r, byte[] s) {
        this.v = v;
        this.r = r;
        this.s = s;
    }

    /**
     * The signature as the RLP list [v, r, s], each as an unsigned number.
     */
    public RlpList a() {
        return new RlpList(RlpString.create(Numeric.toBigInt(v)), RlpString.create(Numeric.toBigInt(r)),
                RlpString.create(Numeric.toBigInt(s)));
    }
}
