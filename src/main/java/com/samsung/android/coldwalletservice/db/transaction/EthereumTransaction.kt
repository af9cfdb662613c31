package com.samsung.android.coldwalletservice.db.transaction

import com.google.gson.JsonObject
import com.samsung.android.coldwalletservice.model.ethereum.AddressMetaInfo
import com.samsung.android.coldwalletservice.util.ETHTransactionDecoder
import com.samsung.android.coldwalletservice.util.ETHUtil
import com.samsung.android.coldwalletservice.util.HexUtil
import org.web3j.crypto.Hash
import org.web3j.crypto.transaction.type.Transaction1559

/**
 * A signed Ethereum transaction (legacy or EIP-1559) for logging. addressMetaInfo describes the
 * called contract when the request named a token.
 */
class EthereumTransaction(
    val transaction: ByteArray,
    val addressMetaInfo: AddressMetaInfo?
) : ILoggingTransaction {

    /**
     * Recipient, amount in ETH and fee fields; for a transfer of the named token also the token,
     * its recipient and amount.
     */
    override fun toJson(): String {
        val json = JsonObject()
        val rawTransaction = ETHTransactionDecoder.decodeRawTransaction(HexUtil.toHex(true, transaction))
        json.addProperty("to", rawTransaction.to)
        json.addProperty("ethAmount", ETHUtil.formatEther(0, rawTransaction.value))
        json.addProperty("nonce", rawTransaction.nonce.toString())
        json.addProperty("gasLimit", rawTransaction.gasLimit.toString())
        val fees = rawTransaction.transaction
        if (fees is Transaction1559) {
            json.addProperty("maxFeePerGas", fees.maxFeePerGas.toString())
            json.addProperty("maxPriorityFeePerGas", fees.maxPriorityFeePerGas.toString())
        } else {
            json.addProperty("gasPrice", rawTransaction.gasPrice.toString())
        }
        if (addressMetaInfo != null) {
            ETHUtil.parseErc20Transfer(addressMetaInfo, rawTransaction.data)?.let { transfer ->
                json.addProperty("token", TomatoTransaction.formatAddressName(addressMetaInfo, rawTransaction.to))
                json.addProperty("tokenTo", transfer.address)
                json.addProperty("tokenAmount", transfer.formattedAmount)
            }
        }
        return json.toString()
    }

    override fun getRawHex(): String {
        return HexUtil.toHex(false, transaction)
    }

    /**
     * The transaction hash: Keccak-256 of the signed bytes, type byte included.
     */
    override fun getHashHex(): String {
        return HexUtil.toHex(false, Hash.sha3(transaction))
    }
}
