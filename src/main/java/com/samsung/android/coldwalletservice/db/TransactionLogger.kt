/*
 * Writes one log row per signed transaction: saveCoinTransaction looks up the coin by type, wraps
 * the signed bytes in a coin-specific ILoggingTransaction, and stores its hash, raw hex and JSON
 * together with the context held in this object's fields. Callers set those fields, such as
 * walletKey, usePin and the coin's extra data, before each save, because the save reads them at
 * that moment.
 */
package com.samsung.android.coldwalletservice.db

import com.samsung.android.coldwalletservice.db.dao.CoinTransactionDao
import com.samsung.android.coldwalletservice.db.entity.CoinTransaction
import com.samsung.android.coldwalletservice.db.entity.PartnerApp
import com.samsung.android.coldwalletservice.db.transaction.BitcoinTransaction
import com.samsung.android.coldwalletservice.db.transaction.EthereumTransaction
import com.samsung.android.coldwalletservice.db.transaction.ILoggingTransaction
import com.samsung.android.coldwalletservice.db.transaction.BranenexTransaction
import com.samsung.android.coldwalletservice.db.transaction.StrawberryTransaction
import com.samsung.android.coldwalletservice.db.transaction.TomatoTransaction
import com.samsung.android.coldwalletservice.model.ethereum.AddressMetaInfo
import com.samsung.android.coldwalletservice.util.SupportedCoinInfo
import java.util.Date
import org.tron.protos.Protocol

class TransactionLogger(val coinTransactionDao: CoinTransactionDao) {

    fun saveCoinTransaction(coinType: Int, signedTransaction: ByteArray) {
        // get() throws NoSuchElementException when no supported coin has this type. Inside this
        // block, symbol refers to the matched coin entry.
        with(SupportedCoinInfo.getSupportedCoins().stream().filter { coin ->
            coin.coinType == coinType
        }.findFirst().get()) {
            var transaction: ILoggingTransaction? = null
            // Only NullPointerException is caught here, so the IllegalArgumentException from the
            // else branch and any other exception reach the caller.
            try {
                // coin types are hardened BIP-44 indices
                transaction = when (coinType) {
                    // A branch whose field (bitcoinParam, branenexData or tronRaw) is null throws
                    // NullPointerException. That is caught below, and no row is written.
                    Int.MIN_VALUE -> BitcoinTransaction(
                        signedTransaction,
                        bitcoinParam!!
                    )
                    -2147483588 -> EthereumTransaction(signedTransaction, addressMetaInfo)
                    -2147475431 -> BranenexTransaction(
                        signedTransaction,
                        branenexData!!
                    )
                    -2147483500 -> StrawberryTransaction(signedTransaction)
                    -2147483453 -> TomatoTransaction(
                        signedTransaction,
                        tronRaw!!,
                        addressMetaInfo
                    )
                    else -> throw IllegalArgumentException("$symbol is invalid")
                }
            } catch (exception: NullPointerException) {
            }

            transaction?.let { 
                // A null firebaseId or walletKey is stored as fixed placeholder text. The time is
                // Date().time, the wall-clock milliseconds at insert, and the auth type is "PIN"
                // when usePin is set, otherwise "FINGER".
                coinTransactionDao.insert(CoinTransaction(
                    firebaseId ?: "firebaseId is null",
                    walletKey ?: "wallet key is null",
                    Date().time,
                    if (usePin) "PIN" else "FINGER",
                    developerMode,
                    it.hashHex,
                    it.rawHex,
                    symbol,
                    it.toJson(),
                    partnerApp))
            }
        }
    }

    var firebaseId: String? = null
    var walletKey: String? = null
    var developerMode: Boolean = false
    var usePin: Boolean = false
    /**
     * Only the coin type Int.MIN_VALUE needs this field, and branenexData and tronRaw likewise
     * each serve one branch, while addressMetaInfo may stay null.
     */
    var bitcoinParam: Int? = null
    var addressMetaInfo: AddressMetaInfo? = null
    var branenexData: ByteArray? = null
    var partnerApp: PartnerApp? = null
    var tronRaw: Protocol.Transaction.raw? = null
}
