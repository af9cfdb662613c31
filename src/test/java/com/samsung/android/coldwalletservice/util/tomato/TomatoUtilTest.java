/*
 * Tests the tomato flow on the protobuf Transaction type from org.tron.protos. ApiParamChecker
 * vets a transfer contract, EcdsaKeyUtil builds a recoverable signature from a bare r||s over the
 * SHA-256 of the raw data, and TomatoUtil attaches it to the transaction. A second test covers
 * message signing with TomatoUtil's prefix. Each result is checked by recovering the public key
 * from the 65-byte r||s||v and comparing it with KEY.
 */
package com.samsung.android.coldwalletservice.util.tomato;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.samsung.android.coldwalletservice.util.ApiParamChecker;
import com.samsung.android.coldwalletservice.util.EcdsaKeyUtil;

import java.math.BigInteger;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.tron.protos.Protocol;
import org.tron.protos.ProtocolTest;
import org.web3j.crypto.ECKeyPair;
import org.web3j.crypto.Hash;
import org.web3j.crypto.Sign;

/** Tomato checks and signing as stages 1013 and 1015 run them; web3j with a known key plays the secure world. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TomatoUtilTest {
    private static final ECKeyPair KEY = ECKeyPair.create(new BigInteger("4c0883a69102937d6231471b5dbb6204fe5129617082792ae468d01a3f362318", 16));

    private static byte[] exPublicKey() {
        return Arrays.copyOf(Sign.publicPointFromPrivate(KEY.getPrivateKey()).getEncoded(true), 65);
    }

    /** The secure world's bare r||s over a digest. */
    private static byte[] teeSign(byte[] digest) {
        // Passing false makes web3j sign the given digest without hashing it again.
        Sign.SignatureData data = Sign.signMessage(digest, KEY, false);
        byte[] rs = Arrays.copyOf(data.getR(), 64);
        System.arraycopy(data.getS(), 0, rs, 32, 32);
        return rs;
    }

    @Test
    public void checksAndSignsATransferWhoseSignatureRecoversToTheKey() throws Exception {
        // ProtocolTest writes a Transaction message whose field 1 holds the raw data of a
        // transfer.
        byte[] unsigned = ProtocolTest.message(out -> out.writeByteArray(1, ProtocolTest.rawTransfer(1500000L, 10000000L)));
        Protocol.Transaction transaction = Protocol.Transaction.parseFrom(unsigned);
        // 0 is what the checker returns for an acceptable transfer.
        assertEquals(0, ApiParamChecker.checkTransfer(transaction.getRawData().getContract(0)));
        Protocol.Transaction tooMuch = Protocol.Transaction.parseFrom(ProtocolTest.message(
                out -> out.writeByteArray(1, ProtocolTest.rawTransfer(ApiParamChecker.maxAmount.longValue() + 1, 10000000L))));
        // One unit over maxAmount yields -20.
        assertEquals(-20, ApiParamChecker.checkTransfer(tooMuch.getRawData().getContract(0)));

        // The hash covers only the raw data, which is what the signature must commit to.
        byte[] hash = Hash.sha256(transaction.getRawData().toByteArray());
        // With hashed true the SHA-256 digest is taken as given for recovery instead of being
        // hashed again.
        Sign.SignatureData signature = EcdsaKeyUtil.createSignatureData(teeSign(hash), true, exPublicKey(), hash);
        Protocol.Transaction signed = Protocol.Transaction.parseFrom(TomatoUtil.attachSignatureToTransaction(signature, transaction));

        byte[] attached = signed.getSignatureList().get(0).toByteArray();
        assertEquals(65, attached.length);
        // Attaching the signature must leave the raw data byte for byte unchanged.
        assertArrayEquals(transaction.getRawData().toByteArray(), signed.getRawData().toByteArray());
        // The attached bytes are r, then s, then v in byte 64.
        Sign.SignatureData recovered = new Sign.SignatureData(attached[64],
                Arrays.copyOfRange(attached, 0, 32), Arrays.copyOfRange(attached, 32, 64));
        // signedMessageHashToKey takes the hash directly, so recovery uses the same SHA-256 digest
        // that was signed.
        assertEquals(KEY.getPublicKey(), Sign.signedMessageHashToKey(hash, recovered));
    }

    @Test
    public void personalSignRecoversToTheKey() throws Exception {
        // The keccak hash of the message is what gets prefixed, and the secure world then signs
        // keccak of that prefixed payload.
        byte[] payload = TomatoUtil.prefixTronSignedMessage(Hash.sha3("hello".getBytes()));
        // buildSignatureBytes takes the r||s over keccak(payload) and recovers v against the
        // public key and the payload.
        byte[] signature = TomatoUtil.buildSignatureBytes(teeSign(Hash.sha3(payload)), exPublicKey(), payload);
        Sign.SignatureData data = new Sign.SignatureData(signature[64],
                Arrays.copyOfRange(signature, 0, 32), Arrays.copyOfRange(signature, 32, 64));
        // signedMessageToKey hashes the payload with keccak itself, so a match shows the signature
        // was made over keccak(payload).
        assertEquals(KEY.getPublicKey(), Sign.signedMessageToKey(payload, data));
    }
}
