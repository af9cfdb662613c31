/*
 * Signs a transaction for the controller's current operation and reports the outcome through the
 * controller's message queue. enter() reads the seed and nonce objects from the credential data
 * manager and the "sm_auth_so" bytes from the operation results. It then picks a branch by
 * operation.stage, has the blockchain TA controller sign and supply public keys, and builds the
 * signed transaction with a chain-specific helper. The signed bytes are stored under
 * "result_signed_tx" in that same results bundle before the success message is posted, so
 * processMessage can read them back, log the transaction, return them to the caller and move to
 * cleanUpState.
 */
package com.samsung.android.coldwalletservice.sm.state

import com.samsung.android.coldwalletservice.sm.Control
import android.os.Bundle
import android.os.Message
import com.samsung.android.coldwalletservice.common.CWException
import com.samsung.android.coldwalletservice.common.Registry
import com.samsung.android.coldwalletservice.common.util.CWUtil
import com.samsung.android.coldwalletservice.db.TransactionLogger
import com.samsung.android.coldwalletservice.db.entity.PartnerApp
import com.samsung.android.coldwalletservice.imps.CWCredentialDataManager
import com.samsung.android.coldwalletservice.model.State
import com.samsung.android.coldwalletservice.model.branenex.TransactionDecoder
import com.samsung.android.coldwalletservice.service.FCMUtils
import com.samsung.android.coldwalletservice.sm.CWOperation
import com.samsung.android.coldwalletservice.sm.IStateController
import com.samsung.android.coldwalletservice.tzsvc.ICWBCTAController
import com.samsung.android.coldwalletservice.util.BTCUtil
import com.samsung.android.coldwalletservice.util.CryptoUtil
import com.samsung.android.coldwalletservice.util.ETHUtil
import com.samsung.android.coldwalletservice.util.EcdsaKeyUtil
import com.samsung.android.coldwalletservice.util.HexUtil
import com.samsung.android.coldwalletservice.util.branenex.KLAYUtil
import com.samsung.android.coldwalletservice.util.strawberry.StrawberryUtil
import com.samsung.android.coldwalletservice.util.tomato.TomatoUtil
import com.samsung.android.coldwalletservice.utils.Log
import com.samsung.android.tzsvc.ICWCredentialDataManager
import java.util.Arrays
import java.util.regex.Pattern
import org.koin.java.KoinJavaComponent
import org.stellar.sdk.KeyPair
import org.stellar.sdk.xdr.DecoratedSignature
import org.stellar.sdk.xdr.Signature
import org.web3j.crypto.Hash
import org.web3j.crypto.Sign

/**
 * Sign transaction
 */
class SignTransactionState(stateController: IStateController) : State(stateController) {

    /**
     * Used only inside enter()'s try block, so if it was never assigned the lateinit exception is
     * caught there and reported as a plain sign failure.
     */
    lateinit var bcTaController: ICWBCTAController

    /**
     * Read before enter()'s try block, so it must be assigned before the state is entered or
     * enter() throws to its caller.
     */
    lateinit var credentialDataManager: ICWCredentialDataManager

