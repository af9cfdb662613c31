package com.samsung.android.coldwalletservice.db.transaction

import com.google.gson.JsonObject
import com.samsung.android.coldwalletservice.model.branenex.TransactionDecoder
import com.samsung.android.coldwalletservice.util.ETHUtil
import com.samsung.android.coldwalletservice.util.HexUtil
import com.samsung.android.coldwalletservice.util.branenex.KLAYUtil
import org.web3j.crypto.Hash

/**
 * A signed branenex transaction for logging. The summary is read from branenexData, the request's
 * unsigned transaction, which the signed bytes were built from.
 */
class BranenexTransaction(
    val transaction: ByteArray,
    val branenexData: ByteArray
) : ILoggingTransaction {

    /**
     * Type, recipient, amount in KLAY, gas fields and, when there is one, the input data. A type
     * that the decoder doesn't know gives "{}".
     */
    override fun toJson(): String {
        val json = JsonObject()
        val tx = TransactionDecoder.decodeTransaction(branenexData) ?: return json.toString()
        json.addProperty("txType", tx.type.a.toInt())
        json.addProperty("to", tx.e)
        json.addProperty("klayAmount", ETHUtil.formatEther(0, tx.f))
        json.addProperty("nonce", tx.a_2.toString())
        json.addProperty("gas", tx.c.toString())
        json.addProperty("gasPrice", tx.b.toString())
        val input = KLAYUtil.getTxInputHex(tx)
        if (input.isNotEmpty()) {
            json.addProperty("input", input)
        }
        return json.toString()
    }

    override fun getRawHex(): String {
        return HexUtil.toHex(false, transaction)
    }

    /**
     * Keccak-256 of the signed bytes.
     */
    override fun getHashHex(): String {
        return HexUtil.toHex(false, Hash.sha3(transaction))
    }
}
