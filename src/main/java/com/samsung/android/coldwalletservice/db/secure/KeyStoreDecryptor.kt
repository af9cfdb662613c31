/*
 * Turns AES-GCM ciphertext back into plaintext with a key kept in the Android keystore.
 */
package com.samsung.android.coldwalletservice.db.secure

import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec

/**
 * Decrypts what KeyStoreEncryptor encrypted under the same alias, with the IV it reported.
 */
class KeyStoreDecryptor {
    fun decrypt(alias: String, encryptedData: ByteArray, encryptionIv: ByteArray): ByteArray {
        val keyStore = KeyStore.getInstance(KeyStoreEncryptor.ANDROID_KEY_STORE)
        keyStore.load(null)
        val secretKey = (keyStore.getEntry(alias, null) as KeyStore.SecretKeyEntry).secretKey
        val cipher = Cipher.getInstance(KeyStoreEncryptor.TRANSFORMATION)
        // doFinal checks the 128-bit GCM tag and throws if the data, IV or key don't match what
        // was used to encrypt.
        cipher.init(Cipher.DECRYPT_MODE, secretKey, GCMParameterSpec(128, encryptionIv))
        return cipher.doFinal(encryptedData)
    }
}
