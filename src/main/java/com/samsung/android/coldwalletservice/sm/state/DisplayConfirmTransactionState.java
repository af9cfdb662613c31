/*
 * Runs the confirm-transaction step of a state machine. On enter it reads the stored seed and, for
 * stages 102 and 1012, derives the sender address from an extended public key. It then tags the
 * current operation with analytics ids and a label chosen from the stage and the transaction
 * contents, and sends result code 11 with a bundle for display. processMessage handles the reply:
 * command 1000 logs the events, copies the reply data and moves to fingerprint or PIN
 * verification, while 1001 and 1002 report failure and go to the cleanup state. The controller's
 * current operation is the shared state: enter writes transactionId, caller, label and
 * pendingMessages, and processMessage reads them back.
 */
package com.samsung.android.coldwalletservice.sm.state;

import com.samsung.android.coldwalletservice.sm.Control;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import androidx.core.util.Pair;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.klaytn.caver.tx.type.AbstractTxType;
import com.klaytn.caver.tx.type.TxType;
import com.samsung.android.coldwalletservice.auth.FingerprintController;
import com.samsung.android.coldwalletservice.common.CWException;
import com.samsung.android.coldwalletservice.common.analytics.SamsungAnalyticsLog;
import com.samsung.android.coldwalletservice.common.util.CWUtil;
import com.samsung.android.coldwalletservice.model.State;
import com.samsung.android.coldwalletservice.model.ethereum.AddressMetaInfo;
import com.samsung.android.coldwalletservice.sm.CWOperation;
import com.samsung.android.coldwalletservice.sm.IStateController;
import com.samsung.android.coldwalletservice.sm.Operation;
import com.samsung.android.coldwalletservice.tzsvc.ICWBCTAController;
import com.samsung.android.coldwalletservice.util.BTCUtil;
import com.samsung.android.coldwalletservice.util.ETHUtil;
import com.samsung.android.coldwalletservice.util.HexUtil;
import com.samsung.android.coldwalletservice.util.branenex.KLAYUtil;
import com.samsung.android.coldwalletservice.util.strawberry.StrawberryUtil;
import com.samsung.android.coldwalletservice.util.tomato.TomatoUtil;
import com.samsung.android.coldwalletservice.utils.Log;
import com.samsung.android.tzsvc.ICWCredentialDataManager;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;

import org.stellar.sdk.AllowTrustOperation;
import org.stellar.sdk.xdr.OperationType;
import org.stellar.sdk.Asset;
import org.stellar.sdk.AssetTypeNative;
import org.stellar.sdk.ChangeTrustAsset;
import org.stellar.sdk.ChangeTrustOperation;
import org.stellar.sdk.CreatePassiveSellOfferOperation;
import org.stellar.sdk.ManageBuyOfferOperation;
import org.stellar.sdk.ManageDataOperation;
import org.stellar.sdk.ManageSellOfferOperation;
import org.stellar.sdk.PathPaymentStrictReceiveOperation;
import org.stellar.sdk.PathPaymentStrictSendOperation;
import org.stellar.sdk.PaymentOperation;
import org.tron.protos.Protocol;
import org.tron.protos.contract.AssetIssueContractOuterClass;
import org.tron.protos.contract.SmartContractOuterClass;
import org.tron.protos.contract.WitnessContract;
import org.web3j.crypto.RawTransaction;
import org.web3j.crypto.transaction.type.ITransaction;

/**
 * State for the confirmation step; both public fields are read directly in enter and must be
 * assigned before the controller enters this state.
 */
public class DisplayConfirmTransactionState extends State {
    /**
     * Supplies the extended public key for stages 102 and 1012, from which the sender address is
     * derived.
     */
    public ICWBCTAController bctaController;
    /**
     * Source of the stored seed and its password data, both read at the start of every enter.
     */
    public ICWCredentialDataManager credentialDataManager;

