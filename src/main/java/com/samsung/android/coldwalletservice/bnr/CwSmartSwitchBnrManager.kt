/*
 * Restores backed-up data from an encrypted stream. It reads an IV from the head of the stream,
 * and also a salt at security level 1, then derives an AES key through CwSmartSwitchCipher and
 * decrypts the rest as a JSON map of string to string. Two named keys go into Registry. Every
 * other non-empty value is Base64-decoded and written as a file in the directory that holds
 * DidStorage.db, after DidDatabase storage has been destroyed.
 */
package com.samsung.android.coldwalletservice.bnr

import android.content.Context
import android.util.Base64

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.samsung.android.coldwalletservice.common.Registry
import com.samsung.android.coldwalletservice.did.initialdidassociation.storage.database.DidDatabase

import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStreamReader
import java.lang.reflect.Type

import javax.crypto.Cipher
import javax.crypto.CipherInputStream
import javax.crypto.spec.IvParameterSpec

class CwSmartSwitchBnrManager {
    /**
     * Expected stream layout: IV, then a 16-byte salt only when securityLevel is 1, then
     * ciphertext. The method sets cipher, salt and secretKey on the passed cipher object.
     */
    fun restore(context: Context, inputStream: FileInputStream, cipher: CwSmartSwitchCipher, securityLevel: Int) {
        cipher.cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        // For AES the block size is 16, so the IV read here is 16 bytes.
        val keySize = cipher.cipher.blockSize
        val iv = ByteArray(keySize)
        inputStream.read(iv)
        val ivSpec = IvParameterSpec(iv)

        // The salt must be stored before deriveKey runs, because deriveKey reads cipher.salt; any
        // level other than 1 uses the unsalted digest key.
        if (securityLevel == 1) {
            val salt = ByteArray(16)
            inputStream.read(salt)

            cipher.salt = salt
            cipher.secretKey = cipher.deriveKey()
        } else {
            cipher.secretKey = cipher.deriveKeyFromDigest()
        }
        cipher.cipher.init(Cipher.DECRYPT_MODE, cipher.secretKey, ivSpec)
        val cipherInputStream = CipherInputStream(inputStream, cipher.cipher)

        BufferedReader(InputStreamReader(cipherInputStream)).use {
            // The whole payload is decrypted and parsed before destroyStorage, so a decryption or
            // JSON failure throws while the existing storage is still in place.
            val string: String = it.readText()
            val type: Type = object : TypeToken<HashMap<String, String>>() {}.type
            val map: HashMap<String, String> = Gson().fromJson(string, type)
            DidDatabase.destroyStorage()

            for ((key, value) in map.entries) {
                // These two entries are kept as Registry strings, even when empty, and are never
                // written as files.
                if (key == "did.indy.db.key" || key == "did.indy.keystore.credential.key") {
                    Registry.putString(key, value)
                } else {
                    if (value.isNotEmpty()) {
                        val dataDir = context.getDatabasePath("DidStorage.db").parentFile
                        // Each remaining value is the Base64 content of a file named by its key.
                        val decoded = Base64.decode(value, Base64.DEFAULT)
                        try {
                            val target = File(dataDir, key)
                            // A key that resolves outside the database directory, or to the
                            // directory itself, for example "../x", is skipped without error.
                            if (isWithin(dataDir, target)) {
                                FileOutputStream(target).use { fos ->
                                    fos.write(decoded)
                                    // Syncing the descriptor flushes the bytes to storage before
                                    // the stream closes.
                                    fos.fd.sync()
                                }
                            }
                        } catch (e: Exception) {
                            // A file that cannot be written ends the restore
                            throw e
                        }
                    }
                }
            }
        }
    }

    /**
     * Canonical paths resolve ".." and symlinks. Path.startsWith compares whole name elements, so
     * /a/dbx is not within /a/db. A null base falls back to the canonical current directory.
     */
    private fun isWithin(base: File?, target: File): Boolean {
        val basePath = (base ?: File("")).canonicalFile.toPath()
        val targetPath = target.canonicalFile.toPath()
        return targetPath != basePath && targetPath.startsWith(basePath)
    }
}
