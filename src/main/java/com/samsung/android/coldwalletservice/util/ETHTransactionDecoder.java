package com.samsung.android.coldwalletservice.util;

import java.math.BigInteger;
import java.util.Arrays;
import java.util.List;

import org.web3j.crypto.RawTransaction;
import org.web3j.crypto.SignedRawTransaction;
import org.web3j.crypto.transaction.type.ITransaction;
import org.web3j.crypto.transaction.type.LegacyTransaction;
import org.web3j.crypto.transaction.type.Transaction1559;
import org.web3j.crypto.transaction.type.TransactionType;
import org.web3j.rlp.RlpDecoder;
import org.web3j.rlp.RlpList;
import org.web3j.rlp.RlpString;
import org.web3j.rlp.RlpType;
import org.web3j.utils.Numeric;

public class ETHTransactionDecoder {
    /**
     * Input starting with byte 0x02 goes to the EIP-1559 path; anything else is parsed as a legacy
     * RLP list. Empty input fails at transBytes[0].
     */
    public static RawTransaction decodeRawTransaction(String transaction) {
        byte[] transBytes = Numeric.hexStringToByteArray(transaction);
        // a leading 0x02 byte marks an EIP-1559 typed transaction
        if ((transBytes[0] == 2 ? TransactionType.EIP1559 : TransactionType.LEGACY)
                == TransactionType.EIP1559) {
            return decodeRawEIP1559Transaction(transBytes);
        }
        String rawData = Numeric.h(true, transBytes.length, transBytes);
        transBytes = Numeric.hexStringToByteArray(rawData);
        RlpList values = RlpDecoder.decode(transBytes);
        RlpList rlpList = (RlpList) values.values.get(0);
        // Legacy field order: nonce, gasPrice, gasLimit, to, value, data, then v, r, s when
        // present.
        BigInteger nonce = ((RlpString) rlpList.values.get(0)).asPositiveBigInteger();
        List<RlpType> results = rlpList.values;
        BigInteger gasPrice = ((RlpString) results.get(1)).asPositiveBigInteger();
        BigInteger gasLimit = ((RlpString) results.get(2)).asPositiveBigInteger();
        byte[] bytes = ((RlpString) results.get(3)).value;
        String to = Numeric.h(true, bytes.length, bytes);
        BigInteger value = ((RlpString) results.get(4)).asPositiveBigInteger();
        bytes = ((RlpString) results.get(5)).value;
        String data = Numeric.h(true, bytes.length, bytes);
        RawTransaction rawTransaction;

        // A 6-item list, or an 8- or 9-item list whose last item is 10 bytes long, is read as
        // unsigned. Any other list is read as signed and needs at least 9 items.
        if (!(results.size() == 6
                || (results.size() == 8 && ((RlpString) results.get(7)).value.length == 10)
                || (results.size() == 9 && ((RlpString) results.get(8)).value.length == 10))) {
            byte[] v = ((RlpString) results.get(6)).value;
            byte[] r = ((RlpString) results.get(7)).value;
            byte[] s = ((RlpString) results.get(8)).value;

            Numeric.g(Numeric.toBigInt(r));
            Numeric.g(Numeric.toBigInt(s));

            ITransaction transactionOfLegacy =
                    new LegacyTransaction(to, data, nonce, gasPrice, gasLimit, value);
            rawTransaction = new SignedRawTransaction(transactionOfLegacy);
        } else {
            ITransaction transactionOfLegacy =
                    new LegacyTransaction(to, data, nonce, gasPrice, gasLimit, value);
            rawTransaction = new RawTransaction(transactionOfLegacy);
        }
        return rawTransaction;
    }

    private static RawTransaction decodeRawEIP1559Transaction(byte[] inputTxBytes) {
        // Repeats the caller's type check, so a direct call with another first byte throws.
        if ((inputTxBytes[0] == 2 ? TransactionType.EIP1559 : TransactionType.LEGACY) != TransactionType.EIP1559) {
            throw new IllegalArgumentException("not a eip1559 transaction");
        }
        // The type byte is dropped before RLP decoding. Fields: chainId, nonce,
        // maxPriorityFeePerGas, maxFeePerGas, gasLimit, to, value, data, an item at index 8 that
        // is not read, then yParity, r, s.
        byte[] transBytes = Arrays.copyOfRange(inputTxBytes, 1, inputTxBytes.length);
        RlpList values = RlpDecoder.decode(transBytes);
        RlpList rlpList = (RlpList) values.values.get(0);
        // longValue keeps only the low 64 bits of the chain id.
        long transactionChainId = ((RlpString) rlpList.values.get(0)).asPositiveBigInteger().longValue();
        List<RlpType> results = rlpList.values;
        BigInteger nonce = ((RlpString) results.get(1)).asPositiveBigInteger();
        BigInteger maxPriorityFeePerGas = ((RlpString) results.get(2)).asPositiveBigInteger();
        BigInteger maxFeePerGas = ((RlpString) results.get(3)).asPositiveBigInteger();
        BigInteger gasLimit = ((RlpString) results.get(4)).asPositiveBigInteger();
        byte[] bytes = ((RlpString) results.get(5)).value;
        String to = Numeric.h(true, bytes.length, bytes);
        BigInteger value = ((RlpString) results.get(6)).asPositiveBigInteger();
        bytes = ((RlpString) results.get(7)).value;
        String data = Numeric.h(true, bytes.length, bytes);
        Transaction1559 txData =
                new Transaction1559(TransactionType.EIP1559, nonce, null, gasLimit, to, value, data);
        txData.chainId = transactionChainId;
        txData.maxPriorityFeePerGas = maxPriorityFeePerGas;
        txData.maxFeePerGas = maxFeePerGas;
        RawTransaction rawTransaction = new RawTransaction(txData);
        // Exactly 9 items means unsigned. Any other count is read as signed and needs at least 12
        // items.
        if (results.size() != 9) {
            byte[] yParityBytes = ((RlpString) results.get(9)).value;
            final int yParity = Numeric.toBigInt(yParityBytes).intValue();
            byte[] r = ((RlpString) results.get(10)).value;
            byte[] s = ((RlpString) results.get(11)).value;

            Numeric.g(Numeric.toBigInt(r));
            Numeric.g(Numeric.toBigInt(s));
            rawTransaction = new SignedRawTransaction(txData);
        }
        return rawTransaction;
    }
}