    @Override
    public final void enter() {
        // Released again in handleMessage.
        controller.acquireWakeLock();

        byte[] ownerInfo = this.credentialDataManager.readSeedSo();
        byte[] seedPassword = this.credentialDataManager.readEkekSo();
        // An absent or empty seed ends the step with a set-raw-transaction failure message before
        // the operation is even read.
        if (ownerInfo == null || ownerInfo.length == 0) {
            controller.sendMessage(controller.obtainMessage(Control.MSG_RESP_SET_RAW_TRANSACTION_FAIL));
            return;
        }

        Operation operation = controller.getOperation();
        // With no current operation nothing is sent and nothing is tagged.
        if (operation == null) {
            return;
        }

        // Stays empty for stages that do not derive it; it is only put into the bundle for stages
        // 102 and 1012.
        String senderAddress = "";
        byte[] publicKey = null;
        // Each stage value is paired with one CWOperation subclass, and the cast in each branch
        // relies on that pairing; any other stage value skips the tagging and reaches the bundle
        // step untouched.
        if (operation.stage == 102) {
            CWOperation.SignETHRawTransaction signETHRawTransactionOperation =
                    (CWOperation.SignETHRawTransaction) operation;
            signETHRawTransactionOperation.transactionId = "BK010";
            try {
                // The address is encoded with the platform default charset, the same encoding the
                // no-argument getBytes uses for stage 1012.
                publicKey = bctaController.getExPublicKey(ownerInfo, signETHRawTransactionOperation.address.getBytes(Charset.defaultCharset()), seedPassword);
            } catch (CWException ce) {
                ce.printStackTrace();
                controller.sendMessage(controller.obtainMessage(Control.MSG_RESP_GET_PUBLIC_KEY_FAIL));
                return;
            }
            if (publicKey == null) {
                controller.sendMessage(controller.obtainMessage(Control.MSG_RESP_GET_PUBLIC_KEY_FAIL));
                return;
            }
            // The sender address is computed from the returned key, not taken from the operation's
            // address field.
            senderAddress = ETHUtil.publicKeyToAddress(publicKey);

            AddressMetaInfo addressMetaInfo = signETHRawTransactionOperation.addressMetaInfo;
            RawTransaction rawTransaction = signETHRawTransactionOperation.rawTransaction;
            // The analytics caller id depends on whether the transaction value is zero. The label
            // is the meta info name followed by the hex-prefixed itx.getTo() in parentheses, for
            // example "Name(0x...)".
            if (ETHUtil.isKnownErc20Transfer(rawTransaction, addressMetaInfo)) {
                ITransaction itx = rawTransaction.getTransaction();
                if (itx.getValue().equals(BigInteger.ZERO)) {
                    signETHRawTransactionOperation.caller = "BK0078";
                } else {
                    signETHRawTransactionOperation.caller = "BK0077";
                }

                signETHRawTransactionOperation.label = signETHRawTransactionOperation.addressMetaInfo.getName()
                        + "(" + ETHUtil.addHexPrefix(itx.getTo()) + ")";

            } else if (ETHUtil.isKnownErc721Transfer(rawTransaction, signETHRawTransactionOperation.addressMetaInfo)) {
                ITransaction itx = rawTransaction.getTransaction();
                if (itx.getValue().equals(BigInteger.ZERO)) {
                    signETHRawTransactionOperation.caller = "BK0079";
                } else {
                    signETHRawTransactionOperation.caller = "BK0080";
                }

                signETHRawTransactionOperation.label = signETHRawTransactionOperation.addressMetaInfo.getName()
                        + "(" + ETHUtil.addHexPrefix(itx.getTo()) + ")";

            } else {
                // This branch sets no label, so processMessage sends its event without a token
                // name unless a label was already present.
                signETHRawTransactionOperation.caller = "BK0025";
            }

        } else if (operation.stage == 1008) {
            CWOperation.SignBtcTransaction signBtcTransactionOperation =
                    (CWOperation.SignBtcTransaction) operation;
            signBtcTransactionOperation.transactionId = "BK009";
            // Stage 1008 needs no key lookup and always gets these two fixed ids.
            signBtcTransactionOperation.caller = "BK0024";
        } else if (operation.stage == 1012) {
            CWOperation.SignBranenexTransaction signBranenexTransactionOperation =
                    (CWOperation.SignBranenexTransaction) operation;
            try {
                publicKey = bctaController.getExPublicKey(ownerInfo,
                        signBranenexTransactionOperation.fromAddress.getBytes(),
                        seedPassword
                );
            } catch (CWException ce) {
                ce.printStackTrace();
                controller.sendMessage(controller.obtainMessage(Control.MSG_RESP_GET_PUBLIC_KEY_FAIL));
                return;
            }
            if (publicKey == null) {
                controller.sendMessage(controller.obtainMessage(Control.MSG_RESP_GET_PUBLIC_KEY_FAIL));
                return;
            }
            // The sender is derived with the same ETHUtil conversion as stage 102.
            senderAddress = ETHUtil.publicKeyToAddress(publicKey);
            signBranenexTransactionOperation.transactionId = "BK0021";

            // unknown type codes fall back to LEGACY
            TxType.Type lastTxType = TxType.Type.LEGACY;
            for (TxType.Type txType : TxType.Type.values()) {
                // Compares each enum constant's field a with the transaction type's a and keeps
                // the first constant that matches.
                if (txType.a == signBranenexTransactionOperation.branenexTransaction.getType().a) {
                    lastTxType = txType;
                    break;
                }
            }
            AddressMetaInfo addressMetaInfo = signBranenexTransactionOperation.addressMetaInfo;
            // Meta info is part of the condition, so the getName call inside this branch never
            // sees null meta info.
            boolean isErc20Transfer = (KLAYUtil.isErc20Transfer(signBranenexTransactionOperation.branenexTransaction) && addressMetaInfo != null);
            if(isErc20Transfer) {
                AbstractTxType abstractTxType = signBranenexTransactionOperation.branenexTransaction;
                // Field f compared with zero selects between the two ids; the label is the bare
                // meta info name, without the address suffix used for stage 102.
                if (abstractTxType.f.equals(BigInteger.ZERO)) {
                    signBranenexTransactionOperation.caller = "BK0085";
                } else {
                    signBranenexTransactionOperation.caller = "BK0084";
                }

                signBranenexTransactionOperation.label = signBranenexTransactionOperation.addressMetaInfo.getName();

            } else if (lastTxType == TxType.Type.FEE_DELEGATED_VALUE_TRANSFER
                    || lastTxType == TxType.Type.FEE_DELEGATED_VALUE_TRANSFER_MEMO
                    || lastTxType == TxType.Type.FEE_DELEGATED_SMART_CONTRACT_EXECUTION) {
                signBranenexTransactionOperation.caller = "BK0082";
            } else if (lastTxType == TxType.Type.VALUE_TRANSFER_MEMO
                    || lastTxType == TxType.Type.FEE_DELEGATED_VALUE_TRANSFER_MEMO_WITH_RATIO) {
                signBranenexTransactionOperation.caller = "BK0083";
            } else {
                signBranenexTransactionOperation.caller = "BK0059";
            }

        } else if (operation.stage == 1013) {
            // Both stay null unless a case sets them, and are stored as caller and label after the
            // switch.
            String log = null;
            String destinationName = null;
            CWOperation.SignTomatoTransaction signTomatoTransactionOperation =
                    (CWOperation.SignTomatoTransaction) operation;
            signTomatoTransactionOperation.transactionId = "BK0022";

            Protocol.Transaction tomatoTransaction = signTomatoTransactionOperation.transaction;
            Protocol.Transaction.raw raw = tomatoTransaction.getRawData();
            final AddressMetaInfo addressMetaInfo = signTomatoTransactionOperation.addressMetaInfo;
            // Only the first contract in the raw data is classified; any further contracts do not
            // affect the ids.
            Protocol.Transaction.Contract contract = raw.getContract(0);
            Log.debug("TomatoUtil", "contractType : " + contract.getType());

            try {

                // Tron contract type numbers
                switch (contract.getTypeValue()) {
                    // Type values without a case leave log null, so the operation's caller becomes
                    // null.
                    case 1:
                        log = "BK0060";
                        break;
                    case 2:
                        ByteString byteString2 = contract.getParameter().getValue();
                        // The label is the asset name decoded as UTF-8, wrapped as Name(asset)
                        // when meta info is present.
                        destinationName = AssetIssueContractOuterClass.TransferAssetContract.parseFrom(byteString2).getAssetName().toStringUtf8();
                        log = "BK0061";
                        if (addressMetaInfo != null) {
                            destinationName = addressMetaInfo.getName() + "(" + destinationName + ")";
                        }
                        break;
                    case 4:
                        ByteString byteString3 = contract.getParameter().getValue();
                        // More than one vote entry picks BK0065; a single entry or an empty list
                        // picks BK0064.
                        log = WitnessContract.VoteWitnessContract.parseFrom(byteString3).getVotesList().size() > 1 ? "BK0065" : "BK0064";
                        break;
                    case 9:
                        // log is set before parsing here, so a parse failure still leaves BK0070
                        // with a null label, whereas case 2 sets log only after its parse
                        // succeeds.
                        log = "BK0070";
                        ByteString byteString4 = contract.getParameter().getValue();
                        destinationName = AssetIssueContractOuterClass.ParticipateAssetIssueContract.parseFrom(byteString4).getAssetName().toStringUtf8();
                        if (addressMetaInfo != null) {
                            destinationName = addressMetaInfo.getName() + "(" + destinationName + ")";
                        }
                        break;
                    case 11:
                        log = "BK0062";
                        break;
                    case 12:
                        log = "BK0063";
                        break;
                    case 13:
                        log = "BK0121";
                        break;

                    case 31:
                        SmartContractOuterClass.TriggerSmartContract tsc = SmartContractOuterClass.TriggerSmartContract.parseFrom(contract.getParameter().getValue());

                        // Non-empty call data is hex-encoded and tested as an ERC-20 transfer;
                        // empty call data goes straight to the token id test.
                        if (tsc.getData().size() > 0) {
                            String src = HexUtil.toHex(true, tsc.getData().toByteArray());

                            // An ERC-20 match with meta info gives BK0069 when a positive token id
                            // is attached, else BK0068, labelled Name(base58 contract address);
                            // otherwise a positive token id gives BK0067 labelled with its decimal
                            // digits, e.g. token id 1002000 gives label 1002000, and zero gives
                            // BK0066 with no label.
                            if (ETHUtil.parseErc20Transfer(addressMetaInfo, src) != null && addressMetaInfo != null) {
                                log = tsc.getTokenId() > 0 ? "BK0069" : "BK0068";
                                destinationName = addressMetaInfo.getName() + "(" + TomatoUtil.toBase58Address(tsc.getContractAddress().toByteArray()) + ")";
                            } else {
                                if (tsc.getTokenId() > 0) {
                                    log = "BK0067";
                                    destinationName = String.valueOf(tsc.getTokenId());
                                } else {
                                    log = "BK0066";
                                }
                            }
                        } else {
                            if (tsc.getTokenId() > 0) {
                                log = "BK0067";
                                destinationName = String.valueOf(tsc.getTokenId());
                            } else {
                                log = "BK0066";
                            }

                        }
                        break;
                    case 54:
                        log = "BK0123";
                        break;

                    case 55:
                        log = "BK0124";
                        break;
                    case 56:
                        log = "BK0127";
                        break;
                    case 57:
                        log = "BK0125";
                        break;
                    case 58:
                        log = "BK0126";
                        break;
                }
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }
            signTomatoTransactionOperation.caller = log;
            signTomatoTransactionOperation.label = destinationName;
        } else if (operation.stage == 1014) {
            CWOperation.SignStrawberryTransaction signTomatoTransactionOperation =
                    (CWOperation.SignStrawberryTransaction) operation;
            try {
                byte[] transactionBytes = signTomatoTransactionOperation.transactionBytes;
                // Missing bytes report a display-confirm failure before any parsing.
                if (transactionBytes == null) {
                    Log.debug("DisplayConfirmTransactionState", "strawTransaction is null");
                    controller.sendMessage(controller.obtainMessage(Control.MSG_RESP_DISPLAY_CONFIRM_TX_FAIL));
                    return;
                }
                // Parses the XDR bytes and converts them; a null result, or any exception thrown
                // inside this try, including a failed cast below, ends with the same failure
                // message.
                StrawberryUtil.Transaction straw = StrawberryUtil.fromXdr(StrawberryUtil.parseXdrTransaction(transactionBytes));
                if (straw == null) {
                    Log.error("DisplayConfirmTransactionState", "strawTransaction is null");
                    controller.sendMessage(controller.obtainMessage(Control.MSG_RESP_DISPLAY_CONFIRM_TX_FAIL));
                    return;
                }
                org.stellar.sdk.Operation[] stellarOperations = straw.operations;
                signTomatoTransactionOperation.transactionId = "BK0023";
                ArrayList<Pair<String, String>> pendingMessages = signTomatoTransactionOperation.pendingMessages;
                // Cleared so that entering again does not append to an earlier pass; one pair is
                // added per operation, in operation order.
                pendingMessages.clear();
                for (int i = 0; i < stellarOperations.length; i++) {
                    org.stellar.sdk.Operation op = stellarOperations[i];
                    // The entry at index i of operationTypes is taken to describe operations[i],
                    // and the cast in each case depends on that.
                    switch ((OperationType) straw.operationTypes.get(i)) {
                        case CREATE_ACCOUNT:
                            pendingMessages.add(Pair.create("BK0071", null));
                            break;
                        case PAYMENT:
                            PaymentOperation paymentOp = (PaymentOperation) op;
                            // The asset code text decides: exactly XLM gives BK0071 with no token,
                            // logging like CREATE_ACCOUNT; any other code gives BK0072 with the
                            // code as token name.
                            if (StrawberryUtil.assetCode(paymentOp.getAsset()).equals("XLM")) {
                                pendingMessages.add(Pair.create("BK0071", null));
                            } else {
                                String type = StrawberryUtil.assetCode(paymentOp.getAsset());
                                pendingMessages.add(Pair.create("BK0072", type));
                            }
                            break;
                        case PATH_PAYMENT_STRICT_RECEIVE:
                            PathPaymentStrictReceiveOperation pathPaymentStrictReceiveOperation = (PathPaymentStrictReceiveOperation) op;
                            // Only when both send and destination assets are native is the first
                            // id used; one non-native side is enough for the second.
                            if (pathPaymentStrictReceiveOperation.getDestAsset() instanceof AssetTypeNative && pathPaymentStrictReceiveOperation.getSendAsset() instanceof AssetTypeNative) {
                                pendingMessages.add(Pair.create("BK0103", null));
                            } else {
                                pendingMessages.add(Pair.create("BK0104", null));
                            }
                            break;
                        case PATH_PAYMENT_STRICT_SEND:
                            PathPaymentStrictSendOperation pathPaymentStrictSendOperation = (PathPaymentStrictSendOperation) op;
                            if (pathPaymentStrictSendOperation.getDestAsset() instanceof AssetTypeNative && pathPaymentStrictSendOperation.getSendAsset() instanceof AssetTypeNative) {
                                pendingMessages.add(Pair.create("BK0101", null));
                            } else {
                                pendingMessages.add(Pair.create("BK0102", null));
                            }
                            break;
                        case MANAGE_SELL_OFFER:
                            ManageSellOfferOperation manageSellOfferOperation = (ManageSellOfferOperation) op;
                            // Offer id 0 is checked before the amount, so id 0 with amount 0 still
                            // gets BK0108; the amount test compares strings, so only the exact
                            // text 0 matches, not 0.0.
                            if (manageSellOfferOperation.getOfferId() == 0) {
                                pendingMessages.add(Pair.create("BK0108", null));
                            } else if (TextUtils.equals("0", manageSellOfferOperation.getAmount())) {
                                pendingMessages.add(Pair.create("BK0110", null));
                            } else {
                                pendingMessages.add(Pair.create("BK0109", null));
                            }
                            break;
                        case CREATE_PASSIVE_SELL_OFFER:
                            CreatePassiveSellOfferOperation passiveSellOfferOperation = (CreatePassiveSellOfferOperation) op;
                            // Same exact-text 0 test as the offer cases.
                            if (TextUtils.equals("0", passiveSellOfferOperation.getAmount())) {
                                pendingMessages.add(Pair.create("BK0115", null));
                            } else {
                                pendingMessages.add(Pair.create("BK0114", null));
                            }
                            break;
                        case ACCOUNT_MERGE:
                            pendingMessages.add(Pair.create("BK0073", null));
                            break;
                        case MANAGE_DATA:
                            ManageDataOperation manageDataOperation = (ManageDataOperation) op;
                            // A null value picks BK0119 and any present value BK0118.
                            if (manageDataOperation.getValue() == null) {
                                pendingMessages.add(Pair.create("BK0119", null));
                            } else {
                                pendingMessages.add(Pair.create("BK0118", null));
                            }
                            break;
                        case BUMP_SEQUENCE:
                            pendingMessages.add(Pair.create("BK0120", null));
                            break;
                        case MANAGE_BUY_OFFER:
                            ManageBuyOfferOperation manageBuyOfferOperation = (ManageBuyOfferOperation) op;
                            // Same order as the sell offer: offer id 0 first, then exact-text
                            // amount 0, else the update id.
                            if (manageBuyOfferOperation.getOfferId() == 0) {
                                pendingMessages.add(Pair.create("BK0105", null));
                            } else if (TextUtils.equals("0", manageBuyOfferOperation.getAmount())) {
                                pendingMessages.add(Pair.create("BK0107", null));
                            } else {
                                pendingMessages.add(Pair.create("BK0106", null));
                            }
                            break;
                        case CHANGE_TRUST:
                            ChangeTrustOperation changeTrustOperation = (ChangeTrustOperation) op;
                            // The asset must be a ChangeTrustAsset.Wrapper; another subtype fails
                            // the cast and ends in the catch with a failure message.
                            ChangeTrustAsset.Wrapper wrapper = (ChangeTrustAsset.Wrapper) changeTrustOperation.getAsset();

                            Asset asset = wrapper.getAsset();
                            // Limit exactly 0 gives BK0074 and any other limit text BK0075, both
                            // carrying the asset code as token name.
                            if ("0".equals(changeTrustOperation.getLimit())) {
                                String type = StrawberryUtil.assetCode(asset);
                                pendingMessages.add(Pair.create("BK0074", type));
                            } else {
                                String type = StrawberryUtil.assetCode(asset);
                                pendingMessages.add(Pair.create("BK0075", type));
                            }
                            // Overwritten per CHANGE_TRUST operation, so with several the last
                            // asset code is kept; processMessage does not read label for this
                            // transactionId.
                            signTomatoTransactionOperation.label = StrawberryUtil.assetCode(asset);
                            break;
                        case ALLOW_TRUST:
                            if (((AllowTrustOperation) op).getAuthorize()) {
                                pendingMessages.add(Pair.create("BK0116", null));
                            } else {
                                pendingMessages.add(Pair.create("BK0117", null));
                            }
                            break;
                        case SET_OPTIONS:
                            pendingMessages.add(Pair.create("BK0111", null));
                            break;
                        default:
                            // Unmatched types still add a pair so the list keeps one entry per
                            // operation; the empty id is sent as it is.
                            pendingMessages.add(Pair.create("", null));
                            break;

                    }
                }

            } catch (Exception e) {
                Log.debug("DisplayConfirmTransactionState", "IOEXception while getStrawberryTransaction : " + e);
                controller.sendMessage(controller.obtainMessage(Control.MSG_RESP_DISPLAY_CONFIRM_TX_FAIL));
                return;
            }
        }

        // Reached only after tagging succeeded; every early return above skips the result.
        Bundle extendedBundle = new Bundle();

        // The operation is read again and dispatched on the same stage values; each handled stage
        // sends result 11 with error_code 11 in the bundle, and any other stage sends nothing.
        Operation curOperation = controller.getOperation();
        if (curOperation != null) {

            if (curOperation.stage == 102) {
                extendedBundle.putInt("error_code", 11);
                CWOperation.SignETHRawTransaction signETHRawTransactionOperation =
                        (CWOperation.SignETHRawTransaction) curOperation;
                // senderAddress here is the value derived from the public key in the tagging step.
                extendedBundle.putString("sender_address", senderAddress);
                extendedBundle.putByteArray("transaction",
                        signETHRawTransactionOperation.transactionBytes
                );
                extendedBundle.putParcelable("address_meta_info",
                        signETHRawTransactionOperation.addressMetaInfo
                );
                controller.sendResult(this, 11, extendedBundle);

            }  else if (curOperation.stage == 1008) {
                extendedBundle.putInt("error_code", 11);

                CWOperation.SignBtcTransaction signBtcTransactionOperation =
                        (CWOperation.SignBtcTransaction) curOperation;
                extendedBundle.putByteArray("transaction",
                        signBtcTransactionOperation.transactionBytes
                );
                extendedBundle.putString("change_address", signBtcTransactionOperation.changeAddress);
                // The fee is computed from btcTransaction and sent as a long next to the change
                // address.
                extendedBundle.putLong("fee_value", BTCUtil.calculateFee(signBtcTransactionOperation.btcTransaction).longValue());
                controller.sendResult(this, 11, extendedBundle);
            } else if (curOperation.stage == 1012) {
                extendedBundle.putInt("error_code", 11);
                CWOperation.SignBranenexTransaction signBranenexTransactionOperation =
                        (CWOperation.SignBranenexTransaction) curOperation;
                extendedBundle.putString("sender_address", senderAddress);
                extendedBundle.putByteArray("transaction",
                        signBranenexTransactionOperation.transactionBytes
                );
                extendedBundle.putParcelable("address_meta_info",
                        signBranenexTransactionOperation.addressMetaInfo
                );

                controller.sendResult(this, 11, extendedBundle);

            } else if (curOperation.stage == 1013) {
                extendedBundle.putInt("error_code", 11);
                CWOperation.SignTomatoTransaction cwTomatoOperation =
                        (CWOperation.SignTomatoTransaction) curOperation;
                // Stage 1013 reads its bytes through getTransactionBytes rather than a field, and
                // sends no sender address.
                extendedBundle.putByteArray("transaction",
                        cwTomatoOperation.getTransactionBytes()
                );
                extendedBundle.putParcelable("address_meta_info",
                        cwTomatoOperation.addressMetaInfo
                );

                controller.sendResult(this, 11, extendedBundle);
            } else if (curOperation.stage == 1014) {
                extendedBundle.putInt("error_code", 11);
                CWOperation.SignStrawberryTransaction cwTomatoOperation =
                        (CWOperation.SignStrawberryTransaction) curOperation;
                extendedBundle.putByteArray("transaction",
                        cwTomatoOperation.transactionBytes
                );
                // Stage 1014 sends no meta info or sender, but adds op_confirm_page 1 and
                // activate_confirm false.
                extendedBundle.putInt("op_confirm_page", 1);
                extendedBundle.putBoolean("activate_confirm", false);
                controller.sendResult(this, 11, extendedBundle);
            }
        }
    }

