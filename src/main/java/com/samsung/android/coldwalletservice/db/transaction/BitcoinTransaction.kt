package com.samsung.android.coldwalletservice.db.transaction

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.samsung.android.coldwalletservice.util.BTCUtil
import com.samsung.android.coldwalletservice.util.HexUtil
import org.bitcoinj.core.Transaction
import org.bitcoinj.script.ScriptException

/**
 * A signed Bitcoin transaction for logging. bitcoinParam is the network the signer used (0 is
 * mainnet, anything else testnet), which the output addresses are written for.
 */
class BitcoinTransaction(
    val transaction: ByteArray,
    val bitcoinParam: Int
) : ILoggingTransaction {

    private val params = BTCUtil.getNetParams(bitcoinParam)

    private val bitcoinTransaction by lazy { Transaction(params, transaction) }

    /**
     * Lists each output's address and amount in BTC. An output with no address form (such as
     * OP_RETURN data) is listed by its amount alone.
     */
    override fun toJson(): String {
        val outputs = JsonArray()
        bitcoinTransaction.outputs.forEach { output ->
            outputs.add(JsonObject().apply {
                try {
                    addProperty("to", output.scriptPubKey.getToAddress(params).toString())
                } catch (_: ScriptException) {
                }
                addProperty("btcAmount", output.value.toPlainString())
            })
        }
        return JsonObject().apply {
            addProperty("network", params.id)
            addProperty("inputCount", bitcoinTransaction.inputs.size)
            add("outputs", outputs)
        }.toString()
    }

    override fun getRawHex(): String {
        return HexUtil.toHex(false, transaction)
    }

    /**
     * The transaction id as block explorers show it (the double SHA-256, byte-reversed).
     */
    override fun getHashHex(): String {
        return bitcoinTransaction.txId.toString()
    }
}
