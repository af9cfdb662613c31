/*
 * Holds a fee-delegated value transfer carrying a memo in i, kept as raw bytes. d decodes the list
 * after the type byte by position, and c rebuilds it as the transfer fields plus the memo, so the
 * memo's index 6 in d matches its place at the end of c.
 */
package com.klaytn.caver.tx.type;

import java.math.BigInteger;
import java.util.List;

import org.web3j.rlp.RlpString;
import org.web3j.rlp.RlpType;

/**
 * A transfer of value with a memo, whose fee a fee payer pays.
 * Its fields: nonce, gas price, gas, to, value, from, input.
 */
public class TxTypeFeeDelegatedValueTransferMemo extends AbstractTxType {
    /** Input */
    public byte[] i;

    public TxTypeFeeDelegatedValueTransferMemo(BigInteger nonce, BigInteger gasPrice, BigInteger gas, String to, BigInteger value, String from, byte[] input) {
        super(from, to, nonce, gasPrice, gas, value);
        this.i = input;
    }

    public static TxTypeFeeDelegatedValueTransferMemo d(byte[] rawTx) {
        List<RlpType> values = typedFields(rawTx);
        TxTypeFeeDelegatedValueTransferMemo tx = new TxTypeFeeDelegatedValueTransferMemo(number(values, 0), number(values, 1), number(values, 2),
                address(values, 3), number(values, 4), address(values, 5), bytes(values, 6));
        // The signature list is read at index 7, one past the memo, and skipped when the list
        // stops at the memo.
        tx.b(7, values);
        return tx;
    }

    @Override
    public TxType.Type getType() {
        return TxType.Type.FEE_DELEGATED_VALUE_TRANSFER_MEMO;
    }

    @Override
    public List<RlpType> c() {
        List<RlpType> values = transferFields();
        values.add(RlpString.create(i));
        return values;
    }
}
