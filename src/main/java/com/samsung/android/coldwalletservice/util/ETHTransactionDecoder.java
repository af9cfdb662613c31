/*
 * Decodes a hex-encoded, RLP-serialized Ethereum transaction into a web3j RawTransaction, or into
 * a SignedRawTransaction when signature fields are present. decodeRawTransaction checks the first
 * byte: 0x02 routes to decodeRawEIP1559Transaction, which drops that type byte, and anything else
 * is read as a legacy list. Both decoders read fields by fixed position and pad r and s to 32
 * bytes before building the signature.
 */
package com.samsung.android.coldwalletservice.util;

import java.math.BigInteger;
import java.util.Arrays;
import java.util.List;

import org.web3j.crypto.RawTransaction;
import org.web3j.crypto.Sign;
import org.web3j.crypto.SignedRawTransaction;
import org.web3j.crypto.transaction.type.ITransaction;
import org.web3j.crypto.transaction.type.TransactionType;
import org.web3j.rlp.RlpDecoder;
import org.web3j.rlp.RlpList;
import org.web3j.rlp.RlpString;
import org.web3j.rlp.RlpType;
import org.web3j.utils.Numeric;

public class ETHTransactionDecoder {
    public static RawTransaction decodeRawTransaction(String transaction) {
        byte[] transBytes = Numeric.hexStringToByteArray(transaction);
        // a leading 0x02 byte marks an EIP-1559 typed transaction
        if ((transBytes[0] == 2 ? TransactionType.EIP1559 : TransactionType.LEGACY)
                == TransactionType.EIP1559) {
            return decodeRawEIP1559Transaction(transBytes);
        }
        String rawData = Numeric.toHexString(transBytes, 0, transBytes.length, true);
        transBytes = Numeric.hexStringToByteArray(rawData);
        // The decoder returns a list of top-level items, and the transaction itself is the first
        // of them.
        RlpList values = RlpDecoder.decode(transBytes);
        RlpList rlpList = (RlpList) values.getValues().get(0);
        // Legacy fields are read in the order nonce, gas price, gas limit, to, value and data, at
        // positions 0 to 5.
        BigInteger nonce = ((RlpString) rlpList.getValues().get(0)).asPositiveBigInteger();
        List<RlpType> results = rlpList.getValues();
        BigInteger gasPrice = ((RlpString) results.get(1)).asPositiveBigInteger();
        BigInteger gasLimit = ((RlpString) results.get(2)).asPositiveBigInteger();
        byte[] bytes = ((RlpString) results.get(3)).getBytes();
        String to = Numeric.toHexString(bytes, 0, bytes.length, true);
        BigInteger value = ((RlpString) results.get(4)).asPositiveBigInteger();
        bytes = ((RlpString) results.get(5)).getBytes();
        String data = Numeric.toHexString(bytes, 0, bytes.length, true);
        RawTransaction rawTransaction;

        // The list counts as unsigned when it has exactly 6 items, or 8 or 9 items whose last item
        // is 10 bytes long; any other list is read as signed, with v, r and s at positions 6 to 8.
        if (!(results.size() == 6
                || (results.size() == 8 && ((RlpString) results.get(7)).getBytes().length == 10)
                || (results.size() == 9 && ((RlpString) results.get(8)).getBytes().length == 10))) {
            byte[] v = ((RlpString) results.get(6)).getBytes();
            byte[] r = ((RlpString) results.get(7)).getBytes();
            byte[] s = ((RlpString) results.get(8)).getBytes();

            // RLP stores r and s without leading zero bytes, so padding restores the fixed 32-byte
            // width, e.g. a 31-byte r gains one leading zero byte.
            r = Numeric.toBytesPadded(Numeric.toBigInt(r), 32);
            s = Numeric.toBytesPadded(Numeric.toBigInt(s), 32);

            ITransaction transactionOfLegacy =
                    RawTransaction.createTransaction(nonce, gasPrice, gasLimit, to, value, data).getTransaction();
            rawTransaction = new SignedRawTransaction(transactionOfLegacy, new Sign.SignatureData(v, r, s));
        } else {
            rawTransaction = RawTransaction.createTransaction(nonce, gasPrice, gasLimit, to, value, data);
        }
        return rawTransaction;
    }

    /**
     * Expects the type byte still in place and throws IllegalArgumentException otherwise.
     */
    private static RawTransaction decodeRawEIP1559Transaction(byte[] inputTxBytes) {
        if ((inputTxBytes[0] == 2 ? TransactionType.EIP1559 : TransactionType.LEGACY) != TransactionType.EIP1559) {
            throw new IllegalArgumentException("not a eip1559 transaction");
        }
        byte[] transBytes = Arrays.copyOfRange(inputTxBytes, 1, inputTxBytes.length);
        RlpList values = RlpDecoder.decode(transBytes);
        RlpList rlpList = (RlpList) values.getValues().get(0);
        // Typed fields sit at positions 0 to 7 as chain id, nonce, max priority fee, max fee, gas
        // limit, to, value and data; position 8 is not read here.
        long transactionChainId = ((RlpString) rlpList.getValues().get(0)).asPositiveBigInteger().longValue();
        List<RlpType> results = rlpList.getValues();
        BigInteger nonce = ((RlpString) results.get(1)).asPositiveBigInteger();
        BigInteger maxPriorityFeePerGas = ((RlpString) results.get(2)).asPositiveBigInteger();
        BigInteger maxFeePerGas = ((RlpString) results.get(3)).asPositiveBigInteger();
        BigInteger gasLimit = ((RlpString) results.get(4)).asPositiveBigInteger();
        byte[] bytes = ((RlpString) results.get(5)).getBytes();
        String to = Numeric.toHexString(bytes, 0, bytes.length, true);
        BigInteger value = ((RlpString) results.get(6)).asPositiveBigInteger();
        bytes = ((RlpString) results.get(7)).getBytes();
        String data = Numeric.toHexString(bytes, 0, bytes.length, true);
        RawTransaction rawTransaction = RawTransaction.createTransaction(transactionChainId, nonce, gasLimit, to,
                value, data, maxPriorityFeePerGas, maxFeePerGas);
        // A 9-item list is unsigned; any other size is read as signed, with y parity, r and s at
        // positions 9 to 11, e.g. a y parity of 1 is stored as v 28.
        if (results.size() != 9) {
            byte[] yParityBytes = ((RlpString) results.get(9)).getBytes();
            final int yParity = Numeric.toBigInt(yParityBytes).intValue();
            byte[] r = ((RlpString) results.get(10)).getBytes();
            byte[] s = ((RlpString) results.get(11)).getBytes();

            r = Numeric.toBytesPadded(Numeric.toBigInt(r), 32);
            s = Numeric.toBytesPadded(Numeric.toBigInt(s), 32);
            // yParity is the bare recovery id; web3j's signature data carries it as 27 + yParity.
            rawTransaction = new SignedRawTransaction(rawTransaction.getTransaction(),
                    new Sign.SignatureData((byte) (yParity + 27), r, s));
        }
        return rawTransaction;
    }
}