    /**
     * Posts exactly one success or fail message on every path except a null controller.operation,
     * where it returns without posting anything.
     */
    override fun enter() {
        val dataManager = credentialDataManager
        // Sent before any signing work starts, so it goes out even when signing later fails.
        controller.sendFinished(this)
        try {
            // eKey and the nonce from readTekekSo are passed together to every TA call below.
            val eKey = dataManager.readSeedSo()
            val operation = controller.operation ?: return
            val operationResultBundle = operation.results
            // The authorization bytes must already be in the results bundle; a missing or empty
            // value, like a null or empty eKey, fails at once without any TA call.
            val authorizationSo = operationResultBundle.getByteArray("sm_auth_so")
            val nonce = dataManager.readTekekSo()
            if (eKey == null || eKey.isEmpty() || authorizationSo == null || authorizationSo.isEmpty()) {
                controller.sendMessage(controller.obtainMessage(Control.MSG_RESP_SIGN_TRANSACTION_FAIL))
                return
            }
            CWUtil.showBackupNotification()
            val blockchainTa = bcTaController

            // Each stage value selects one chain. A branch that does not return on success falls
            // out of the when to the fail message below it, and so does a stage with no branch.
            when (operation.stage) {
                102 -> {
                    // The cast assumes stage 102 is only set on SignETHRawTransaction; any other
                    // type throws ClassCastException, which the generic catch reports as a plain
                    // fail.
                    val offlineSignEthRawTxOp = operation as CWOperation.SignETHRawTransaction
                    val inputAddress = offlineSignEthRawTxOp.address
                    // A path that validatePath rejects (returns null) skips signing and falls
                    // through to the fail message.
                    if (CryptoUtil.validatePath(inputAddress) != null) {
                        val ethRawTransaction = offlineSignEthRawTxOp.transactionBytes
                        val chainId = offlineSignEthRawTxOp.chainId

                        // The signature and the public key come from the same path bytes, so
                        // ETHUtil can combine them with the raw transaction and chainId into the
                        // signed encoding.
                        val signatureBytes = blockchainTa.signETH(eKey, authorizationSo, inputAddress.toByteArray(), nonce)
                        val publicKey = blockchainTa.getExPublicKey(eKey, inputAddress.toByteArray(), nonce)
                        val signedRawTransaction =
                            ETHUtil.signTransaction(signatureBytes, publicKey, ethRawTransaction, chainId)
                        // A null or empty result is never stored in the bundle and falls through
                        // to the fail message.
                        if (signedRawTransaction != null && signedRawTransaction.isNotEmpty()) {
                            logDebug(TAG, "Sign Ethereum raw transaction success")
                            operationResultBundle.putByteArray("result_signed_tx", signedRawTransaction)
                            controller.sendMessage(controller.obtainMessage(Control.MSG_RESP_SIGN_TRANSACTION_SUCCESS))
                            return
                        }
                    }
                }

                1008 -> {
                    val offlineSignBtcTxOp = operation as CWOperation.SignBtcTransaction
                    val inputs = offlineSignBtcTxOp.inputPaths
                    val utxoList = offlineSignBtcTxOp.utxoList
                    // One byte per input: the count of '/'-separated parts of its path, so
                    // "m/44'/0'/0'/0/0" splits into 6 parts and gives 6. inputs needs at least
                    // utxoList.size entries, or the index throws and is caught as a fail.
                    val pathLengths = ByteArray(utxoList.size) { idx ->
                        Pattern.compile("/").split(inputs[idx]).size.toByte()
                    }
                    // Paths are packed into fixed 61-byte slots, slot i at offset i*61 and
                    // zero-padded, so two inputs make a 122-byte buffer.
                    val tmpInputs = ByteArray(utxoList.size * 61)
                    for (i in utxoList.indices) {
                        val tmpInput = ByteArray(61)
                        val input = inputs[i].toByteArray()
                        // A path longer than 61 bytes, measured as UTF-8 from toByteArray, cannot
                        // fit its slot and fails the whole request.
                        if (input.size > 61) {
                            controller.sendMessage(controller.obtainMessage(Control.MSG_RESP_SIGN_TRANSACTION_FAIL))
                            return
                        }
                        input.copyInto(tmpInput)
                        tmpInput.copyInto(tmpInputs, i * 61)
                    }
                    // Nothing to sign without inputs
                    if (utxoList.isEmpty()) {
                        controller.sendMessage(controller.obtainMessage(Control.MSG_RESP_SIGN_TRANSACTION_FAIL))
                        return
                    }
                    // Lengths and slots are built in the same index order, so entry i of
                    // pathLengths describes slot i of tmpInputs; a null result fails directly.
                    val signatureBytes =
                        blockchainTa.signBTC(eKey, authorizationSo, pathLengths, tmpInputs, nonce)
                    if (signatureBytes == null) {
                        controller.sendMessage(controller.obtainMessage(Control.MSG_RESP_SIGN_TRANSACTION_FAIL))
                        return
                    }
                    // Public keys are fetched for each entry of inputs rather than each UTXO and
                    // are passed to BTCUtil in that same order.
                    val publicKeys = ArrayList<ByteArray>()
                    for (input in inputs) {
                        publicKeys.add(blockchainTa.getExPublicKey(eKey, input.toByteArray(), nonce))
                    }
                    val signedRawTransactionBytes = BTCUtil.getSignedTransaction(
                        BTCUtil.getNetParams(offlineSignBtcTxOp.networkType),
                        offlineSignBtcTxOp.transactionBytes,
                        signatureBytes,
                        utxoList,
                        publicKeys,
                        offlineSignBtcTxOp.inputScripts
                    )
                    // An empty result falls through to the fail message.
                    if (signedRawTransactionBytes.isNotEmpty()) {
                        operationResultBundle.putByteArray("result_signed_tx", signedRawTransactionBytes)
                        controller.sendMessage(controller.obtainMessage(Control.MSG_RESP_SIGN_TRANSACTION_SUCCESS))
                        logDebug(TAG, "Sign Bitcoin raw transaction success")
                        return
                    }
                }

                1012 -> {
                    // fromAddress serves as the key path for both the signature and the public
                    // key.
                    val offlineSignKlayTxOp = operation as CWOperation.SignBranenexTransaction
                    val inputAddress = offlineSignKlayTxOp.fromAddress
                    val signatureBytes = blockchainTa.signKLAY(eKey, authorizationSo, inputAddress.toByteArray(), nonce)
                    // A null signature falls through to the fail message; the encoded result is
                    // stored without an emptiness check.
                    if (signatureBytes != null) {
                        val currentData = offlineSignKlayTxOp.transactionBytes
                        // The decoded type is what KLAYUtil re-encodes together with the recovered
                        // signature and chainId.
                        val type = TransactionDecoder.decodeTransaction(currentData)
                        val publicKey = blockchainTa.getExPublicKey(eKey, inputAddress.toByteArray(), nonce)
                        val recoveredSignatures = EcdsaKeyUtil.createSignatureData(
                            signatureBytes, false, publicKey, currentData
                        )
                        val signedRawTransaction =
                            KLAYUtil.encodeSignedTx(recoveredSignatures, type, offlineSignKlayTxOp.chainId)
                        operationResultBundle.putByteArray("result_signed_tx", signedRawTransaction)
                        controller.sendMessage(controller.obtainMessage(Control.MSG_RESP_SIGN_TRANSACTION_SUCCESS))
                        logDebug(TAG, "Sign BRANENEX raw transaction success")
                        return
                    }
                }

                1013 -> {
                    val offlineSignTomatoTxOp = operation as CWOperation.SignTomatoTransaction
                    val inputAddress = offlineSignTomatoTxOp.derivationPath
                    val signatureBytes = blockchainTa.signTomato(eKey, authorizationSo, inputAddress.toByteArray(), nonce)
                    if (signatureBytes != null) {
                        logDebug(TAG, "signature : ${HexUtil.toHex(true, signatureBytes)}")
                        val currentData = offlineSignTomatoTxOp.transactionBytes
                        logDebug(TAG, "unSigned : ${HexUtil.toHex(true, currentData)}")
                        // Unlike the Branenex branch, the SHA-256 of the transaction bytes is
                        // passed to createSignatureData, and the flag is true.
                        val unSignedHash = Hash.sha256(currentData)
                        val publicKey = blockchainTa.getExPublicKey(eKey, inputAddress.toByteArray(), nonce)
                        val recoveredSig: Sign.SignatureData? = EcdsaKeyUtil.createSignatureData(
                            signatureBytes, true, publicKey, unSignedHash
                        )
                        // A null recovered signature fails directly instead of falling through.
                        if (recoveredSig == null) {
                            controller.sendMessage(controller.obtainMessage(Control.MSG_RESP_SIGN_TRANSACTION_FAIL))
                            return
                        }
                        // The signature is attached to the operation's transaction object, not to
                        // its transactionBytes.
                        val signedRawTransaction = TomatoUtil.attachSignatureToTransaction(
                            recoveredSig, offlineSignTomatoTxOp.transaction
                        )
                        logDebug(TAG, "signedTx : ${HexUtil.toHex(true, signedRawTransaction)}")
                        operationResultBundle.putByteArray("result_signed_tx", signedRawTransaction)
                        controller.sendMessage(controller.obtainMessage(Control.MSG_RESP_SIGN_TRANSACTION_SUCCESS))
                        return
                    }
                }

                1014 -> {
                    val offlineSignStrawberryTxOp = operation as CWOperation.SignStrawberryTransaction
                    val currentData = offlineSignStrawberryTxOp.transactionBytes
                    val signerPaths = offlineSignStrawberryTxOp.signerPaths
                    val size = signerPaths.size
                    // One slot per signer path. A null or empty result from signStrawberry for any
                    // signer fails the whole transaction.
                    val decoratedSignatures = Array<DecoratedSignature?>(size) { null }

                    // Signers are handled in path order, and the two flags tell signStrawberry
                    // where i sits: with 3 paths the calls get (true,false), (false,false),
                    // (false,true), while a single path gets (true,true).
                    for (i in 0 until size) {
                        // An invalid path fails the request before any later signer is signed.
                        if (CryptoUtil.validatePath(signerPaths[i]) == null) {
                            controller.sendMessage(controller.obtainMessage(Control.MSG_RESP_SIGN_TRANSACTION_FAIL))
                            return
                        }
                        val keyPath = signerPaths[i].toByteArray()
                        val signatureBytes =
                            blockchainTa.signStrawberry(eKey, authorizationSo, keyPath, (i == 0), i == (size - 1), nonce)
                        if (signatureBytes == null || signatureBytes.isEmpty()) {
                            controller.sendMessage(controller.obtainMessage(Control.MSG_RESP_SIGN_TRANSACTION_FAIL))
                            return
                        }
                        if (signatureBytes != null && signatureBytes.isNotEmpty()) {
                            logDebug(TAG, "SignStrawberry raw transaction success")
                            val pk = blockchainTa.getExPublicKey(eKey, signerPaths[i].toByteArray(), nonce)
                            // Drops the first byte of the public key and keeps the next 32, bytes
                            // 1 through 32 of pk, as the key for KeyPair.fromPublicKey.
                            val x = Arrays.copyOfRange(Arrays.copyOfRange(pk, 1, pk.size), 0, 32)
                            val keyPair = KeyPair.fromPublicKey(x)
                            // Each signature is checked against Hash.sha256 of the transaction bytes
                            // before it is attached. A mismatch throws CWException with code -32,
                            // which the catch below forwards as arg1 of 1601.
                            val verified = keyPair.verify(Hash.sha256(currentData), signatureBytes)
                            if (!verified) {
                                logError(TAG, "Transaction signature verification failed")
                                throw CWException("Strawberry signature verification failed", -32)
                            }
                            Log.d(TAG, name + "Transaction signature verification SUCCESS")

                            // setting the sign payload in signature.
                            val signature = Signature().apply { this.signature = signatureBytes }

                            // setting hint for signature and signature in decorated signature.
                            val decoratedSignature = DecoratedSignature().apply {
                                // The hint is taken from the signer's public key, so each entry in
                                // the envelope points to its own signer.
                                hint = keyPair.signatureHint
                                this.signature = signature
                            }
                            decoratedSignatures[i] = decoratedSignature
                        }
                    }
                    // Every iteration either fills slot i or returns or throws, so all slots are
                    // set here, one per path in path order; with no signer paths the array is
                    // empty.
                    operationResultBundle.putByteArray(
                        "result_signed_tx",
                        StrawberryUtil.buildSignedEnvelope(currentData, decoratedSignatures)
                    )
                    controller.sendMessage(controller.obtainMessage(Control.MSG_RESP_SIGN_TRANSACTION_SUCCESS))
                    return
                }
            }

            // Reached when a branch did not return with a stored result, or when the stage has no
            // branch.
            controller.sendMessage(controller.obtainMessage(Control.MSG_RESP_SIGN_TRANSACTION_FAIL))
        } catch (e: CWException) {
            logDebug(TAG, e.toString())
            // errCode travels as the message argument, so processMessage can copy it into
            // sm_internal_error_code.
            controller.sendMessage(controller.obtainMessageWithArg(Control.MSG_RESP_SIGN_TRANSACTION_FAIL, e.errCode))
        } catch (e: Exception) {
            e.printStackTrace()
            logDebug(TAG, e.toString())
            // Other exceptions, including failed casts and out-of-range indexes, post the fail
            // message with no argument.
            controller.sendMessage(controller.obtainMessage(Control.MSG_RESP_SIGN_TRANSACTION_FAIL))
        }
    }

