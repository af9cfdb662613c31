/*
 * Checks KLAYUtil.encodeSignedTx with caver's Klaytn transaction types. sign() makes the bare r||s
 * over the unsigned bytes, lets EcdsaKeyUtil recover v against the compressed key, decodes the
 * unsigned bytes with TransactionDecoder and encodes the signed form for chain 1001. recover()
 * undoes the chain-id encoding of v and recovers the public key over keccak of the unsigned bytes.
 * A match with KEY therefore shows r, s and v all landed in the signed encoding. A typed
 * fee-delegated transaction and a legacy one are both covered.
 */
package com.samsung.android.coldwalletservice.util.branenex;

import static org.junit.Assert.assertEquals;

import com.klaytn.caver.crypto.KlaySignatureData;
import com.klaytn.caver.tx.type.AbstractTxType;
import com.klaytn.caver.tx.type.TxType;
import com.klaytn.caver.tx.type.TxTypeFeeDelegatedSmartContractExecutionWithRatio;
import com.klaytn.caver.tx.type.TxTypeLegacyTransaction;
import com.samsung.android.coldwalletservice.model.branenex.TransactionDecoder;
import com.samsung.android.coldwalletservice.model.branenex.TransactionDecoderTest;
import com.samsung.android.coldwalletservice.util.EcdsaKeyUtil;

import java.math.BigInteger;

import org.junit.Test;
import org.web3j.crypto.ECDSASignature;
import org.web3j.crypto.ECKeyPair;
import org.web3j.crypto.Hash;
import org.web3j.crypto.Sign;
import org.web3j.utils.Numeric;

/**
 * Signs as stage 1012 does: the secure world's r||s over the unsigned bytes, v recovered against
 * the public key, then the signed encoding.
 */
public class KLAYUtilTest {
    static final ECKeyPair KEY = ECKeyPair.create(new BigInteger("4646464646464646464646464646464646464646464646464646464646464646", 16));
    /**
     * The chain id folded into v, used by both sign() and recover().
     */
    public static final int CHAIN_ID = 1001;

    static byte[] sign(byte[] unsigned) {
        // signMessage hashes with keccak, the same hash that recover() uses.
        Sign.SignatureData teeSignature = Sign.signMessage(unsigned, KEY);
        byte[] rs = new byte[64];
        System.arraycopy(teeSignature.getR(), 0, rs, 0, 32);
        System.arraycopy(teeSignature.getS(), 0, rs, 32, 32);
        // Only the 33-byte compressed key is passed here, with no chain-code padding.
        byte[] publicKey = Sign.publicPointFromPrivate(KEY.getPrivateKey()).getEncoded(true);
        Sign.SignatureData signature = EcdsaKeyUtil.createSignatureData(rs, false, publicKey, unsigned);
        return KLAYUtil.encodeSignedTx(signature, TransactionDecoder.decodeTransaction(unsigned), CHAIN_ID);
    }

    /** The key that the signature of signed recovers to, with v = recovery id + 2 * chain id + 35. */
    public static BigInteger recover(AbstractTxType signed, byte[] unsigned) {
        KlaySignatureData signature = signed.g.get(0);
        // For chain 1001, v = recId + 2 * 1001 + 35 = recId + 2037, so v of 2037 or 2038 gives
        // recovery id 0 or 1.
        int recId = Numeric.toBigInt(signature.v).intValue() - 2 * CHAIN_ID - 35;
        return Sign.recoverFromSignature(recId,
                new ECDSASignature(Numeric.toBigInt(signature.r), Numeric.toBigInt(signature.s)), Hash.sha3(unsigned));
    }

    @Test
    public void signedTransactionsRecoverToTheKey() {
        TxType.Type type = TxType.Type.FEE_DELEGATED_SMART_CONTRACT_EXECUTION_WITH_RATIO;
        // The value 30 passed to the unsigned fields must survive into the signed encoding, as the
        // assertion on the decoded transaction checks.
        byte[] unsigned = TransactionDecoderTest.typed(type, TransactionDecoderTest.fields(true, BigInteger.valueOf(30)));
        byte[] signed = sign(unsigned);
        assertEquals(type.a, signed[0]);
        TxTypeFeeDelegatedSmartContractExecutionWithRatio typed = TxTypeFeeDelegatedSmartContractExecutionWithRatio.d(signed);
        assertEquals(BigInteger.valueOf(30), typed.j);
        assertEquals(KEY.getPublicKey(), recover(typed, unsigned));

        byte[] unsignedLegacy = TransactionDecoderTest.legacy();
        // The same signing path on legacy bytes, whose call data must come through unchanged.
        TxTypeLegacyTransaction legacy = TxTypeLegacyTransaction.d(sign(unsignedLegacy));
        assertEquals("0xa9059cbb0000", legacy.h);
        assertEquals(KEY.getPublicKey(), recover(legacy, unsignedLegacy));
    }
}
