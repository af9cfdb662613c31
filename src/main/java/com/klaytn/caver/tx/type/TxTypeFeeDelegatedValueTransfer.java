/*
 * Holds a fee-delegated value transfer, which has no fields beyond the six shared transfer fields.
 * d reads them by position after dropping the type byte, and c hands back transferFields, whose
 * order (nonce, gas price, gas, to, value, from) is what the indices in d assume.
 */
package com.klaytn.caver.tx.type;

import java.math.BigInteger;
import java.util.List;

import org.web3j.rlp.RlpType;

/**
 * A transfer of value whose fee a fee payer pays.
 * Its fields: nonce, gas price, gas, to, value, from.
 */
public class TxTypeFeeDelegatedValueTransfer extends AbstractTxType {
    public TxTypeFeeDelegatedValueTransfer(BigInteger nonce, BigInteger gasPrice, BigInteger gas, String to, BigInteger value, String from) {
        super(from, to, nonce, gasPrice, gas, value);
    }

    public static TxTypeFeeDelegatedValueTransfer d(byte[] rawTx) {
        List<RlpType> values = typedFields(rawTx);
        TxTypeFeeDelegatedValueTransfer tx = new TxTypeFeeDelegatedValueTransfer(number(values, 0), number(values, 1), number(values, 2),
                address(values, 3), number(values, 4), address(values, 5));
        // Signatures follow at index 6; there are none if the list ends there.
        tx.b(6, values);
        return tx;
    }

    @Override
    public TxType.Type getType() {
        return TxType.Type.FEE_DELEGATED_VALUE_TRANSFER;
    }

    @Override
    public List<RlpType> c() {
        return transferFields();
    }
}