    /**
     * handleOperationResult gets the first chance at every message; otherwise 1600 finishes a
     * successful sign and 1601 a failed one, both ending in cleanUpState, and any other id is
     * ignored.
     */
    @Override
    override fun processMessage(msg: Message) {
        val what = msg.what
        val operation = controller.operation ?: return
        if (handleOperationResult(msg, operation)) {
            return
        }

        if (what == 1600) {
            // Null when the request extras carry no partner_app_info; the logger receives it as
            // is.
            val partnerApp = operation.requestExtras.getParcelable<PartnerApp>("partner_app_info")
            // The shared logger fields are all set before any branch calls saveCoinTransaction, so
            // they must stay ahead of the when.
            val logger = KoinJavaComponent.inject<TransactionLogger>(TransactionLogger::class.java).value
            logger.firebaseId = FCMUtils.fetchFcmToken()
            logger.walletKey = CWCredentialDataManager.getInstance().walletUuid
            val developerMode = Registry.prefs.getBoolean("DEVELOPER_MODE", false)
            logger.developerMode = developerMode
            logger.usePin = operation.results.getBoolean("PIN")
            logger.partnerApp = partnerApp
            // Read back from the bundle that enter() filled; if it is null or empty, each branch
            // sends status -1 instead of a result.
            val signedTx = operation.results.getByteArray("result_signed_tx")
            when (operation.stage) {
                102 -> {
                    if (signedTx == null || signedTx.isEmpty()) {
                        logError(TAG, "Message success but signed result is null or length is 0")
                        controller.sendStatus(this, -1)
                    } else {
                        val signOp = operation as CWOperation.SignETHRawTransaction
                        logger.addressMetaInfo = signOp.addressMetaInfo
                        // Each branch passes its own fixed code to saveCoinTransaction, after
                        // setting its chain-specific logger fields.
                        logger.saveCoinTransaction(-2147483588, signedTx)

                        val bundle = Bundle().apply {
                            putByteArray("result_signed_tx", signedTx)
                            // Only the ETH result also returns the unsigned input transaction,
                            // under input_eth_raw_tx.
                            putByteArray("input_eth_raw_tx", signOp.transactionBytes)
                        }
                        controller.sendResult(this, 0, bundle)
                    }
                }

                1008 -> {
                    if (signedTx == null || signedTx.isEmpty()) {
                        logError(TAG, "Message success but signed result is null or length is 0")
                        controller.sendStatus(this, -1)
                    } else {
                        val signOp = operation as CWOperation.SignBtcTransaction
                        logger.bitcoinParam = signOp.networkType
                        logger.saveCoinTransaction(Int.MIN_VALUE, signedTx)
                        val bundle = Bundle().apply {
                            putByteArray("result_signed_tx", signedTx)
                        }
                        controller.sendResult(this, 0, bundle)
                    }
                }

                1012 -> {
                    if (signedTx == null || signedTx.isEmpty()) {
                        logError(TAG, "Message success but signed result is null or length is 0")
                        controller.sendStatus(this, -1)
                    } else {
                        val signOp = operation as CWOperation.SignBranenexTransaction
                        logger.branenexData = signOp.transactionBytes
                        logger.saveCoinTransaction(-2147475431, signedTx)
                        val bundle = Bundle().apply {
                            putByteArray("result_signed_tx", signedTx)
                        }
                        controller.sendResult(this, 0, bundle)
                    }
                }

                1013 -> {
                    if (signedTx == null || signedTx.isEmpty()) {
                        logError(TAG, "Message success but signed result is null or length is 0")
                        controller.sendStatus(this, -1)
                    } else {
                        val signOp = operation as CWOperation.SignTomatoTransaction
                        logger.addressMetaInfo = signOp.addressMetaInfo
                        logger.tronRaw = signOp.transaction.rawData
                        logger.saveCoinTransaction(-2147483453, signOp.transactionBytes)
                        val bundle = Bundle().apply {
                            putByteArray("result_signed_tx", signedTx)
                        }
                        controller.sendResult(this, 0, bundle)

                    }
                }

                1014 -> {
                    if (signedTx == null || signedTx.isEmpty()) {
                        logError(TAG, "Message success but signed result is null or length is 0")
                        controller.sendStatus(this, -1)
                    } else {
                        val signOp = operation as CWOperation.SignStrawberryTransaction
                        logger.saveCoinTransaction(-2147483500, signOp.transactionBytes)
                        val bundle = Bundle().apply {
                            putByteArray("result_signed_tx", signedTx)
                        }
                        controller.sendResult(this, 0, bundle)
                    }
                }
            }
            // Runs after every stage, including a -1 status and a stage with no branch, where
            // nothing was sent to the caller.
            controller.transitionTo(controller.cleanUpState)
        } else if (what == 1601) {
            // arg1 carries the CWException errCode when enter() caught one.
            val internalErrorCode = msg.arg1
            val bundle = Bundle().apply {
                putInt("sm_internal_error_code", internalErrorCode)
            }
            // Result code -1 marks failure to the caller, with the internal code in the bundle.
            controller.sendResult(this, -1, bundle)
            controller.transitionTo(controller.cleanUpState)
        }
    }

    /**
     * Ignores the message contents and only sends the default progress update.
     */
    override fun handleMessage(msg: Message) {
        controller.sendDefaultProgress(this)
    }

    companion object {
        private const val TAG = "SignTransactionState"
    }
}
