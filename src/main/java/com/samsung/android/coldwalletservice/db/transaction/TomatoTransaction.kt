/*
 * Turns a serialized transaction byte array and its decoded raw data into a loggable form: a flat
 * JSON summary, a hex dump and a SHA-256 hash in hex. toJson reads only the first contract in the
 * raw data, parses that contract's protobuf parameter according to its type, and adds display
 * fields such as recipient, formatted amount and resource type. When address metadata is supplied,
 * it labels token names and lets ETHUtil decode token transfer call data. The companion's
 * formatAddressName is the labeling helper that several branches share.
 */
package com.samsung.android.coldwalletservice.db.transaction

import android.text.TextUtils
import com.google.gson.JsonObject
import com.google.protobuf.ByteString
import com.google.protobuf.InvalidProtocolBufferException
import com.samsung.android.coldwalletservice.model.ethereum.AddressMetaInfo
import com.samsung.android.coldwalletservice.util.ETHUtil
import com.samsung.android.coldwalletservice.util.HexUtil
import com.samsung.android.coldwalletservice.util.tomato.TomatoUtil
import java.math.BigInteger
import org.tron.protos.Protocol
import org.tron.protos.contract.AssetIssueContractOuterClass
import org.tron.protos.contract.BalanceContract
import org.tron.protos.contract.Common
import org.tron.protos.contract.SmartContractOuterClass
import org.tron.protos.contract.WitnessContract
import org.web3j.crypto.Hash

/**
 * Holds the full serialized bytes for hashing and hex output, and separately holds the parsed raw
 * data and optional metadata, which only toJson reads. The bytes and rawData are not checked
 * against each other.
 */
