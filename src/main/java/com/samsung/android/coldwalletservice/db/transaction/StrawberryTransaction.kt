/*
 * Builds a readable JSON summary of a signed Stellar transaction for logging, and exposes the raw
 * bytes and their SHA-256 as hex. The constructor only keeps the bytes, and parsing is deferred
 * until toJson first needs it. toJson converts the parsed XDR through StrawberryUtil, then walks
 * the operations in order and emits one JSON object per operation with fields chosen by its type.
 * Amounts go through two steps: toStroops turns a decimal amount string into an exact integer
 * count of 1e-7 units, and toAmountString turns such a count back into plain decimal text. Whether
 * an asset is treated as native or as a token depends only on its code matching "XLM".
 */
package com.samsung.android.coldwalletservice.db.transaction

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.samsung.android.coldwalletservice.util.HexUtil
import com.samsung.android.coldwalletservice.util.strawberry.StrawberryUtil
import com.samsung.android.coldwalletservice.utils.Log
import java.math.BigDecimal
import java.math.BigInteger
import org.stellar.sdk.AccountMergeOperation
import org.stellar.sdk.AllowTrustOperation
import org.stellar.sdk.Asset
import org.stellar.sdk.AssetTypeCreditAlphaNum12
import org.stellar.sdk.AssetTypeCreditAlphaNum4
import org.stellar.sdk.BumpSequenceOperation
import org.stellar.sdk.ChangeTrustAsset
import org.stellar.sdk.ChangeTrustOperation
import org.stellar.sdk.CreateAccountOperation
import org.stellar.sdk.CreatePassiveSellOfferOperation
import org.stellar.sdk.KeyPair
import org.stellar.sdk.ManageBuyOfferOperation
import org.stellar.sdk.ManageDataOperation
import org.stellar.sdk.ManageSellOfferOperation
import org.stellar.sdk.PathPaymentStrictReceiveOperation
import org.stellar.sdk.PathPaymentStrictSendOperation
import org.stellar.sdk.PaymentOperation
import org.stellar.sdk.SetOptionsOperation
import org.stellar.sdk.xdr.AssetType
import org.stellar.sdk.xdr.OperationType
import org.web3j.crypto.Hash

/**
 * Implements ILoggingTransaction over the exact signed bytes it is given; all three overrides read
 * the same array, so changing it after construction changes every result.
 */
