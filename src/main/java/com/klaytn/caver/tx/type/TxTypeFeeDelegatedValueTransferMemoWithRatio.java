package com.klaytn.caver.tx.type;

import java.math.BigInteger;
import java.util.List;

import org.web3j.rlp.RlpString;
import org.web3j.rlp.RlpType;

/**
 * A transfer of value with a memo, whose fee a fee payer pays in part.
 * Its fields: nonce, gas price, gas, to, value, from, input, fee ratio.
 */
public class TxTypeFeeDelegatedValueTransferMemoWithRatio extends AbstractTxType {
    /** Input */
    public byte[] i;
    /** Fee ratio: the share of the fee, in percent, that the fee payer pays */
    public BigInteger j;

    public TxTypeFeeDelegatedValueTransferMemoWithRatio(BigInteger nonce, BigInteger gasPrice, BigInteger gas, String to, BigInteger value, String from, byte[] input, BigInteger feeRatio) {
        super(from, to, nonce, gasPrice, gas, value);
        this.i = input;
        this.j = feeRatio;
    }

    public static TxTypeFeeDelegatedValueTransferMemoWithRatio d(byte[] rawTx) {
        List<RlpType> values = typedFields(rawTx);
        TxTypeFeeDelegatedValueTransferMemoWithRatio tx = new TxTypeFeeDelegatedValueTransferMemoWithRatio(number(values, 0), number(values, 1), number(values, 2),
                address(values, 3), number(values, 4), address(values, 5), bytes(values, 6), number(values, 7));
        tx.b(8, values);
        return tx;
    }

    @Override
    public TxType.Type getType() {
        return TxType.Type.FEE_DELEGATED_VALUE_TRANSFER_MEMO_WITH_RATIO;
    }

    @Override
    public List<RlpType> c() {
        List<RlpType> values = transferFields();
        values.add(RlpString.create(i));
        values.add(RlpString.create(j));
        return values;
    }
}
