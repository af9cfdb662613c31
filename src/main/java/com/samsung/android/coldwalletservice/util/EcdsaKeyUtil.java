package com.samsung.android.coldwalletservice.util;

import java.math.BigInteger;
import java.util.Arrays;

import org.web3j.crypto.ECDSASignature;
import org.web3j.crypto.Hash;
import org.web3j.crypto.Sign;
import org.web3j.utils.Numeric;

/**
 * secp256k1 helpers shared by the ECDSA coins (ETH, KLAY, TRX). The secure world hands back a
 * bare 64-byte r||s; the recovery id that Ethereum-style signatures carry as v is found here by
 * recovering each candidate key and matching it against the account's public key.
 */
public class EcdsaKeyUtil {

    /**
     * Expands a 33-byte compressed point into the 64-byte X||Y form (no 0x04 prefix).
     */
    public static byte[] decompressPublicKey(byte[] compressedPublicKey) {
        byte[] encoded = Sign.CURVE_PARAMS.getCurve().decodePoint(compressedPublicKey).getEncoded(false);
        return Arrays.copyOfRange(encoded, 1, encoded.length);
    }

    /**
     * Finds the recovery id under which signature over hash yields publicKey (X||Y as an unsigned
     * integer) and returns r, s (32 bytes each) with v = 27 + recovery id. Throws when no
     * recovery id matches.
     */
    public static Sign.SignatureData createSignatureData(BigInteger publicKey, ECDSASignature signature,
                                                         byte[] hash) {
        int recId = -1;
        for (int i = 0; i < 4; i++) {
            BigInteger key = Sign.recoverFromSignature(i, signature, hash);
            if (key != null && key.equals(publicKey)) {
                recId = i;
                break;
            }
        }
        if (recId == -1) {
            throw new RuntimeException("Could not construct a recoverable key. Are your credentials valid?");
        }
        return new Sign.SignatureData((byte) (recId + 27),
                Numeric.toBytesPadded(signature.r, 32), Numeric.toBytesPadded(signature.s, 32));
    }

    /**
     * Turns the secure world's 64-byte r||s into signature data for the key whose first 33 bytes
     * are the compressed point. message is Keccak-256 hashed first unless hashed is true. s is
     * brought to its low form. Returns null when the inputs are malformed or the signature does
     * not belong to the key.
     */
    public static Sign.SignatureData createSignatureData(byte[] signature, boolean hashed, byte[] publicKey,
                                                         byte[] message) {
        if (signature == null || signature.length != 64 || publicKey == null || publicKey.length < 33
                || message == null) {
            return null;
        }
        BigInteger r = new BigInteger(1, Arrays.copyOfRange(signature, 0, 32));
        BigInteger s = new BigInteger(1, Arrays.copyOfRange(signature, 32, 64));
        ECDSASignature ecdsaSignature = new ECDSASignature(r, s).toCanonicalised();
        byte[] hash = hashed ? message : Hash.sha3(message);
        try {
            BigInteger key = new BigInteger(1, decompressPublicKey(Arrays.copyOfRange(publicKey, 0, 33)));
            return createSignatureData(key, ecdsaSignature, hash);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