    /**
     * Handles replies after handleOperationResult declines them; without a current operation the
     * message is dropped.
     */
    @Override
    public final void processMessage(Message msg) {
        final int command = msg.what;
        // Only command 1003 uses this, passing it back unchanged.
        Bundle extendedBundle = msg.getData();
        Operation curOperation = controller.getOperation();
        if (curOperation == null) {
            return;
        }

        if (handleOperationResult(msg, curOperation)) {
            return;
        }

        // Commands other than the four below have no effect.
        switch (command) {
            case 1000:
                // BK0023 is set only by the stage 1014 branch, whose events come from
                // pendingMessages; other stages send one event built from caller and label.
                if (curOperation.transactionId.equals("BK0023")) {
                    // one analytics event per pending operation message
                    curOperation.pendingMessages.forEach(p -> {
                        HashMap<String, String> properties = new HashMap<>();
                        // token_name is added only for a non-empty token; null and empty are both
                        // skipped.
                        if (!TextUtils.isEmpty(p.second)) {
                            properties.put("token_name", p.second);
                        }
                        SamsungAnalyticsLog.sendEvent(curOperation.transactionId, p.first, -1L, properties);
                    });
                } else {
                    HashMap<String, String> properties = new HashMap<>();
                    if (!TextUtils.isEmpty(curOperation.label)) {
                        properties.put("token_name", curOperation.label);
                    }
                    SamsungAnalyticsLog.sendEvent(curOperation.transactionId, curOperation.caller, -1L, properties);
                }
                // The reply data is merged into the operation's results before the transition.
                curOperation.results.putAll(msg.getData());
                // Fingerprint is chosen only when enrolled and enabled and the seed is not both
                // encrypted and without a tekek; e.g. enrolled, encrypted and empty tekek goes to
                // PIN, while enrolled and unencrypted goes to fingerprint.
                if (FingerprintController.hasFingerprintEnrolledAndEnabled()
                        && !(CWUtil.isRootSeedEncrypted() && CWUtil.isTekekEmpty())){
                    controller.transitionTo(lookupState(VerifyFPState.class));
                } else {
                    controller.transitionTo(lookupState(VerifyPINState.class));
                }
                break;
            case 1001:
                // arg1 is forwarded under sm_internal_error_code with result -1, then the state
                // moves to cleanup.
                int errorCode = msg.arg1;
                Bundle bundle = new Bundle();
                bundle.putInt("sm_internal_error_code", errorCode);
                controller.sendResult(this, -1, bundle);
                controller.transitionTo(controller.getCleanUpState());
                break;
            case 1002:
                // Sends status -2 rather than a result, then moves to cleanup.
                controller.sendStatus(this, -2);
                controller.transitionTo(controller.getCleanUpState());
                break;
            case 1003:
                // Resends result 11 with the message's own data and stays in this state.
                controller.sendResult(this, 11, extendedBundle);
                break;
        }
    }

    /**
     * Only releases the wake lock taken in enter; the message itself is not read.
     */
    @Override
    public final void handleMessage(Message msg) {
        controller.releaseWakeLock();
    }

    /**
     * The controller is handed to State and is the controller every method here calls.
     */
    public DisplayConfirmTransactionState(IStateController controller) {
        super(controller);
    }

}
