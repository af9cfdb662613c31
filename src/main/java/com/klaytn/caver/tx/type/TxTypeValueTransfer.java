/*
 * Holds a plain value transfer. d reads nonce, gas price, gas, to, value and from at indices 0 to
 * 5 of the list that follows the type byte, and c returns transferFields in that same order.
 */
package com.klaytn.caver.tx.type;

import java.math.BigInteger;
import java.util.List;

import org.web3j.rlp.RlpType;

/**
 * A transfer of value.
 * Its fields: nonce, gas price, gas, to, value, from.
 */
public class TxTypeValueTransfer extends AbstractTxType {
    public TxTypeValueTransfer(BigInteger nonce, BigInteger gasPrice, BigInteger gas, String to, BigInteger value, String from) {
        super(from, to, nonce, gasPrice, gas, value);
    }

    public static TxTypeValueTransfer d(byte[] rawTx) {
        List<RlpType> values = typedFields(rawTx);
        TxTypeValueTransfer tx = new TxTypeValueTransfer(number(values, 0), number(values, 1), number(values, 2),
                address(values, 3), number(values, 4), address(values, 5));
        // A seventh entry, when present, is the signature list.
        tx.b(6, values);
        return tx;
    }

    @Override
    public TxType.Type getType() {
        return TxType.Type.VALUE_TRANSFER;
    }

    @Override
    public List<RlpType> c() {
        return transferFields();
    }
}
