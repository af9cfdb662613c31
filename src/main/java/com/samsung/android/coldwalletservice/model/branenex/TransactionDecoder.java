/*
 * Routes an RLP-encoded transaction to the d method of the caver TxType class that matches its
 * shape and type byte. An outer list without exactly four elements is handed whole to the legacy
 * class. Otherwise its first element is unwrapped, the leading type byte is looked up among the
 * TxType.Type constants, and the remaining fields are rebuilt into a type-prefixed byte array for
 * the chosen class. Types whose ordinal has no case yield null.
 */
package com.samsung.android.coldwalletservice.model.branenex;

import com.klaytn.caver.tx.type.AbstractTxType;
import com.klaytn.caver.tx.type.TxType;
import com.klaytn.caver.tx.type.TxTypeFeeDelegatedSmartContractExecution;
import com.klaytn.caver.tx.type.TxTypeFeeDelegatedSmartContractExecutionWithRatio;
import com.klaytn.caver.tx.type.TxTypeFeeDelegatedValueTransfer;
import com.klaytn.caver.tx.type.TxTypeFeeDelegatedValueTransferMemo;
import com.klaytn.caver.tx.type.TxTypeFeeDelegatedValueTransferMemoWithRatio;
import com.klaytn.caver.tx.type.TxTypeFeeDelegatedValueTransferWithRatio;
import com.klaytn.caver.tx.type.TxTypeLegacyTransaction;
import com.klaytn.caver.tx.type.TxTypeSmartContractExecution;
import com.klaytn.caver.tx.type.TxTypeValueTransfer;
import com.klaytn.caver.tx.type.TxTypeValueTransferMemo;

import java.util.List;

import org.web3j.rlp.RlpDecoder;
import org.web3j.rlp.RlpEncoder;
import org.web3j.rlp.RlpList;
import org.web3j.rlp.RlpString;
import org.web3j.rlp.RlpType;

public class TransactionDecoder {

    /**
     * Malformed input fails with runtime exceptions rather than null: a top-level value that is
     * not a list, or a first inner element that is not a string, fails the casts with
     * ClassCastException.
     */
    public static AbstractTxType decodeTransaction(byte[] val) {
        RlpList rlp = RlpDecoder.decode(val);
        List<RlpType> outRlpValue = rlp.getValues();
        RlpList outRlpList = (RlpList) outRlpValue.get(0);

        // Only the four-element shape is unwrapped; any other count, such as nine fields, passes
        // the original bytes through unchanged.
        if (!(outRlpList.getValues().size() == 4)) {
            /* Legacy Transaction */
            return TxTypeLegacyTransaction.d(val);
        }

        // first element: RLP list of the type byte followed by the transaction fields
        byte[] value = ((RlpString) outRlpList.getValues().get(0)).getBytes();

        // The first element is itself an RLP encoding, so it is decoded a second time and its
        // first value is taken as the inner list.
        RlpList txRlp = RlpDecoder.decode(value);
        RlpList txRlpList = (RlpList) txRlp.getValues().get(0);

        List<RlpType> typeValueList = txRlpList.getValues().subList(1, txRlpList.getValues().size());
        RlpList typeValueRlp = new RlpList(typeValueList);

        // Only the first byte of the first inner element is read as the type; an empty element
        // would throw ArrayIndexOutOfBoundsException.
        byte typeList = ((RlpString) txRlpList.getValues().get(0)).getBytes()[0];
        // The fields after the type are re-encoded as one RLP list and the type byte is put in
        // front: if that list encodes to 20 bytes, transaction is 21 bytes with the type at index
        // 0.
        byte[] typeValueEncoded = RlpEncoder.encode(typeValueRlp);
        byte[] transaction = new byte[1 + typeValueEncoded.length];

        transaction[0] = typeList;
        System.arraycopy(typeValueEncoded, 0, transaction, 1, typeValueEncoded.length);

        // If no constant's a value equals the type byte, the loop leaves LEGACY in place and its
        // ordinal selects the case.
        TxType.Type typeEnum = TxType.Type.LEGACY;

        for (TxType.Type t : TxType.Type.values()) {
            if (t.a == typeList) {
                typeEnum = t;
                break;
            }
        }

        // cases are positions within TxType.Type
        switch (typeEnum.ordinal()) {
            case 0:
                return TxTypeLegacyTransaction.d(transaction);

            case 5:
                return TxTypeValueTransfer.d(transaction);

            case 6:
                return TxTypeValueTransferMemo.d(transaction);

            case 7:
                return TxTypeFeeDelegatedValueTransfer.d(transaction);

            case 8:
                return TxTypeFeeDelegatedValueTransferWithRatio.d(transaction);

            case 9:
                return TxTypeFeeDelegatedValueTransferMemo.d(transaction);

            case 10:
                return TxTypeFeeDelegatedValueTransferMemoWithRatio.d(transaction);

            case 14:
                return TxTypeSmartContractExecution.d(transaction);

            case 15:
                return TxTypeFeeDelegatedSmartContractExecution.d(transaction);

            case 16:
                return TxTypeFeeDelegatedSmartContractExecutionWithRatio.d(transaction);

            // Any ordinal not listed above returns null, so callers must check for it.
            default:
                return null;
        }
    }
}
