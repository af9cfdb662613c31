// Part of the device stand-in (see BcTaStandIn): NaCl crypto_box (X25519, HSalsa20, XSalsa20-Poly1305)
// and sealed-box nonces, built on BouncyCastle, with Ed25519 keys turned into X25519 keys as
// libsodium does.
package com.samsung.android.bcta;

import org.bouncycastle.crypto.digests.Blake2bDigest;
import org.bouncycastle.crypto.engines.Salsa20Engine;
import org.bouncycastle.crypto.engines.XSalsa20Engine;
import org.bouncycastle.crypto.macs.Poly1305;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithIV;
import org.bouncycastle.math.ec.rfc7748.X25519;
import org.bouncycastle.util.Pack;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

final class NaclBox {
    private static final BigInteger P = BigInteger.ONE.shiftLeft(255).subtract(BigInteger.valueOf(19));
    private static final int[] SIGMA = {0x61707865, 0x3320646e, 0x79622d32, 0x6b206574};

    private NaclBox() {
    }

    static byte[] publicKey(byte[] secret) {
        byte[] out = new byte[32];
        X25519.scalarMultBase(secret, 0, out, 0);
        return out;
    }

    /** Montgomery u = (1 + y) / (1 - y) of an Ed25519 public key. */
    static byte[] x25519PublicKey(byte[] edPublicKey) {
        // Unlike libsodium's conversion of an Ed25519 public key to X25519, which fails when the
        // key does not decode to a curve point or has small order, this stub maps any 32 bytes
        // through the formula. Only y = 1 stops it, because 1 - y is then 0 and modInverse throws
        // ArithmeticException.
        byte[] le = edPublicKey.clone();
        le[31] &= 0x7F;
        BigInteger y = new BigInteger(1, reverse(le));
        BigInteger u = BigInteger.ONE.add(y).multiply(BigInteger.ONE.subtract(y).mod(P).modInverse(P)).mod(P);
        byte[] be = u.toByteArray();
        byte[] out = new byte[32];
        for (int i = 0; i < 32 && i < be.length; i++) {
            out[i] = be[be.length - 1 - i];
        }
        return out;
    }

    /** The clamped first half of SHA-512 of an Ed25519 seed. */
    static byte[] x25519SecretKey(byte[] edSeed) {
        try {
            byte[] h = Arrays.copyOf(MessageDigest.getInstance("SHA-512").digest(edSeed), 32);
            h[0] &= (byte) 248;
            h[31] &= 127;
            h[31] |= 64;
            return h;
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static byte[] sealNonce(byte[] ephemeralPublic, byte[] recipientPublic) {
        Blake2bDigest blake = new Blake2bDigest(24 * 8);
        blake.update(ephemeralPublic, 0, 32);
        blake.update(recipientPublic, 0, 32);
        byte[] out = new byte[24];
        blake.doFinal(out, 0);
        return out;
    }

    /** crypto_box_easy: tag then ciphertext. */
    static byte[] box(byte[] message, byte[] nonce, byte[] publicKey, byte[] secretKey) {
        XSalsa20Engine stream = stream(nonce, publicKey, secretKey);
        byte[] polyKey = new byte[32];
        stream.processBytes(new byte[32], 0, 32, polyKey, 0);
        byte[] out = new byte[16 + message.length];
        stream.processBytes(message, 0, message.length, out, 16);
        Poly1305 mac = new Poly1305();
        mac.init(new KeyParameter(polyKey));
        mac.update(out, 16, message.length);
        mac.doFinal(out, 0);
        return out;
    }

    /** crypto_box_open_easy; null when the tag does not match. */
    static byte[] open(byte[] boxed, byte[] nonce, byte[] publicKey, byte[] secretKey) {
        if (boxed.length < 16) {
            return null;
        }
        XSalsa20Engine stream = stream(nonce, publicKey, secretKey);
        byte[] polyKey = new byte[32];
        stream.processBytes(new byte[32], 0, 32, polyKey, 0);
        Poly1305 mac = new Poly1305();
        mac.init(new KeyParameter(polyKey));
        mac.update(boxed, 16, boxed.length - 16);
        byte[] tag = new byte[16];
        mac.doFinal(tag, 0);
        if (!MessageDigest.isEqual(tag, Arrays.copyOf(boxed, 16))) {
            return null;
        }
        byte[] out = new byte[boxed.length - 16];
        stream.processBytes(boxed, 16, out.length, out, 0);
        return out;
    }

    private static XSalsa20Engine stream(byte[] nonce, byte[] publicKey, byte[] secretKey) {
        byte[] shared = new byte[32];
        X25519.scalarMult(secretKey, 0, publicKey, 0, shared, 0);
        XSalsa20Engine engine = new XSalsa20Engine();
        engine.init(true, new ParametersWithIV(new KeyParameter(hsalsa20(shared, new byte[16])), nonce));
        return engine;
    }

    private static byte[] hsalsa20(byte[] key, byte[] input) {
        int[] state = new int[16];
        state[0] = SIGMA[0];
        state[5] = SIGMA[1];
        state[10] = SIGMA[2];
        state[15] = SIGMA[3];
        Pack.littleEndianToInt(key, 0, state, 1, 4);
        Pack.littleEndianToInt(input, 0, state, 6, 4);
        Pack.littleEndianToInt(key, 16, state, 11, 4);
        int[] x = new int[16];
        Salsa20Engine.salsaCore(20, state, x);
        int[] words = {0, 5, 10, 15, 6, 7, 8, 9};
        byte[] out = new byte[32];
        for (int i = 0; i < 8; i++) {
            Pack.intToLittleEndian(x[words[i]] - state[words[i]], out, 4 * i);
        }
        return out;
    }

    private static byte[] reverse(byte[] bytes) {
        byte[] out = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            out[i] = bytes[bytes.length - 1 - i];
        }
        return out;
    }
}