class TomatoTransaction(
    val transaction: ByteArray,
    val rawData: Protocol.Transaction.raw?,
    val addressMetaInfo: AddressMetaInfo?
) :
    ILoggingTransaction {

    /**
     * Builds the summary from contract index 0 only. rawData must be non-null and hold at least
     * one contract, or the call throws before any JSON is built. Contract types without a branch
     * produce "{}".
     */
    override fun toJson(): String {
        val json = JsonObject()
        try {
            // The not-null assertion and getContract(0) sit inside the try, but only
            // InvalidProtocolBufferException is caught, so a null rawData or an empty contract
            // list propagates to the caller.
            val contract = rawData!!.getContract(0)
            when (contract.type) {
                Protocol.Transaction.Contract.ContractType.TransferContract -> {
                    // In this branch and every other one, parseFrom runs before any property is
                    // added, so a parameter that fails to parse leaves the object empty and the
                    // method returns "{}".
                    val transfer =
                        BalanceContract.TransferContract.parseFrom(contract.parameter.value)
                    val to = TomatoUtil.toBase58Address(transfer.toAddress.toByteArray())
                    val amount = TomatoUtil.formatTrxAmount(BigInteger.valueOf(transfer.amount))
                    // The total adds a fixed 100_000 to the raw amount before formatting. For
                    // example, an amount of 1_000_000 is formatted as 1_100_000.
                    val totalAmount =
                        TomatoUtil.formatTrxAmount(BigInteger.valueOf(transfer.amount + 100_000))
                    json.addProperty("to", to)
                    json.addProperty("trxAmount", amount)
                    json.addProperty("totalAmount", totalAmount)
                }
                Protocol.Transaction.Contract.ContractType.TriggerSmartContract -> {
                    // The metadata is treated as describing the called contract. Its presence
                    // decides whether the call data is decoded as a token transfer or emitted as
                    // raw hex.
                    val contractName = addressMetaInfo
                    val smartContract =
                        SmartContractOuterClass.TriggerSmartContract.parseFrom(
                            contract.parameter
                                .value
                        )
                    // This starts as the contract address. It is replaced by the decoded transfer
                    // recipient only when the call data parses as a transfer.
                    var to = TomatoUtil.toBase58Address(smartContract.contractAddress.toByteArray())
                    val amount =
                        TomatoUtil.formatTrxAmount(BigInteger.valueOf(smartContract.callValue))
                    // The TRC10 id and amount are emitted as plain integer strings without
                    // formatting. A call that carries no token value therefore shows "0".
                    val trc10TokenId = smartContract.tokenId.toString()
                    val trc10TokenAmount = smartContract.callTokenValue.toString()
                    // This defaults to the bare contract address. With metadata, it may become a
                    // labeled form such as "Name (address)".
                    var trc20TokenName = to
                    var data = ""
                    var trc20TokenAmount = ""
                    // For a known token, show the decoded transfer recipient and amount instead of raw call data
                    if (contractName != null) {
                        val transfer = ETHUtil.parseErc20Transfer(
                            contractName, HexUtil.toHex(
                                true,
                                smartContract.data.toByteArray()
                            )
                        )
                        if (transfer != null) {
                            to = TomatoUtil.toBase58Address(HexUtil.fromHex(transfer.address))
                            // This runs only after a successful decode, so a known contract whose
                            // data is not a transfer keeps the bare address as its name and an
                            // empty token amount.
                            trc20TokenName = formatAddressName(contractName, trc20TokenName)
                            trc20TokenAmount = String.format(
                                "%s %s",
                                transfer.formattedAmount,
                                contractName.symbol
                            )
                        }
                    } else {
                        // Raw call data is exposed only when no metadata exists. For a known
                        // contract whose data fails to decode, "data" stays empty.
                        data =
                            HexUtil.toHex(true, smartContract.data.toByteArray())
                    }
                    // If base58 conversion yields an empty string, the token name is used for "to"
                    // instead.
                    json.addProperty("to", if (TextUtils.isEmpty(to)) trc20TokenName else to)
                    json.addProperty("data", data)
                    json.addProperty("amount", amount)
                    json.addProperty("TRC10TokenAmount", trc10TokenAmount)
                    json.addProperty("TRC10TokenId", trc10TokenId)
                    // The amount is trimmed in case the formatted amount or the symbol is empty,
                    // which would leave a stray space around the separator in the "%s %s" pattern.
                    json.addProperty("TRC20TokenAmount", trc20TokenAmount.trim())
                    json.addProperty("TRC20TokenName", trc20TokenName)
                }
                Protocol.Transaction.Contract.ContractType.FreezeBalanceContract -> {
                    val freezeBalance =
                        BalanceContract.FreezeBalanceContract.parseFrom(contract.parameter.value)
                    // The owner address is used only when receiverAddress is the very
                    // ByteString.EMPTY instance, because the check compares by reference. In every
                    // other case, the receiver is shown.
                    val transferTo = TomatoUtil.toBase58Address(
                        if (freezeBalance.receiverAddress === ByteString.EMPTY) freezeBalance.ownerAddress.toByteArray() else freezeBalance.receiverAddress.toByteArray()
                    )
                    val amount =
                        TomatoUtil.formatTrxAmount(BigInteger.valueOf(freezeBalance.frozenBalance))
                    // forNumber returns null for a number the enum does not define. The null case
                    // below maps to the UNRECOGNIZED name, so "resourceType" is never the string
                    // "null".
                    val resourceCode = Common.ResourceCode.forNumber(freezeBalance.resourceValue)
                    json.addProperty("to", transferTo)
                    json.addProperty("freezingAmount", amount)
                    json.addProperty(
                        "resourceType",
                        (if (resourceCode == null) Common.ResourceCode.UNRECOGNIZED else resourceCode).toString()
                    )
                }
                Protocol.Transaction.Contract.ContractType.UnfreezeBalanceContract -> {
                    // This branch handles the original unfreeze contract even though the variable
                    // name says V2. It emits a target and resource type but no amount.
                    val unfreezeBalanceV2Contract =
                        BalanceContract.UnfreezeBalanceContract.parseFrom(contract.parameter.value)
                    val transferTo = TomatoUtil.toBase58Address(
                        if (unfreezeBalanceV2Contract.receiverAddress === ByteString.EMPTY) unfreezeBalanceV2Contract.ownerAddress.toByteArray() else unfreezeBalanceV2Contract.receiverAddress.toByteArray()
                    )
                    val resourceCode = Common.ResourceCode.forNumber(unfreezeBalanceV2Contract.resourceValue)
                    json.addProperty("to", transferTo)
                    json.addProperty(
                        "resourceType",
                        (if (resourceCode == null) Common.ResourceCode.UNRECOGNIZED else resourceCode).toString()
                    )
                }
                // No "to" is emitted here. This differs from FreezeBalanceContract, which shows a
                // receiver or owner address.
                Protocol.Transaction.Contract.ContractType.FreezeBalanceV2Contract -> {
                    val freezeBalanceV2Contract =
                        BalanceContract.FreezeBalanceV2Contract.parseFrom(contract.parameter.value)
                    val amount = TomatoUtil.formatTrxAmount(
                        BigInteger.valueOf(
                            freezeBalanceV2Contract.frozenBalance
                        )
                    )
                    val resourceCode = Common.ResourceCode.forNumber(freezeBalanceV2Contract.resourceValue)
                    json.addProperty("freezingAmount", amount)
                    json.addProperty(
                        "resourceType",
                        (if (resourceCode == null) Common.ResourceCode.UNRECOGNIZED else resourceCode).toString()
                    )
                }
                // Only the unfreeze amount and resource type are emitted. No address is included.
                Protocol.Transaction.Contract.ContractType.UnfreezeBalanceV2Contract -> {
                    val unfreezeBalanceV2Contract =
                        BalanceContract.UnfreezeBalanceV2Contract.parseFrom(contract.parameter.value)
                    val amount = TomatoUtil.formatTrxAmount(
                        BigInteger.valueOf(
                            unfreezeBalanceV2Contract.unfreezeBalance
                        )
                    )
                    val resourceCode = Common.ResourceCode.forNumber(unfreezeBalanceV2Contract.resourceValue)
                    json.addProperty("unfreezingAmount", amount)
                    json.addProperty(
                        "resourceType",
                        (if (resourceCode == null) Common.ResourceCode.UNRECOGNIZED else resourceCode).toString()
                    )
                }
                // Only the owner address is emitted, under "to". No amount is shown.
                Protocol.Transaction.Contract.ContractType.WithdrawExpireUnfreezeContract -> {
                    val withdrawExpireUnfreezeContract =
                        BalanceContract.WithdrawExpireUnfreezeContract.parseFrom(contract.parameter.value)
                    json.addProperty(
                        "to",
                        TomatoUtil.toBase58Address(withdrawExpireUnfreezeContract.ownerAddress.toByteArray())
                    )
                }
                // This follows the same receiver-or-owner rule as the freeze branch and reports
                // the delegated balance as "delegatingAmount".
                Protocol.Transaction.Contract.ContractType.DelegateResourceContract -> {
                    val delegateResourceContract =
                        BalanceContract.DelegateResourceContract.parseFrom(contract.parameter.value)
                    val transferTo = TomatoUtil.toBase58Address(
                        if (delegateResourceContract.receiverAddress === ByteString.EMPTY) delegateResourceContract.ownerAddress.toByteArray() else delegateResourceContract.receiverAddress.toByteArray()
                    )
                    val amount = TomatoUtil.formatTrxAmount(
                        BigInteger.valueOf(
                            delegateResourceContract.balance
                        )
                    )
                    val resourceCode = Common.ResourceCode.forNumber(delegateResourceContract.resourceValue)
                    json.addProperty("to", transferTo)
                    json.addProperty("delegatingAmount", amount)
                    json.addProperty(
                        "resourceType",
                        (if (resourceCode == null) Common.ResourceCode.UNRECOGNIZED else resourceCode).toString()
                    )
                }
                // This mirrors the delegate branch but reports "undelegatingAmount".
                Protocol.Transaction.Contract.ContractType.UnDelegateResourceContract -> {
                    val unDelegateResourceContract =
                        BalanceContract.UnDelegateResourceContract.parseFrom(contract.parameter.value)
                    val transferTo = TomatoUtil.toBase58Address(
                        if (unDelegateResourceContract.receiverAddress === ByteString.EMPTY) unDelegateResourceContract.ownerAddress.toByteArray() else unDelegateResourceContract.receiverAddress.toByteArray()
                    )
                    val amount = TomatoUtil.formatTrxAmount(
                        BigInteger.valueOf(
                            unDelegateResourceContract.balance
                        )
                    )
                    val resourceCode = Common.ResourceCode.forNumber(unDelegateResourceContract.resourceValue)
                    json.addProperty("to", transferTo)
                    json.addProperty("undelegatingAmount", amount)
                    json.addProperty(
                        "resourceType",
                        (if (resourceCode == null) Common.ResourceCode.UNRECOGNIZED else resourceCode).toString()
                    )
                }
                Protocol.Transaction.Contract.ContractType.ParticipateAssetIssueContract -> {
                    val assetIssueContractName = addressMetaInfo
                    val participateAssetIssueContract =
                        AssetIssueContractOuterClass.ParticipateAssetIssueContract.parseFrom(
                            contract.parameter
                                .value
                        )
                    // The asset name is read as UTF-8 from the contract bytes. With metadata
                    // carrying a name, the result is "Name (assetName)". Otherwise it is the asset
                    // name alone.
                    val assetIssueName = formatAddressName(
                        assetIssueContractName,
                        participateAssetIssueContract.assetName.toStringUtf8()
                    )
                    // The participation amount goes through the TRX formatter rather than the
                    // token decimals, unlike the amount in TransferAssetContract.
                    val amount = TomatoUtil.formatTrxAmount(
                        BigInteger.valueOf(
                            participateAssetIssueContract.amount
                        )
                    )
                    val transfer2 =
                        TomatoUtil.toBase58Address(participateAssetIssueContract.toAddress.toByteArray())
                    json.addProperty("to", transfer2)
                    json.addProperty("tokenName", assetIssueName)
                    json.addProperty("trxAmount", amount)
                }
                Protocol.Transaction.Contract.ContractType.TransferAssetContract -> {
                    val transferAssetContract =
                        AssetIssueContractOuterClass.TransferAssetContract.parseFrom(contract.parameter.value)
                    val transferTo =
                        TomatoUtil.toBase58Address(transferAssetContract.toAddress.toByteArray())
                    val tokenName =
                        formatAddressName(
                            addressMetaInfo,
                            transferAssetContract.assetName.toStringUtf8()
                        )
                    // This holds the raw Long by default, so an asset transfer of 5000 without
                    // metadata is logged as "5000".
                    var amount: Any = transferAssetContract.amount
                    if (addressMetaInfo != null) {
                        val bigInteger =
                            BigInteger.valueOf(transferAssetContract.amount)
                        // The decimals come from the metadata. Zero or negative decimals pass 0 as
                        // the second argument, and any positive value passes 1. The result is
                        // suffixed with the metadata symbol.
                        val decimals = addressMetaInfo.decimals
                        amount = String.format(
                            "%s %s",
                            TomatoUtil.formatAmountWithScale(
                                decimals,
                                if (decimals <= 0) 0 else 1,
                                bigInteger
                            ),
                            addressMetaInfo.symbol
                        )
                    }
                    json.addProperty("to", transferTo)
                    json.addProperty("tokenName", tokenName)
                    json.addProperty("tokenAmount", amount.toString())
                }
                Protocol.Transaction.Contract.ContractType.VoteWitnessContract -> {
                    val contractName = addressMetaInfo
                    val voteWitnessContract =
                        WitnessContract.VoteWitnessContract.parseFrom(contract.parameter.value)
                    // The vote name comes only from the metadata name, or an empty string when
                    // none is given. It is not read from the contract.
                    val voteName =
                        contractName?.name ?: ""
                    // Only the first vote's address is shown. The vote list must be non-empty,
                    // because index 0 is read without a check and the resulting exception is not
                    // caught.
                    val voteAddress =
                        TomatoUtil.toBase58Address(voteWitnessContract.votesList[0].voteAddress.toByteArray())
                    // The sum uses BigInteger so that adding many Long vote counts cannot
                    // overflow. For example, votes of 3 and 7 produce "10".
                    var total: BigInteger =
                        BigInteger.valueOf(0)
                    for (vote in voteWitnessContract.votesList) {
                        total =
                            total.add(
                                BigInteger.valueOf(
                                    vote.voteCount
                                )
                            )
                    }
                    val formattedTotal =
                        total.toString()

                    json.addProperty("voteName", voteName)
                    json.addProperty("voteAddress", voteAddress)
                    json.addProperty("total", formattedTotal)
                }
                else -> {}
            }
        } catch (_: InvalidProtocolBufferException) {
        }
        // The JSON is serialized even after a caught parse failure. Properties added before the
        // failure would remain, but each branch parses first, so in practice the result is an
        // empty object.
        return json.toString()
    }

    /**
     * This is the hex of the full serialized bytes, not of rawData alone. It passes false as the
     * flag, where the call-data hex passes true.
     */
    override fun getRawHex(): String {
        return HexUtil.toHex(
            false,
            transaction
        )
    }

    /**
     * The hash covers the whole transaction byte array, so any change to those bytes changes the
     * result. It is hex-encoded with the same flag as getRawHex.
     */
    override fun getHashHex(): String {
        return HexUtil.toHex(
            false,
            Hash.sha256(transaction)
        )
    }

    companion object {

        /**
         * Falls back to the given string when there is no metadata or its name is empty. Otherwise
         * it wraps the string in parentheses after the name; for example, name "Foo" and "abc"
         * give "Foo (abc)".
         */
        fun formatAddressName(addressMetaInfo: AddressMetaInfo?, address: String): String {
            return if (addressMetaInfo == null || TextUtils.isEmpty(addressMetaInfo.name)) address else String.format("%s (%s)", addressMetaInfo.name, address)
        }
    }

}
