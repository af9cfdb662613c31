package com.klaytn.caver.tx.type;

import java.math.BigInteger;
import java.util.List;

import org.web3j.rlp.RlpString;
import org.web3j.rlp.RlpType;

/**
 * A transfer of value whose fee a fee payer pays in part.
 * Its fields: nonce, gas price, gas, to, value, from, fee ratio.
 */
public class TxTypeFeeDelegatedValueTransferWithRatio extends AbstractTxType {
    /** Fee ratio: the share of the fee, in percent, that the fee payer pays */
    public BigInteger i;

    public TxTypeFeeDelegatedValueTransferWithRatio(BigInteger nonce, BigInteger gasPrice, BigInteger gas, String to, BigInteger value, String from, BigInteger feeRatio) {
        super(from, to, nonce, gasPrice, gas, value);
        this.i = feeRatio;
    }

    public static TxTypeFeeDelegatedValueTransferWithRatio d(byte[] rawTx) {
        List<RlpType> values = typedFields(rawTx);
        TxTypeFeeDelegatedValueTransferWithRatio tx = new TxTypeFeeDelegatedValueTransferWithRatio(number(values, 0), number(values, 1), number(values, 2),
                address(values, 3), number(values, 4), address(values, 5), number(values, 6));
        tx.b(7, values);
        return tx;
    }

    @Override
    public TxType.Type getType() {
        return TxType.Type.FEE_DELEGATED_VALUE_TRANSFER_WITH_RATIO;
    }

    @Override
    public List<RlpType> c() {
        List<RlpType> values = transferFields();
        values.add(RlpString.create(i));
        return values;
    }
}
