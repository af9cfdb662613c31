/*
 * Holds the restore password together with the cipher state that CwSmartSwitchBnrManager fills in,
 * and offers two AES key derivations. The lateinit fields throw if they are read before the caller
 * assigns them.
 */
package com.samsung.android.coldwalletservice.bnr

import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec

class CwSmartSwitchCipher(val password: String) {
    lateinit var cipher: Cipher
    lateinit var secretKey: SecretKeySpec
    lateinit var salt: ByteArray

    /**
     * PBKDF2 with HMAC-SHA1, 1000 iterations and a 256-bit output gives a 32-byte AES key; salt
     * must already be set.
     */
    fun deriveKey(): SecretKeySpec {
        val chars = password.toCharArray()
        val factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
        val key = factory.generateSecret(PBEKeySpec(chars, salt, 1000, 256))
        return SecretKeySpec(key.encoded, "AES")
    }

    @Throws(NoSuchAlgorithmException::class)
    fun deriveKeyFromDigest(): SecretKeySpec {
        val digest = MessageDigest.getInstance("SHA-256")
        digest.update(password.toByteArray(Charset.forName("UTF-8")))
        val keyBytes = ByteArray(16)
        System.arraycopy(digest.digest(), 0, keyBytes, 0, keyBytes.size)
        return SecretKeySpec(keyBytes, "AES")
    }
}
