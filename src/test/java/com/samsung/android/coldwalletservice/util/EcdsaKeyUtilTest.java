/*
 * Tests EcdsaKeyUtil, which turns the secure world's bare 64-byte r||s into a web3j SignatureData
 * with a recovered v. It also tests ETHTransactionDecoder on unsigned and signed legacy and
 * EIP-1559 encodings. teeSignHighS returns s as n − s, and matching web3j's output then shows
 * createSignatureData normalises s and recomputes v. A signature from another key, a short
 * signature or a malformed key gives null.
 */
package com.samsung.android.coldwalletservice.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;

import java.math.BigInteger;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.web3j.crypto.Credentials;
import org.web3j.crypto.ECKeyPair;
import org.web3j.crypto.Hash;
import org.web3j.crypto.RawTransaction;
import org.web3j.crypto.Sign;
import org.web3j.crypto.SignedRawTransaction;
import org.web3j.crypto.TransactionEncoder;
import org.web3j.utils.Numeric;

/** The secure world's bare r||s turned into recoverable signatures, and ETH transactions decoded. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EcdsaKeyUtilTest {
    private static final ECKeyPair KEY = ECKeyPair.create(new BigInteger("4c0883a69102937d6231471b5dbb6204fe5129617082792ae468d01a3f362318", 16));
    private static final String TO = "0x3535353535353535353535353535353535353535";

    /** getExPublicKey: 33 compressed bytes, then a chain code. */
    private static byte[] exPublicKey(ECKeyPair key) {
        // The compressed 33 bytes padded with zeros to 65 bytes.
        return Arrays.copyOf(Sign.publicPointFromPrivate(key.getPrivateKey()).getEncoded(true), 65);
    }

    /** The secure world's r||s over keccak(message), given with the high S it may return. */
    private static byte[] teeSignHighS(byte[] message, ECKeyPair key) {
        Sign.SignatureData data = Sign.signMessage(message, key);
        // n − s is the other valid s for the same r. web3j emits the low one, so this yields the
        // high one. Flipping s also flips the recovery parity, so v cannot simply be copied.
        BigInteger highS = Sign.CURVE_PARAMS.getN().subtract(Numeric.toBigInt(data.getS()));
        byte[] sig = Arrays.copyOf(data.getR(), 64);
        System.arraycopy(Numeric.toBytesPadded(highS, 32), 0, sig, 32, 32);
        return sig;
    }

    @Test
    public void recoversVForTheSecureWorldSignature() {
        // Equality with web3j's public key, a 64-byte x||y integer, shows the decompressed result
        // carries no nonzero prefix byte.
        assertEquals(KEY.getPublicKey(), new BigInteger(1, EcdsaKeyUtil.decompressPublicKey(
                Arrays.copyOf(exPublicKey(KEY), 33))));

        byte[] message = "raw transaction bytes".getBytes();
        Sign.SignatureData expected = Sign.signMessage(message, KEY);
        // With hashed false the message is hashed with keccak before recovery, matching
        // signMessage's default hashing.
        Sign.SignatureData recovered = EcdsaKeyUtil.createSignatureData(teeSignHighS(message, KEY), false,
                exPublicKey(KEY), message);
        assertArrayEquals(expected.getR(), recovered.getR());
        assertArrayEquals(expected.getS(), recovered.getS());
        assertArrayEquals(expected.getV(), recovered.getV());

        // the digest is taken as given when hashed is true (sha256 on the tomato path)
        byte[] digest = Hash.sha256(message);
        // Passing false makes web3j sign the digest as is, like a secure element signing a
        // precomputed hash.
        Sign.SignatureData overDigest = Sign.signMessage(digest, KEY, false);
        byte[] sig = Arrays.copyOf(overDigest.getR(), 64);
        System.arraycopy(overDigest.getS(), 0, sig, 32, 32);
        assertArrayEquals(overDigest.getV(), EcdsaKeyUtil.createSignatureData(sig, true, exPublicKey(KEY), digest).getV());
    }

    @Test
    public void refusesASignatureThatIsNotTheKeys() {
        byte[] message = "m".getBytes();
        ECKeyPair other = ECKeyPair.create(BigInteger.valueOf(12345));
        // r||s from a different key recovers to no id matching the given key, so the result is
        // null.
        assertNull(EcdsaKeyUtil.createSignatureData(teeSignHighS(message, other), false, exPublicKey(KEY), message));
        // 63 bytes cannot be split into a 32-byte r and a 32-byte s.
        assertNull(EcdsaKeyUtil.createSignatureData(new byte[63], false, exPublicKey(KEY), message));
        // A 20-byte key is neither compressed nor extended, so nothing can be recovered against
        // it.
        assertNull(EcdsaKeyUtil.createSignatureData(teeSignHighS(message, KEY), false, new byte[20], message));
    }

    @Test
    public void decodesLegacyAndEip1559Transactions() throws Exception {
        Credentials credentials = Credentials.create(KEY);
        RawTransaction legacy = RawTransaction.createTransaction(BigInteger.valueOf(9), BigInteger.valueOf(20_000_000_000L),
                BigInteger.valueOf(21000), TO, BigInteger.TEN.pow(18), "0xa9059cbb");
        // An unsigned legacy encoding decodes to a plain RawTransaction, and getData returns the
        // call data without its 0x prefix.
        RawTransaction unsigned = ETHTransactionDecoder.decodeRawTransaction(Numeric.toHexString(TransactionEncoder.encode(legacy)));
        assertFalse(unsigned instanceof SignedRawTransaction);
        assertEquals("a9059cbb", unsigned.getData());
        SignedRawTransaction signed = (SignedRawTransaction) ETHTransactionDecoder.decodeRawTransaction(
                Numeric.toHexString(TransactionEncoder.signMessage(legacy, 1L, credentials)));
        assertEquals(credentials.getAddress(), signed.getFrom());
        assertEquals(TO, signed.getTo());

        RawTransaction eip1559 = RawTransaction.createTransaction(5L, BigInteger.ONE, BigInteger.valueOf(60000), TO,
                BigInteger.TEN, "0x", BigInteger.valueOf(2_000_000_000L), BigInteger.valueOf(90_000_000_000L));
        RawTransaction decoded = ETHTransactionDecoder.decodeRawTransaction(Numeric.toHexString(TransactionEncoder.encode(eip1559)));
        assertFalse(decoded instanceof SignedRawTransaction);
        // re-encoding the decoded transaction gives the same bytes, fees and chain id included
        assertArrayEquals(TransactionEncoder.encode(eip1559), TransactionEncoder.encode(decoded));
        byte[] signedBytes = TransactionEncoder.signMessage(eip1559, credentials);
        SignedRawTransaction signed1559 = (SignedRawTransaction) ETHTransactionDecoder.decodeRawTransaction(Numeric.toHexString(signedBytes));
        // The decoder must expose the same r, s and v that web3j produces over the unsigned typed
        // encoding, where v is the bare recovery id.
        Sign.SignatureData expected = Sign.signMessage(TransactionEncoder.encode(eip1559), KEY);
        assertArrayEquals(expected.getR(), signed1559.getSignatureData().getR());
        assertArrayEquals(expected.getS(), signed1559.getSignatureData().getS());
        assertArrayEquals(expected.getV(), signed1559.getSignatureData().getV());
    }
}
