/*
 * Provides one shared Room database for CoinTransaction rows, opened through SQLCipher with a key
 * that is created once, kept encrypted in the app's preferences and decrypted on first access. The
 * lazy block builds the database the first time INSTANCE is read. A failure there throws, and
 * because Kotlin's lazy keeps no failed result, the next read tries again.
 */
package com.samsung.android.coldwalletservice.db

import android.util.Base64
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.samsung.android.coldwalletservice.CWApplication
import com.samsung.android.coldwalletservice.common.Registry
import com.samsung.android.coldwalletservice.db.dao.CoinTransactionDao
import com.samsung.android.coldwalletservice.db.entity.CoinTransaction
import com.samsung.android.coldwalletservice.db.secure.KeyStoreDecryptor
import com.samsung.android.coldwalletservice.db.secure.KeyStoreEncryptor
import java.security.SecureRandom
import net.sqlcipher.database.SQLiteDatabase
import net.sqlcipher.database.SupportFactory

@Database(entities = arrayOf(CoinTransaction::class), version = 4)
abstract class TransactionDatabase : RoomDatabase() {
    abstract fun coinTransactionDao(): CoinTransactionDao

    companion object {
        val lazyInstance: Lazy<TransactionDatabase> = lazy {
            val DB_NAME = "transaction_log.db"
            val builder = Room.databaseBuilder(CWApplication.appContext, TransactionDatabase::class.java, DB_NAME)
            val context = CWApplication.appContext

            var output: ByteArray? = null
            try {
                // The stored key and its IV are written together on first run, and the decrypt
                // call below reads both back, so first and later runs take the same path.
                val secretKey = Registry.prefs.getString("transactiondb.secureKey", "")
                // On first use, create a random database key and store it encrypted with the keystore
                if (secretKey!!.isEmpty()) {
                    val rndKey = ByteArray(32)
                    SecureRandom().nextBytes(rndKey)

                    val encryptor = KeyStoreEncryptor()
                    val entKey = encryptor.encrypt(context.packageName, rndKey)
                    Registry.putString(
                        "transactiondb.secureKey",
                        Base64.encodeToString(entKey, Base64.DEFAULT)
                    )
                    Registry.putString(
                        "transactiondb.secureIV",
                        Base64.encodeToString(encryptor.iv, Base64.DEFAULT)
                    )
                }

                output = KeyStoreDecryptor().decrypt(context.packageName,
                                       Base64.decode(Registry.prefs.getString("transactiondb.secureKey", ""), Base64.DEFAULT),
                                       Base64.decode(Registry.prefs.getString("transactiondb.secureIV", ""), Base64.DEFAULT))
            } catch (e: Exception) {
                e.printStackTrace()
                // Any failure is rethrown as IllegalStateException, so the database is never built
                // without its key.
                throw IllegalStateException("Transaction database key could not be loaded", e)
            }

            // The passphrase is the Base64 text of the 32-byte key: 44 characters plus the
            // trailing newline that Base64.DEFAULT adds. Changing the encoding flags would change
            // the passphrase and leave existing files unopenable.
            builder.openHelperFactory(SupportFactory(SQLiteDatabase.getBytes(Base64.encodeToString(output, Base64.DEFAULT).toCharArray())))
            builder.build()
        }

        val INSTANCE: TransactionDatabase by lazyInstance
    }
}
