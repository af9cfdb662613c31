package com.klaytn.caver.tx.type;

import com.klaytn.caver.crypto.KlaySignatureData;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.web3j.rlp.RlpDecoder;
import org.web3j.rlp.RlpList;
import org.web3j.rlp.RlpString;
import org.web3j.rlp.RlpType;
import org.web3j.utils.Numeric;

/**
 * A branenex transaction: the fields every type shares, and the signatures over it. A typed
 * transaction is its type byte followed by one RLP list of its fields, then its signatures.
 */
public abstract class AbstractTxType {
    /** Nonce */
    public BigInteger a_2;
    /** Gas price */
    public BigInteger b;
    /** Gas */
    public BigInteger c;
    /** From */
    public String d;
    /** To */
    public String e;
    /** Value */
    public BigInteger f;
    /** Sender signatures */
    public List<KlaySignatureData> g = new ArrayList<>();

    public AbstractTxType(String from, String to, BigInteger nonce, BigInteger gasPrice, BigInteger gas, BigInteger value) {
        this.d = from;
        this.e = to;
        this.a_2 = nonce;
        this.b = gasPrice;
        this.c = gas;
        this.f = value;
    }

    public abstract TxType.Type getType();

    /**
     * The RLP fields of the transaction without its signatures. Here nonce, gas price and gas,
     * which every type starts with; a type with more fields appends them.
     */
    public List<RlpType> c() {
        return commonFields();
    }

    private List<RlpType> commonFields() {
        List<RlpType> values = new ArrayList<>();
        values.add(RlpString.create(a_2));
        values.add(RlpString.create(b));
        values.add(RlpString.create(c));
        return values;
    }

    /**
     * Appends the signatures of the list of [v, r, s] lists at index, when the fields reach it.
     */
    public void b(int index, List<RlpType> values) {
        if (values.size() <= index) {
            return;
        }
        for (RlpType signature : ((RlpList) values.get(index)).getValues()) {
            List<RlpType> vrs = ((RlpList) signature).getValues();
            g.add(new KlaySignatureData(((RlpString) vrs.get(0)).getBytes(),
                    ((RlpString) vrs.get(1)).getBytes(), ((RlpString) vrs.get(2)).getBytes()));
        }
    }

    /** Fields of the transfer types: nonce, gas price, gas, to, value, from. */
    List<RlpType> transferFields() {
        List<RlpType> values = commonFields();
        values.add(RlpString.create(Numeric.hexStringToByteArray(e)));
        values.add(RlpString.create(f));
        values.add(RlpString.create(Numeric.hexStringToByteArray(d)));
        return values;
    }

    /** The field list of a typed transaction: its type byte, then one RLP list. */
    static List<RlpType> typedFields(byte[] rawTx) {
        RlpList decoded = RlpDecoder.decode(Arrays.copyOfRange(rawTx, 1, rawTx.length));
        return ((RlpList) decoded.getValues().get(0)).getValues();
    }

    static BigInteger number(List<RlpType> values, int index) {
        return ((RlpString) values.get(index)).asPositiveBigInteger();
    }

    static byte[] bytes(List<RlpType> values, int index) {
        return ((RlpString) values.get(index)).getBytes();
    }

    static String address(List<RlpType> values, int index) {
        return Numeric.toHexString(bytes(values, index));
    }
}
