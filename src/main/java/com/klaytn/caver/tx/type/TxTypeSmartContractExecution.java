/*
 * Holds a contract call with its call data in h. d strips the type byte, decodes the single RLP
 * list and reads seven fields by index; c emits them in that order, input last, so any new field
 * must be placed identically in both.
 */
package com.klaytn.caver.tx.type;

import java.math.BigInteger;
import java.util.List;

import org.web3j.rlp.RlpString;
import org.web3j.rlp.RlpType;

/**
 * A call of a contract.
 * Its fields: nonce, gas price, gas, to, value, from, input.
 */
public class TxTypeSmartContractExecution extends AbstractTxType {
    /** Input */
    public byte[] h;

    public TxTypeSmartContractExecution(BigInteger nonce, BigInteger gasPrice, BigInteger gas, String to, BigInteger value, String from, byte[] input) {
        super(from, to, nonce, gasPrice, gas, value);
        this.h = input;
    }

    public static TxTypeSmartContractExecution d(byte[] rawTx) {
        List<RlpType> values = typedFields(rawTx);
        TxTypeSmartContractExecution tx = new TxTypeSmartContractExecution(number(values, 0), number(values, 1), number(values, 2),
                address(values, 3), number(values, 4), address(values, 5), bytes(values, 6));
        // Index 7 holds the sender signatures when present; each entry becomes one
        // KlaySignatureData.
        tx.b(7, values);
        return tx;
    }

    @Override
    public TxType.Type getType() {
        return TxType.Type.SMART_CONTRACT_EXECUTION;
    }

    @Override
    public List<RlpType> c() {
        List<RlpType> values = transferFields();
        values.add(RlpString.create(h));
        return values;
    }
}
