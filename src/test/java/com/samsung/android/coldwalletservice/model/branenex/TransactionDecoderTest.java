/*
 * Builds transactions with web3j's RLP encoder and checks that
 * TransactionDecoder.decodeTransaction rebuilds them. fields gives the field list, typed wraps a
 * type byte and those fields in the signer's envelope, and legacy gives the flat list. For each
 * allowed type, the decoded fields are encoded again and compared byte for byte with the fields
 * that went in. A type the decoder does not take comes back as null.
 */
package com.samsung.android.coldwalletservice.model.branenex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.klaytn.caver.tx.type.AbstractTxType;
import com.klaytn.caver.tx.type.TxType;
import com.klaytn.caver.tx.type.TxTypeFeeDelegatedValueTransferMemoWithRatio;
import com.klaytn.caver.tx.type.TxTypeLegacyTransaction;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.web3j.rlp.RlpEncoder;
import org.web3j.rlp.RlpList;
import org.web3j.rlp.RlpString;
import org.web3j.rlp.RlpType;
import org.web3j.utils.Numeric;

/**
 * Encodes branenex transactions as a signer is handed them (RLP of [RLP of [type, fields], chain
 * id, 0, 0], or the plain legacy list) and decodes them back.
 */
public class TransactionDecoderTest {
    /**
     * Decoded objects must return this address in the same lower-case 0x form.
     */
    public static final String TO = "0x7b65b75d204abed71587c9e519a89277766ee1d0";
    public static final String FROM = "0xa94f5374fce5edbc8e2a8697c15331677e6ebf0b";
    /**
     * The input bytes a9 05 9c bb 00 00. The legacy decode returns them as the string
     * 0xa9059cbb0000.
     */
    public static final byte[] INPUT = Numeric.hexStringToByteArray("0xa9059cbb0000");
    public static final BigInteger CHAIN_ID = BigInteger.valueOf(1001);

    /** The fields of a transfer type, with input and fee ratio where the type has them. */
    public static List<RlpType> fields(boolean input, BigInteger feeRatio) {
        // The six base fields in order are 7, 25,000,000,000, 300,000, the to address, 10^18 and
        // the from address. Input comes next when asked for, then the fee ratio.
        List<RlpType> values = new ArrayList<>(Arrays.asList(RlpString.create(7), RlpString.create(25000000000L),
                RlpString.create(300000), RlpString.create(Numeric.hexStringToByteArray(TO)),
                RlpString.create(new BigInteger("1000000000000000000")), RlpString.create(Numeric.hexStringToByteArray(FROM))));
        if (input) {
            values.add(RlpString.create(INPUT));
        }
        if (feeRatio != null) {
            values.add(RlpString.create(feeRatio));
        }
        return values;
    }

    public static byte[] typed(TxType.Type type, List<RlpType> fields) {
        List<RlpType> inner = new ArrayList<>();
        // The type goes in as one byte, its field a. The inner list is RLP-encoded, and those
        // bytes become one string in the outer list beside the chain id and two zeros.
        inner.add(RlpString.create(new byte[]{type.a}));
        inner.addAll(fields);
        return RlpEncoder.encode(new RlpList(RlpString.create(RlpEncoder.encode(new RlpList(inner))),
                RlpString.create(CHAIN_ID), RlpString.create(0), RlpString.create(0)));
    }

    public static byte[] legacy() {
        // The subList is a view of the list, so the adds below append to it. Legacy takes the
        // first five base fields without from, then the input, then chain id, 0 and 0, all in one
        // flat list.
        List<RlpType> values = fields(false, null).subList(0, 5);
        values.add(RlpString.create(INPUT));
        values.addAll(Arrays.asList(RlpString.create(CHAIN_ID), RlpString.create(0), RlpString.create(0)));
        return RlpEncoder.encode(new RlpList(values));
    }

    @Test
    public void decodesEachAllowedType() {
        // The types in each group share a layout, given by hasInput and ratio at the same index.
        // Group 0 has neither, group 1 has input, group 2 has ratio 30, and group 3 has both.
        TxType.Type[][] groups = {
                {TxType.Type.VALUE_TRANSFER, TxType.Type.FEE_DELEGATED_VALUE_TRANSFER},
                {TxType.Type.VALUE_TRANSFER_MEMO, TxType.Type.FEE_DELEGATED_VALUE_TRANSFER_MEMO,
                        TxType.Type.SMART_CONTRACT_EXECUTION, TxType.Type.FEE_DELEGATED_SMART_CONTRACT_EXECUTION},
                {TxType.Type.FEE_DELEGATED_VALUE_TRANSFER_WITH_RATIO},
                {TxType.Type.FEE_DELEGATED_VALUE_TRANSFER_MEMO_WITH_RATIO,
                        TxType.Type.FEE_DELEGATED_SMART_CONTRACT_EXECUTION_WITH_RATIO}};
        boolean[] hasInput = {false, true, false, true};
        BigInteger[] ratio = {null, null, BigInteger.valueOf(30), BigInteger.valueOf(30)};
        for (int i = 0; i < groups.length; i++) {
            for (TxType.Type type : groups[i]) {
                List<RlpType> fields = fields(hasInput[i], ratio[i]);
                AbstractTxType tx = TransactionDecoder.decodeTransaction(typed(type, fields));
                assertEquals(type, tx.getType());
                assertEquals(TO, tx.e);
                assertEquals(BigInteger.valueOf(7), tx.a_2);
                // tx.c() must return exactly the fields passed in, so encoding both lists must
                // give the same bytes. The type name labels a failure.
                assertArrayEquals(type.name(), RlpEncoder.encode(new RlpList(fields)), RlpEncoder.encode(new RlpList(tx.c())));
            }
        }
        // The cast shows that input and ratio come back in fields i and j.
        TxTypeFeeDelegatedValueTransferMemoWithRatio memo = (TxTypeFeeDelegatedValueTransferMemoWithRatio)
                TransactionDecoder.decodeTransaction(typed(TxType.Type.FEE_DELEGATED_VALUE_TRANSFER_MEMO_WITH_RATIO, fields(true, BigInteger.valueOf(30))));
        assertArrayEquals(INPUT, memo.i);
        assertEquals(BigInteger.valueOf(30), memo.j);

        TxTypeLegacyTransaction legacy = (TxTypeLegacyTransaction) TransactionDecoder.decodeTransaction(legacy());
        assertEquals(TxType.Type.LEGACY, legacy.getType());
        assertEquals(TO, legacy.e);
        // The legacy decode keeps the value as a BigInteger and the input as a hex string with 0x.
        assertEquals(new BigInteger("1000000000000000000"), legacy.f);
        assertEquals("0xa9059cbb0000", legacy.h);
    }

    @Test
    public void typesWithoutADecoderGiveNull() {
        // ACCOUNT_UPDATE is a type the decoder does not take, so it must come back as null rather
        // than throw.
        assertNull(TransactionDecoder.decodeTransaction(typed(TxType.Type.ACCOUNT_UPDATE, fields(false, null))));
    }
}
