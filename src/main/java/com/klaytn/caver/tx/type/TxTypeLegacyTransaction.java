package com.klaytn.caver.tx.type;

import com.klaytn.caver.crypto.KlaySignatureData;
import com.samsung.android.coldwalletservice.util.HexUtil;

import java.math.BigInteger;
import java.util.List;

import org.web3j.rlp.RlpDecoder;
import org.web3j.rlp.RlpList;
import org.web3j.rlp.RlpType;

/**
 * The legacy transaction: a plain RLP list of nonce, gas price, gas, to, value and input, then
 * v, r and s when signed.
 */
public class TxTypeLegacyTransaction extends AbstractTxType {
    /** Input, as hex */
    public String h;

    public TxTypeLegacyTransaction(BigInteger nonce, BigInteger gasPrice, BigInteger gas, String to, BigInteger value, String input) {
        super(null, to, nonce, gasPrice, gas, value);
        this.h = input;
    }

    public static TxTypeLegacyTransaction d(byte[] rawTx) {
        List<RlpType> values = ((RlpList) RlpDecoder.decode(rawTx).getValues().get(0)).getValues();
        TxTypeLegacyTransaction tx = new TxTypeLegacyTransaction(number(values, 0), number(values, 1), number(values, 2),
                address(values, 3), number(values, 4), HexUtil.toHex(true, bytes(values, 5)));
        if (values.size() > 8) {
            tx.g.add(new KlaySignatureData(bytes(values, 6), bytes(values, 7), bytes(values, 8)));
        }
        return tx;
    }

    @Override
    public TxType.Type getType() {
        return TxType.Type.LEGACY;
    }
}