class StrawberryTransaction(
    private val signedTransaction: ByteArray,
) : ILoggingTransaction {

    /**
     * Lazy, so getRawHex and getHashHex never parse the XDR, and toJson parses at most once per
     * instance however often it is called.
     */
    private val xdrTransaction = lazy { StrawberryUtil.parseXdrTransaction(signedTransaction) }

    override fun toJson(): String? {
        // A null result from fromXdr makes toJson log and return null, so no partial JSON is ever
        // produced.
        val strawTransaction = StrawberryUtil.fromXdr((xdrTransaction.value))

        if (strawTransaction == null) {
            Log.debug("StrawberryTransaction", "strawTransaction is null")
            return null
        }

        val strawJT = JsonObject().apply {
            addProperty("tx sourceAccount", strawTransaction.sourceAccount)
            // The fee is treated as a count of stroops and scaled down by 1e-7, so a fee of 100 is
            // written as "0.00001".
            addProperty("fee", toAmountString(BigDecimal.valueOf(strawTransaction.fee.toLong())))
            addProperty("memo", StrawberryUtil.memoValue(strawTransaction))

            val operationArray = JsonArray()
            // Relies on operationTypes and operations having the same order and length; each
            // branch casts operations[index] to the class matching its type, and a mismatch throws
            // ClassCastException out of toJson.
            strawTransaction.operationTypes.forEachIndexed { index, type ->
                val eachOperation = JsonObject()
                when (type) {
                    // 1. create account
                    OperationType.CREATE_ACCOUNT -> {
                        // startingBalance is written exactly as the SDK's decimal string, with no
                        // stroop conversion.
                        val op = strawTransaction.operations[index] as CreateAccountOperation
                        eachOperation.addProperty("operationType", "CREATE_ACCOUNT")
                        eachOperation.addProperty("op sourceAccount", op.sourceAccount)
                        eachOperation.addProperty("destination", op.destination)
                        eachOperation.addProperty("amount", op.startingBalance)
                    }
                    // 2. payment
                    OperationType.PAYMENT -> {
                        val op = strawTransaction.operations[index] as PaymentOperation
                        val asset = op.asset
                        val assetCode = StrawberryUtil.assetCode(asset)
                        val amount = op.amount
                        // toStroops runs for every payment, native or not, so an amount with more
                        // than 7 decimal places, or one too large for a Long, throws
                        // ArithmeticException here.
                        val tokenAmount = BigDecimal.valueOf(toStroops(amount))
                        val tokenAmountJson = toAmountString(tokenAmount)

                        eachOperation.addProperty("operationType", "PAYMENT")
                        eachOperation.addProperty("op sourceAccount", op.sourceAccount)
                        eachOperation.addProperty("destination", op.destination)
                        eachOperation.addProperty("IssuerId", getIssuerId(asset))
                        eachOperation.addProperty("assetCode", assetCode)
                        // Native XLM is written as a raw stroop count under "amount" (e.g. "1.5"
                        // becomes 15000000), while any other asset is written as decimal text
                        // under "tokenAmount" (e.g. "1.5" stays "1.5").
                        if (assetCode == "XLM") {
                            eachOperation.addProperty("amount", toStroops(amount))
                        } else {
                            eachOperation.addProperty("tokenAmount", tokenAmountJson)
                        }
                    }
                    // 3 change trust operation
                    OperationType.CHANGE_TRUST -> {
                        val op = strawTransaction.operations[index] as ChangeTrustOperation
                        // Only the wrapped-asset form of ChangeTrustAsset is accepted; any other
                        // form fails this cast.
                        val asset = (op.asset as ChangeTrustAsset.Wrapper).asset
                        val symbol = StrawberryUtil.assetCode(asset)
                        val desIssuerId = getIssuerId(asset)

                        eachOperation.addProperty("operationType", "CHANGE_TRUST")
                        eachOperation.addProperty("op sourceAccount", op.sourceAccount)
                        // limit is copied as the SDK's decimal string, with no stroop conversion.
                        eachOperation.addProperty("limit", op.limit)
                        eachOperation.addProperty("issuerId", desIssuerId)
                        eachOperation.addProperty("assetCode", symbol)
                    }
                    // 4. account merge
                    OperationType.ACCOUNT_MERGE -> {
                        val op = strawTransaction.operations[index] as AccountMergeOperation
                        eachOperation.addProperty("operationType", "ACCOUNT_MERGE")
                        eachOperation.addProperty("op sourceAccount", op.sourceAccount)
                        eachOperation.addProperty("destination", op.destination)
                    }
                    // 5 pathPayment strict send (send asset, dest asset)
                    OperationType.PATH_PAYMENT_STRICT_SEND -> {
                        val op = strawTransaction.operations[index] as PathPaymentStrictSendOperation
                        eachOperation.addProperty("operationType", "PATH_PAYMENT_STRICT_SEND")
                        eachOperation.addProperty("op sourceAccount", op.sourceAccount)
                        eachOperation.addProperty("destination", op.destination)

                        // send asset
                        val sendTokenAsset = op.sendAsset
                        // if XLM
                        val sendIsNative = "XLM" == StrawberryUtil.assetCode(sendTokenAsset)
                        // For strict send, the amount shown is the exact send amount, while the
                        // destination side below shows destMin, the minimum accepted.
                        val amount = op.sendAmount

                        // As with payments, a native send amount is a stroop count and a token
                        // amount is decimal text; the issuer ID is added only for tokens.
                        if (sendIsNative) {
                            eachOperation.addProperty("sendAmount", toStroops(amount))
                        } else {
                            val sendAssetIssuerId = getIssuerId(sendTokenAsset)
                            eachOperation.addProperty("sendIssuerId", sendAssetIssuerId)

                            val tokenAmount = BigDecimal.valueOf(toStroops(amount))
                            eachOperation.addProperty("sendTokenAmount", toAmountString(tokenAmount))
                        }
                        eachOperation.addProperty("sendTokenSymbol", StrawberryUtil.assetCode(sendTokenAsset))

                        // dest asset
                        val desTokenAsset = op.destAsset
                        val desIsNative = "XLM" == StrawberryUtil.assetCode(desTokenAsset)
                        val desAmount = op.destMin
                        // Unlike the send side, the destination amount is written as decimal text
                        // under "desAmount" even when native, so a native send and a native
                        // destination of "2" appear as 20000000 and "2.0".
                        if (desIsNative) {
                            val tokenAmount = BigDecimal.valueOf(toStroops(desAmount))

                            eachOperation.addProperty("desAmount", toAmountString(tokenAmount))
                        } else {
                            val desAssetIssuerId = getIssuerId(desTokenAsset)
                            val tokenAmount = BigDecimal.valueOf(toStroops(desAmount))

                            eachOperation.addProperty("desIssuerId", desAssetIssuerId)
                            eachOperation.addProperty("desTokenAmount", toAmountString(tokenAmount))
                        }
                        eachOperation.addProperty("desTokenSymbol", StrawberryUtil.assetCode(desTokenAsset))
                    }
                    // 6. pathPayment strict receive (send asset, dest asset)
                    OperationType.PATH_PAYMENT_STRICT_RECEIVE -> {
                        val op = strawTransaction.operations[index] as PathPaymentStrictReceiveOperation
                        eachOperation.addProperty("operationType", "PATH_PAYMENT_STRICT_RECEIVE")
                        eachOperation.addProperty("op sourceAccount", op.sourceAccount)
                        eachOperation.addProperty("destination", op.destination)

                        // send asset
                        val sendTokenAsset = op.sendAsset
                        // if XLM/Token
                        val sendIsNative = "XLM" == StrawberryUtil.assetCode(sendTokenAsset)
                        // For strict receive, the send side shows sendMax, the most that may be
                        // spent, and the destination side shows the exact destAmount.
                        val amount = op.sendMax

                        if (sendIsNative) {
                            eachOperation.addProperty("sendAmount", toStroops(amount))
                        } else {
                            val sendAssetIssuerId = getIssuerId(sendTokenAsset)
                            eachOperation.addProperty("sendIssuerId", sendAssetIssuerId)

                            val tokenAmount = BigDecimal.valueOf(toStroops(amount))
                            eachOperation.addProperty("sendTokenAmount", toAmountString(tokenAmount))
                        }
                        // This branch uses "sendAssetCode" and "desAssetCode" where strict send
                        // uses "sendTokenSymbol" and "desTokenSymbol", so readers of the JSON must
                        // handle both key sets.
                        eachOperation.addProperty("sendAssetCode", StrawberryUtil.assetCode(sendTokenAsset))

                        // dest asset / Token
                        val desTokenAsset = op.destAsset
                        val desIsNative = "XLM" == StrawberryUtil.assetCode(desTokenAsset)
                        val desAmount = op.destAmount
                        if (desIsNative) {
                            val tokenAmount = BigDecimal.valueOf(toStroops(desAmount))
                            eachOperation.addProperty("desAmount", toAmountString(tokenAmount))
                        } else {
                            val desAssetIssuerId = getIssuerId(desTokenAsset)
                            val tokenAmount = BigDecimal.valueOf(toStroops(desAmount))
                            eachOperation.addProperty("desIssuerId", desAssetIssuerId)
                            eachOperation.addProperty("desTokenAmount", toAmountString(tokenAmount))
                        }

                        eachOperation.addProperty("desAssetCode", StrawberryUtil.assetCode(desTokenAsset))
                    }
                    // 7. manage sell offer (offer asset, take asset, amounts, offer id)
                    OperationType.MANAGE_SELL_OFFER -> {
                        val op = strawTransaction.operations[index] as ManageSellOfferOperation
                        eachOperation.addProperty("operationType", "MANAGE_SELL_OFFER")
                        eachOperation.addProperty("op sourceAccount", op.sourceAccount)

                        // Amount is the quantity of the selling asset offered.
                        val offerTokenAmount = op.amount
                        val bigDecimalValue = BigDecimal.valueOf(toStroops(offerTokenAmount))
                        val jsonPrimitiveValue = toAmountString(bigDecimalValue)

                        eachOperation.addProperty("offerAmount", jsonPrimitiveValue)
                        eachOperation.addProperty("offerAssetCode", StrawberryUtil.assetCode(op.selling))

                        // The price's string form is parsed as a decimal, so a value that is not
                        // plain decimal text throws NumberFormatException.
                        val takeAmount = BigDecimal(op.price.toString())
                        // takeAmount is price times offered stroops, scaled back by
                        // toAmountString: amount "10" and price text "0.5" give 100000000 × 0.5 =
                        // 50000000.0, written as "5.0".
                        val takeMulti = takeAmount.multiply(BigDecimal(toStroops(offerTokenAmount)))
                        val takeAmountValue = toAmountString(takeMulti)
                        eachOperation.addProperty("takeAmount", takeAmountValue)

                        eachOperation.addProperty("takeAssetCode", StrawberryUtil.assetCode(op.buying))
                        // offerId is written as is; the JSON does not distinguish a new offer from
                        // an update.
                        eachOperation.addProperty("offerId", op.offerId)
                    }
                    // 8 manage buy offer (offer asset, take asset, amounts, offer id)
                    OperationType.MANAGE_BUY_OFFER -> {
                        val op = strawTransaction.operations[index] as ManageBuyOfferOperation
                        eachOperation.addProperty("operationType", "MANAGE_BUY_OFFER")
                        eachOperation.addProperty("op sourceAccount", op.sourceAccount)

                        // For a buy offer, amount is the quantity being bought, so
                        // "offerAssetCode" is the buying asset here and "takeAssetCode" is the
                        // selling asset, the reverse of the sell-offer branch.
                        val offerTokenAmount = op.amount
                        val bigDecimalValue = BigDecimal.valueOf(toStroops(offerTokenAmount))
                        val jsonPrimitiveValue = toAmountString(bigDecimalValue)
                        eachOperation.addProperty("offerAmount", jsonPrimitiveValue)
                        eachOperation.addProperty("offerAssetCode", StrawberryUtil.assetCode(op.buying))

                        // Computed the same way as for sell offers: price multiplied by the buy
                        // amount.
                        val takeAmount = BigDecimal(op.price.toString())
                        val takeMulti = takeAmount.multiply(BigDecimal(toStroops(offerTokenAmount)))
                        val takeAmountValue = toAmountString(takeMulti)
                        eachOperation.addProperty("takeAmount", takeAmountValue)

                        eachOperation.addProperty("takeAssetCode", StrawberryUtil.assetCode(op.selling))
                        eachOperation.addProperty("offerId", op.offerId)
                    }
                    // 9 Create passive sell offer
                    OperationType.CREATE_PASSIVE_SELL_OFFER -> {
                        // Same layout as the sell-offer branch, without an offerId.
                        val op = strawTransaction.operations[index] as CreatePassiveSellOfferOperation
                        eachOperation.addProperty("operationType", "CREATE_PASSIVE_SELL_OFFER")
                        eachOperation.addProperty("op sourceAccount", op.sourceAccount)

                        val offerTokenAmount = op.amount
                        val bigDecimalValue = BigDecimal.valueOf(toStroops(offerTokenAmount))
                        val jsonPrimitiveValue = toAmountString(bigDecimalValue)

                        eachOperation.addProperty("offerAmount", jsonPrimitiveValue)
                        eachOperation.addProperty("offerAssetCode", StrawberryUtil.assetCode(op.selling))

                        val takeAmount = BigDecimal(op.price.toString())
                        val takeMulti = takeAmount.multiply(BigDecimal(toStroops(offerTokenAmount)))
                        val takeAmountValue = toAmountString(takeMulti)
                        eachOperation.addProperty("takeAmount", takeAmountValue)

                        eachOperation.addProperty("takeAssetCode", StrawberryUtil.assetCode(op.buying))
                    }
                    // 10. allow trust
                    OperationType.ALLOW_TRUST -> {
                        val op = strawTransaction.operations[index] as AllowTrustOperation
                        eachOperation.addProperty("operationType", "ALLOW_TRUST")
                        eachOperation.addProperty("op sourceAccount", op.sourceAccount)
                        // The allowed asset code goes under the key "offerAssetCode", the same
                        // name the offer branches use.
                        eachOperation.addProperty("offerAssetCode", op.assetCode)
                        eachOperation.addProperty("Authorize", op.authorize)
                    }
                    // 11 ManageData
                    OperationType.MANAGE_DATA -> {
                        val op = strawTransaction.operations[index] as ManageDataOperation
                        eachOperation.addProperty("operationType", "MANAGE_DATA")
                        eachOperation.addProperty("op sourceAccount", op.sourceAccount)
                        eachOperation.addProperty("name", op.name)
                        // The value bytes are decoded with Kotlin's String(ByteArray), which uses
                        // UTF-8; a null value, which the SDK uses for deleting an entry, leaves
                        // the key out entirely.
                        op.value?.let { value ->
                            eachOperation.addProperty("value", String(value))
                        }
                    }
                    // 12 bumpsequence
                    OperationType.BUMP_SEQUENCE -> {
                        val op = strawTransaction.operations[index] as BumpSequenceOperation
                        eachOperation.addProperty("operationType", "BUMP_SEQUENCE")
                        eachOperation.addProperty("op sourceAccount", op.sourceAccount)
                        eachOperation.addProperty("bumpTo", op.bumpTo)
                    }
                    // 13 setOption
                    OperationType.SET_OPTIONS -> {
                        val op = strawTransaction.operations[index] as SetOptionsOperation
                        eachOperation.addProperty("operationType", "SET_OPTIONS")
                        eachOperation.addProperty("op sourceAccount", op.sourceAccount)
                        // Each optional field is added only when set, so an operation that changes
                        // nothing beyond its source account yields just its type and source.
                        op.setFlags?.let { setFlags ->
                            eachOperation.addProperty("setFlags", setFlags)
                        }
                        op.clearFlags?.let { clearFlags ->
                            eachOperation.addProperty("clearFlags", clearFlags)
                        }
                        op.masterKeyWeight?.let { masterKeyWeight ->
                            eachOperation.addProperty("masterKeyWeight", masterKeyWeight)
                        }
                        op.highThreshold?.let { highThreshold ->
                            eachOperation.addProperty("highThreshold", highThreshold)
                        }
                        op.mediumThreshold?.let { mediumThreshold ->
                            eachOperation.addProperty("mediumThreshold", mediumThreshold)
                        }
                        op.lowThreshold?.let { lowThreshold ->
                            eachOperation.addProperty("lowThreshold", lowThreshold)
                        }
                        // The signer is read through its ed25519 field and rendered as an account
                        // ID via KeyPair; signerWeight is added only together with a signer.
                        op.signer?.let { signerKeyXdr ->
                            eachOperation.addProperty("signerKey", KeyPair.fromPublicKey(signerKeyXdr.ed25519.uint256).accountId)
                            eachOperation.addProperty("signerWeight", op.signerWeight)
                        }
                    }
                    else -> eachOperation.addProperty("operationType", "invalid")
                }
                // Appending inside the loop keeps the JSON array in the same order as the
                // transaction's operations.
                operationArray.add(eachOperation)
            }
            add("operations", operationArray)
        }

        return strawJT.toString()
    }

    override fun getRawHex(): String {
        // Hex of the full signed bytes as given, not of the re-encoded parse result.
        return HexUtil.toHex(false, signedTransaction)
    }

    override fun getHashHex(): String {
        // SHA-256 over exactly the bytes passed to the constructor, hex-encoded the same way as
        // getRawHex.
        return HexUtil.toHex(false, Hash.sha256(signedTransaction))
    }

    companion object {
        /**
         * Converts a stroop count to decimal text by multiplying by 1e-7 (BigDecimal.valueOf(1,
         * 7)). Trailing zeros are stripped, then a whole number gets one decimal place: 1000000000
         * gives 100.0000000, then 1E+2 with scale -2, then 100.0, giving "100.0". Zero is given
         * scale 0 first and comes out as "0.0".
         */
        private fun toAmountString(amount: BigDecimal): String? {
            val trxValue = amount.multiply(BigDecimal.valueOf(1, 7))?.let {
                // Zero is handled separately so it always reaches the setScale step below with
                // scale 0 and prints as "0.0".
                if (it.signum() == 0) BigDecimal(BigInteger.ZERO, 0) else it.stripTrailingZeros()
            }

            if (trxValue == null) {
                Log.debug("StrawberryTransaction", "trxValue is null")
                return null
            }

            return trxValue.run {
                // setScale(1) on a value with scale 0 or less only adds a zero digit, so
                // ROUND_HALF_EVEN never changes the value; toPlainString then avoids exponent
                // notation such as "1E+2".
                if (scale() <= 0) setScale(1, BigDecimal.ROUND_HALF_EVEN)
                else this
            }.toPlainString()
        }

        private fun toStroops(amount: String): Long {
            // Multiplies by 10^7 and requires an exact Long: "12.5" gives 125000000, while
            // "0.00000001" or a result beyond Long range throws ArithmeticException, and text that
            // is not a decimal number throws NumberFormatException.
            return BigDecimal(amount).multiply(BigDecimal(10).pow(7)).longValueExact()
        }

        /**
         * Chooses the branch from the asset's XDR discriminant and then casts to the matching
         * credit-asset class to read its issuer; any other type, such as native, yields an empty
         * string rather than null.
         */
        fun getIssuerId(asset: Asset): String {
            return when (asset.toXdr().discriminant) {
                AssetType.ASSET_TYPE_CREDIT_ALPHANUM4 -> (asset as AssetTypeCreditAlphaNum4).issuer
                AssetType.ASSET_TYPE_CREDIT_ALPHANUM12 -> (asset as AssetTypeCreditAlphaNum12).issuer
                else -> ""
            }
        }
    }
}
