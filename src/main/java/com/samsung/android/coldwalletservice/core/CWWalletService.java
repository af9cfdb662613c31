/*
 * Bound Android service that serves two binder interfaces, one for wallet key and signing requests
 * and one for ICWDidWallet requests, picked in onBind by the intent action. Each incoming request
 * Bundle is first stamped with the caller's uid, package and app name and reported to analytics.
 * It is then prechecked for an existing wallet and the network state, and checked per opcode: HD
 * path shape, and for signing opcodes a decode of the raw payload against size, amount, gas and
 * fee limits. A request that fails any step is answered at once through sendImmediateCallback with
 * a negative error code. Accepted wallet requests go to ProcessCWOperation with the shared
 * CWStateMachine, or first wait behind a reboot authentication screen; DID requests go to
 * DidIndyManager or the state machine.
 */
package com.samsung.android.coldwalletservice.core;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.klaytn.caver.tx.type.AbstractTxType;
import com.klaytn.caver.tx.type.TxType;
import com.klaytn.caver.tx.type.TxTypeFeeDelegatedSmartContractExecutionWithRatio;
import com.klaytn.caver.tx.type.TxTypeFeeDelegatedValueTransferMemoWithRatio;
import com.klaytn.caver.tx.type.TxTypeFeeDelegatedValueTransferWithRatio;
import com.samsung.android.coldwalletservice.apis.service.AppVerifyResultHandler;
import com.samsung.android.coldwalletservice.apis.service.PartnerAppVerifyManager;
import com.samsung.android.coldwalletservice.common.CWLog;
import com.samsung.android.coldwalletservice.common.ContextHolder;
import com.samsung.android.coldwalletservice.common.Registry;
import com.samsung.android.coldwalletservice.common.analytics.SamsungAnalyticsLog;
import com.samsung.android.coldwalletservice.common.util.CWUtil;
import com.samsung.android.coldwalletservice.common.util.NetworkUtil;
import com.samsung.android.coldwalletservice.did.initialdidassociation.android.DidIndyManager;
import com.samsung.android.coldwalletservice.did.initialdidassociation.storage.database.DidDatabase;
import com.samsung.android.coldwalletservice.imps.CWCredentialDataManager;
import com.samsung.android.coldwalletservice.model.branenex.TransactionDecoder;
import com.samsung.android.coldwalletservice.sm.CWStateMachine;
import com.samsung.android.coldwalletservice.ui.CWShowRebootAuthenticationActivity;
import com.samsung.android.coldwalletservice.util.ApiParamChecker;
import com.samsung.android.coldwalletservice.util.ETHTransactionDecoder;
import com.samsung.android.coldwalletservice.util.ETHUtil;
import com.samsung.android.coldwalletservice.util.HexUtil;
import com.samsung.android.coldwalletservice.util.PackageUtil;
import com.samsung.android.tzsvc.ICWCredentialDataManager;
import com.samsung.android.coldwalletservice.util.PartnerVerifyUtil;
import com.samsung.android.coldwalletservice.util.SupportedCoinInfo;
import com.samsung.android.coldwalletservice.util.strawberry.StrawberryUtil;
import com.samsung.android.coldwalletservice.util.tomato.TomatoUtil;
import com.samsung.android.coldwalletservice.utils.Log;
import com.samsung.android.sdk.coldwallet.ICWServiceCallback;
import com.samsung.android.sdk.coldwallet.ICWWallet;
import com.samsung.android.sdk.coldwallet.OpCodeInternal;
import com.samsung.android.sdk.coldwallet.ScwCoinTypeInternal;
import com.samsung.android.sdk.coldwallet.ScwErrorCodeInternal;
import com.samsung.android.sdk.keystoredid.ICWDidServiceCallback;
import com.samsung.android.sdk.keystoredid.ICWDidWallet;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;

import org.koin.java.KoinJavaComponent;
import org.stellar.sdk.AccountConverter;
import org.stellar.sdk.AllowTrustOperation;
import org.stellar.sdk.ChangeTrustOperation;
import org.stellar.sdk.CreateAccountOperation;
import org.stellar.sdk.CreatePassiveSellOfferOperation;
import org.stellar.sdk.ManageBuyOfferOperation;
import org.stellar.sdk.ManageDataOperation;
import org.stellar.sdk.ManageSellOfferOperation;
import org.stellar.sdk.Memo;
import org.stellar.sdk.PathPaymentStrictReceiveOperation;
import org.stellar.sdk.PathPaymentStrictSendOperation;
import org.stellar.sdk.PaymentOperation;
import org.stellar.sdk.xdr.Operation;
import org.stellar.sdk.xdr.TimeBounds;
import org.stellar.sdk.xdr.Transaction;
import org.tron.protos.Protocol;
import org.tron.protos.contract.BalanceContract;
import org.web3j.crypto.RawTransaction;
import org.web3j.crypto.transaction.type.ITransaction;
import org.web3j.crypto.transaction.type.Transaction1559;
import org.web3j.crypto.transaction.type.TransactionType;
import org.web3j.utils.Numeric;

import unnamed.WalletUtils;
import unnamed.VerifyRequestSupplier;
import unnamed.WalletAccessCallback;
import unnamed.ErrorResponder;
import unnamed.DeferredTask;
import unnamed.StringUtils;
import unnamed.MathStringUtils;

/**
 * Holds the state machine and DID manager shared by every binder that onBind returns, and the
 * package of the last recorded caller, which limits analytics broadcasts. Android calls onCreate
 * before onBind, so both inner binder classes can rely on stateMachine and didIndyManager being
 * set.
 */
public class CWWalletService extends Service {
    public static final int defaultCode = 0;
    /**
     * Created in onCreate around the same state machine singleton; it serves the ICWDidWallet
     * opcodes except 2017 and 2020, and prepares the DID storage when DidDatabase has no instance.
     */
    public DidIndyManager didIndyManager;
    /**
     * Package name of the last caller for which the diagnostics broadcast was sent. It is null
     * until the first call and again after onUnbind, so a new binding reports its caller once
     * more. Every binder of this service instance shares it.
     */
    public String callingPackageName;

    /**
     * Singleton from CWStateMachine.getInstance(), set in onCreate; it receives 1010 version
     * checks, 2017 keystore status requests and accepted wallet operations through
     * ProcessCWOperation.
     */
    public CWStateMachine stateMachine;

    /**
     * Binder returned for the ICWWallet action. Each call to process runs on a binder thread and
     * moves the request through caller recording, precheckRequest, HD path validation and
     * validateRequest, then either dispatch or the reboot authentication screen. Each step that
     * rejects the request sends its own error callback and stops.
     */
    public class RequestNewApi extends ICWWallet.Stub {
        @Override
        public Bundle checkWallet(int apiVersion) {
            // Returns the same wallet status Bundle as the DID binder; apiVersion is only logged.
            WalletUtils.logIntMessage(apiVersion, "[RequestNewApi] checkWallet()api version: ", "CWWalletService");
            return getWalletInfo(CWWalletService.this);
        }

        @Override
        public void process(int apiVersion, Bundle reqInfo, int token, Bundle userData) {
            // A missing opcode reads as 0, which falls to the default branch below and yields -19
            // once precheckRequest passes.
            int op = reqInfo.getInt("opcode");
            String appId = reqInfo.getString("application_id", "");

            Log.debug("CWWalletService", MathStringUtils.buildIntsSandwich("[RequestNewApi] process :", " api version: ", " appId:", op, apiVersion).append(appId).toString());

            // Runs before any check so that calling_uid, calling_pkg_name and calling_app_name are
            // already in reqInfo for every later step and for the dispatched operation.
            recordCallerInfo(CWWalletService.this, op, reqInfo);

            // precheckRequest answers opcode 1010 itself and returns false. It also returns false
            // after sending -26 when no wallet exists or -27 on a network error; only a true
            // result continues.
            if (CWWalletService.this.precheckRequest(op, reqInfo, token, userData)) {
                boolean validParameter = false;
                // Each known opcode validates the HD path shape it needs: 1004, 1005, 1006 and
                // 1014 pass -1L as the coin type, while the others pass a value from
                // ScwCoinTypeInternal.coinTypeValue.
                switch (op) {
                case 1004:
                    validParameter = ApiParamChecker.isValidHdPath(-1L, reqInfo.getString("hd_path"));
                    break;
                case 1005:
                case 1006:
                case 1014: {
                    // A missing or empty hd_path_list is invalid, and one bad path rejects the
                    // whole request. Example: a list of one good and one bad path fails allMatch
                    // and gives -25.
                    ArrayList<String> hdPathList = reqInfo.getStringArrayList("hd_path_list");
                    validParameter = hdPathList != null && !hdPathList.isEmpty()
                            && hdPathList.stream().allMatch(hdPath -> ApiParamChecker.isValidHdPath(-1L, hdPath));
                    break;
                }
                case 1008: {
                    // 1008 checks every path in hd_path_list against the single coin type computed
                    // here, with the same null and empty rules as above.
                    long coinType = ScwCoinTypeInternal.coinTypeValue(Integer.MIN_VALUE);
                    ArrayList<String> hdPathList = reqInfo.getStringArrayList("hd_path_list");
                    validParameter = hdPathList != null && !hdPathList.isEmpty()
                            && hdPathList.stream().allMatch(hdPath -> ApiParamChecker.isValidHdPath(coinType, hdPath));
                    break;
                }
                case 1009:
                case 1011: {
                    // 1009 and 1011 read a single hd_path string instead of a list.
                    long coinType = ScwCoinTypeInternal.coinTypeValue(0x8000003C);
                    validParameter = ApiParamChecker.isValidHdPath(coinType, reqInfo.getString("hd_path"));
                    break;
                }
                case 1012: {
                    long coinType = ScwCoinTypeInternal.coinTypeValue(0x8000003C);
                    // Accepts the path if it matches either of two coin types; the second check
                    // runs only when the first fails.
                    validParameter = ApiParamChecker.isValidHdPath(coinType, reqInfo.getString("hd_path"))
                            || ApiParamChecker.isValidHdPath(ScwCoinTypeInternal.coinTypeValue(0x80002019),
                                    reqInfo.getString("hd_path"));
                    break;
                }
                case 1013:
                case 1015: {
                    // 1013 and 1015 also read a single hd_path, checked against one more coin
                    // type.
                    long coinType = ScwCoinTypeInternal.coinTypeValue(0x800000C3);
                    validParameter = ApiParamChecker.isValidHdPath(coinType, reqInfo.getString("hd_path"));
                    break;
                }
                // Unknown opcodes are answered here, and nothing further is sent for them.
                default:
                    sendImmediateCallback(token, reqInfo, userData, -19, null);
                    validParameter = false;
                    return;
                }

                // Reaching here means the opcode was known. An invalid path answers -25, and the
                // following if then skips all further work.
                if (!validParameter) {
                    sendImmediateCallback(token, reqInfo, userData, -25, null);
                }

                if (validParameter) {
                    // validateRequest decodes and bounds-checks the transaction or message for the
                    // signing opcodes and sends its own error code; opcodes it does not list pass
                    // with 0.
                    if (validateRequest(CWWalletService.this, op, reqInfo, token, userData)) {
                        // Both conditions must hold for the reboot authentication screen to be
                        // shown; if either is false the request goes straight to dispatch.
                        boolean rootSeedEncrypted = CWUtil.isRootSeedEncrypted();
                        boolean tekekEmpty = CWUtil.isTekekEmpty();
                        if (rootSeedEncrypted && tekekEmpty) { // First use after reboot
                            Log.e("CWWalletService", "Root Seed is encrypted, first use since reboot");
                            // The handler runs on the main looper, and a DeferredTask is posted to
                            // run after 10000 ms. A message with what 1, sent through the
                            // Messenger passed in the intent, makes TimeoutHandler remove every
                            // pending callback, which drops that task.
                            Handler timeoutHandler = new TimeoutHandler(Looper.getMainLooper());
                            timeoutHandler.postDelayed(new DeferredTask(token, reqInfo, 0, userData), 10000L);
                            // The activity receives the token, request and userData as extras.
                            // FLAG_ACTIVITY_NEW_TASK is needed because startActivity is called
                            // from a Service context rather than an Activity.
                            Intent showRebootAuthIntent = new Intent(ContextHolder.context, CWShowRebootAuthenticationActivity.class);
                            showRebootAuthIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                            showRebootAuthIntent.putExtra("extra_token", token);
                            showRebootAuthIntent.putExtra("extra_req_info", reqInfo);
                            showRebootAuthIntent.putExtra("extra_userdata", userData);
                            showRebootAuthIntent.putExtra("timeout_handler", new Messenger(timeoutHandler));
                            startActivity(showRebootAuthIntent);
                        } else {
                            // The validated request is handed to
                            // ProcessCWOperation.dispatchOperation together with the state machine
                            // and this service.
                            ProcessCWOperation.dispatchOperation(stateMachine, op, reqInfo, token, userData, CWWalletService.this);
                        }
                    }
                }
            }
        }
    }

    /**
     * Binder returned for the ICWDidWallet action. process makes sure DID storage exists and sends
     * opcode 2020 to asynchronous partner app verification. Every other opcode must pass
     * precheckRequest and is then routed by opcode to DidIndyManager or the state machine.
     */
    public class RequestNewIndyApi extends ICWDidWallet.Stub {

        @Override
        public Bundle checkWallet(int apiVersion) {
            WalletUtils.logIntMessage(apiVersion, "[RequestNewIndyApi] checkWallet()api version: ", "CWWalletService");
            return getWalletInfo(CWWalletService.this);
        }

        @Override
        public void process(int apiVersion, Bundle reqInfo, int token, Bundle userData) {
            // A missing opcode reads as 0, which passes on to precheckRequest and then to the
            // default branch, returning -19.
            final int op = reqInfo.getInt("opcode");
            String appId = reqInfo.getString("application_id", "");

            Log.debug("CWWalletService", MathStringUtils.buildIntsSandwich("[RequestNewIndyApi] process :", " api version: ", " appId:", op, apiVersion).append(appId).toString());

            recordCallerInfo(CWWalletService.this, op, reqInfo);

            // Storage is prepared only when DidDatabase has no instance yet, and before any opcode
            // check, so even an unknown opcode can trigger it. An ExecutionException or
            // InterruptedException answers -1. A nonzero result from prepareIndyStorage is sent
            // back unchanged as the error code.
            if (DidDatabase.getInstance() == null) {
                int indyResult;
                try {
                    indyResult = didIndyManager.prepareIndyStorage(token);
                } catch (ExecutionException | InterruptedException e) {
                    Log.debug("CWWalletService", e.getMessage());
                    sendImmediateCallback(token, reqInfo, userData, -1, null);
                    return;
                }
                if (indyResult != 0) {
                    sendImmediateCallback(token, reqInfo, userData, indyResult, null);
                    return;
                }
            }
            // Opcode 2020 skips precheckRequest, so it runs even without a wallet or network. The
            // binder call returns at once; verification runs on CompletableFuture's default async
            // executor, and the result reaches the caller later.
            if (op == 2020) {
                PartnerAppVerifyManager verifyManager = (PartnerAppVerifyManager) KoinJavaComponent.inject(PartnerAppVerifyManager.class)
                        .getValue();
                CompletableFuture future;
                // The DEVELOPER_MODE preference, false when absent, selects the mode argument 1 or
                // 0 given to both VerifyRequestSupplier and AppVerifyResultHandler; the two
                // branches differ only in that value.
                if (Registry.preferences.getBoolean("DEVELOPER_MODE", false)) {
                    future = new CompletableFuture<>();
                    // The result handler is given the outer future to complete. exceptionally
                    // forwards any failure from the supplier or the handler into that future, so
                    // the ErrorResponder below sees it.
                    CompletableFuture.supplyAsync(new VerifyRequestSupplier(verifyManager, reqInfo, 1))
                            .thenAccept(new AppVerifyResultHandler(verifyManager, future, 1))
                            .exceptionally(t -> {
                                future.completeExceptionally((Throwable) t);
                                return null;
                            });
                } else {
                    future = new CompletableFuture<>();
                    CompletableFuture.supplyAsync(new VerifyRequestSupplier(verifyManager, reqInfo, 0))
                            .thenAccept(new AppVerifyResultHandler(verifyManager, future, 0))
                            .exceptionally(t -> {
                                future.completeExceptionally((Throwable) t);
                                return null;
                            });
                }
                // WalletAccessCallback runs asynchronously once the future completes normally.
                // ErrorResponder handles an exceptional completion, including an exception thrown
                // by WalletAccessCallback itself.
                future.thenAcceptAsync(new WalletAccessCallback(CWWalletService.this, token, reqInfo, userData))
                        .exceptionally(new ErrorResponder(token, reqInfo, userData));
                return;
            }
            // Except for 2020, DID opcodes need an existing wallet and no network error. A missing
            // wallet_handle reads as 0 in every branch below.
            if (precheckRequest(op, reqInfo, token, userData)) {
                switch (op) {
                case 2001:
                    final int walletHandle1 = reqInfo.getInt("wallet_handle", 0);
                    String didJson = reqInfo.getString("did_json");
                    didIndyManager.createMyDid(token, reqInfo, userData, walletHandle1, didJson);
                    break;
                case 2002: {
                    final int walletHandle2 = reqInfo.getInt("wallet_handle", 0);
                    final String masterSecretId = reqInfo.getString("master_secret_id");
                    didIndyManager.proverCreateMasterSecret(token, reqInfo, userData, walletHandle2, masterSecretId);
                    break;
                }
                case 2003: {
                    final int walletHandle3 = reqInfo.getInt("wallet_handle", 0);
                    String verKey = reqInfo.getString("service_ver_key");
                    byte[] message = reqInfo.getByteArray("service_message");
                    didIndyManager.cryptoSign(token, reqInfo, userData, walletHandle3, verKey, message);
                    break;
                }
                case 2004: {
                    int walletHandle = reqInfo.getInt("wallet_handle", 0);
                    String senderVerKey = reqInfo.getString("service_sender_verkey");
                    String recipientVerKeys = reqInfo.getString("recipient_verkey");
                    byte[] message = reqInfo.getByteArray("service_message");
                    didIndyManager.authCrypt(token, reqInfo, userData, walletHandle, senderVerKey, recipientVerKeys, message);
                    break;
                }
                case 2005: {
                    int walletHandle = reqInfo.getInt("wallet_handle", 0);
                    String recipientVerKey = reqInfo.getString("recipient_verkey");
                    byte[] encryptedMessage = reqInfo.getByteArray("encrypted_message");
                    didIndyManager.authDecrypt(token, reqInfo, userData, walletHandle, recipientVerKey, encryptedMessage);
                    break;
                }
                case 2006: {
                    int walletHandle = reqInfo.getInt("wallet_handle", 0);
                    String recipientVerKey = reqInfo.getString("recipient_verkey");
                    byte[] encryptedMessage = reqInfo.getByteArray("encrypted_message");
                    didIndyManager.anonDecrypt(token, reqInfo, userData, walletHandle, recipientVerKey, encryptedMessage);
                    break;
                }
                case 2007: {
                    final int walletHandle = reqInfo.getInt("wallet_handle", 0);
                    String recipientVerKeys = reqInfo.getString("service_recipient_verkeys");
                    String senderVerKey = reqInfo.getString("service_sender_verkey");
                    byte[] message = reqInfo.getByteArray("service_message");
                    didIndyManager.packMessage(token, reqInfo, userData, walletHandle, recipientVerKeys, senderVerKey, message);
                    break;
                }
                case 2008: {
                    final int walletHandle = reqInfo.getInt("wallet_handle", 0);
                    final byte[] jwe = reqInfo.getByteArray("service_message");
                    didIndyManager.unpackMessage(token, reqInfo, userData, walletHandle, jwe);
                    break;
                }
                case 2009: {
                    final int walletHandle = reqInfo.getInt("wallet_handle", 0);
                    final String proverDid = reqInfo.getString("prover_did");
                    final String credOfferJson = reqInfo.getString("credential_offer_json");
                    final String credDefJson = reqInfo.getString("credential_def_json");
                    final String masterSecretId = reqInfo.getString("master_secret_id");
                    didIndyManager.proverCreateCredentialReq(token, reqInfo, userData, walletHandle, proverDid, credOfferJson, credDefJson, masterSecretId);
                    break;
                }
                case 2010: {
                    final int walletHandle = reqInfo.getInt("wallet_handle", 0);
                    final String credId = reqInfo.getString("cred_id");
                    final String credReqMetadataJson = reqInfo.getString("cred_req_metadata_json");
                    final String credJson = reqInfo.getString("cred_json");
                    final String credDefJson = reqInfo.getString("cred_def_json");
                    didIndyManager.proverStoreCredential(token, reqInfo, userData, walletHandle, credId, credReqMetadataJson, credJson, credDefJson);
                    break;
                }
                case 2011: {
                    final int walletHandle = reqInfo.getInt("wallet_handle", 0);
                    final String credentialSigInfo = reqInfo.getString("credential_sig_info_json");
                    didIndyManager.proverCreateProofInitSecure(token, reqInfo, userData, walletHandle, credentialSigInfo);
                    break;
                }
                case 2012: {
                    final int walletHandle = reqInfo.getInt("wallet_handle", 0);
                    final String requestedCredentialsJson = reqInfo.getString("proof_json");
                    final String masterSecretId = reqInfo.getString("master_secret_id");
                    // The access token bytes come from extra_key_access_token; opcode 2025 reads
                    // the same key.
                    final byte[] etCBytes = reqInfo.getByteArray("extra_key_access_token");
                    // Binder.getCallingPid is meaningful only on the binder thread during this
                    // call, so the pid is captured here and passed on for the proof step.
                    final int pid = Binder.getCallingPid();
                    didIndyManager.proverCreateProofFinalizeSecure(token, reqInfo, userData, walletHandle, requestedCredentialsJson, masterSecretId, etCBytes, pid);
                    break;
                }
                case 2013: {
                    final int walletHandle = reqInfo.getInt("wallet_handle", 0);
                    final String submitterVerKey = reqInfo.getString("submitter_verkey");
                    final String requestJson = reqInfo.getString("request_json");
                    didIndyManager.signRequest(token, reqInfo, userData, walletHandle, submitterVerKey, requestJson);
                    break;
                }
                case 2014: {
                    final int walletHandle = reqInfo.getInt("wallet_handle", 0);
                    final String submitterDid = reqInfo.getString("submitter_did");
                    final String submitterVerKey = reqInfo.getString("submitter_verkey");
                    final String requestJson = reqInfo.getString("request_json");
                    didIndyManager.multiSignRequest(token, reqInfo, userData, walletHandle, submitterDid, submitterVerKey, requestJson);
                    break;
                }
                case 2015: {
                    final int walletHandle = reqInfo.getInt("wallet_handle", 0);
                    final String key = reqInfo.getString("key_json");
                    didIndyManager.createKey(token, reqInfo, userData, walletHandle, key);
                    break;
                }
                case 2017:
                    // 2017 is the only opcode here that the state machine serves rather than
                    // DidIndyManager.
                    stateMachine.requestKeystoreStatusFromDid(token, reqInfo, userData);
                    break;
                case 2019:
                    didIndyManager.getKeystoreCredential(token, reqInfo, userData);
                    break;
                case 2022: {
                    final int walletHandle = reqInfo.getInt("wallet_handle", 0);
                    final ArrayList<String> credIdList = reqInfo.getStringArrayList("extra_key_indy_credential_id_list");
                    didIndyManager.getDidIndySecretInfo(token, reqInfo, userData, walletHandle, credIdList);
                    break;
                }
                case 2023: {
                    final int walletHandle = reqInfo.getInt("wallet_handle", 0);
                    final boolean requestResult = reqInfo.getBoolean("extras_key_indy_export_wallet_result");
                    didIndyManager.finalizeExportWallet(token, reqInfo, userData, walletHandle, requestResult);
                    break;
                }
                case 2024: {
                    // The caller's pid is captured for the same reason as in 2012 and passed to
                    // createAccessToken.
                    final int pid = Binder.getCallingPid();
                    didIndyManager.createAccessToken(token, reqInfo, userData, pid);
                    break;
                }
                case 2025: {
                    final byte[] etCBytes = reqInfo.getByteArray("extra_key_access_token");
                    final int pid = Binder.getCallingPid();
                    didIndyManager.checkAccessToken(token, reqInfo, userData, etCBytes, pid);
                    break;
                }
                // Unknown DID opcodes that passed precheckRequest are answered with -19.
                default:
                    sendImmediateCallback(token, reqInfo, userData, -19, null);
                    break;
                }
            }
        }
    }

    /**
     * Builds the checkWallet reply. initialized is true exactly when the stored wallet UUID is
     * non-empty, and wallet_uuid holds the UUID as read, so it may be null or empty when no wallet
     * exists. api_level is fixed at 12.
     */
    public static Bundle getWalletInfo(CWWalletService self) {
        String walletKey = CWCredentialDataManager.getInstance().getWalletUuid();
        boolean bInit = !TextUtils.isEmpty(walletKey);
        Bundle resInfo = new Bundle();
        Log.debug("CWWalletService", "wallet key=" + walletKey);
        resInfo.putBoolean("initialized", bInit);
        resInfo.putString("wallet_uuid", walletKey);
        resInfo.putIntArray("supported_coins", SupportedCoinInfo.getCoinIds());
        resInfo.putInt("api_level", 12);
        return resInfo;
    }

    /**
     * Stamps the caller identity into reqInfo, changing the Bundle that carries the request
     * through all later steps. The uid comes from Binder.getCallingUid, so this must run on the
     * binder thread inside the incoming call; the package name is resolved from that uid.
     */
    public static void recordCallerInfo(CWWalletService self, int op, Bundle reqInfo) {
        reqInfo.putInt("calling_uid", Binder.getCallingUid());
        String pkgName = self.getPackageManager().getNameForUid(Binder.getCallingUid());
        reqInfo.putString("calling_pkg_name", pkgName);

        // The diagnostics broadcast is sent only when the caller differs from the last one
        // recorded. Example: calls from packages A, A, B, A send it for the first A, for B and for
        // the second A; once onUnbind clears the field, the next call sends it again.
        if (self.callingPackageName == null || !self.callingPackageName.equals(pkgName)) {
            int versionCode = PackageUtil.getVersionCode(self.getPackageManager(), pkgName);
            Context appContext = self.getApplicationContext();
            CWLog.debug("SamsungAnalyticsLog", MathStringUtils.joinStrings("insertDiagmonLog - pkgName:", pkgName),
                    new Object[]{StringUtils.appendInt(versionCode, ", versionCode: ")});
            // callingPackageName is updated below whether or not analytics is enabled, so the
            // version lookup and log run once per change of caller.
            if (SamsungAnalyticsLog.isEnabled) {
                Bundle diagmonExtras = new Bundle();
                diagmonExtras.putString("tracking_id", "YOUR_TRACKING_ID");
                diagmonExtras.putString("feature", "SBKS");
                diagmonExtras.putString("pkg_name", "com.samsung.android.coldwalletservice");
                JsonObject extra = new JsonObject();
                extra.addProperty("sm_sdk_id", "Samsung Blockchain KeyStore SDK");
                extra.addProperty("sm_sdk_client_pkg_name", pkgName);
                extra.addProperty("sm_sdk_client_pkg_version", Integer.valueOf(versionCode));
                diagmonExtras.putString("extra", extra.toString());
                Intent diagmonIntent = new Intent();
                diagmonIntent.setAction("com.sec.android.diagmonagent.intent.USE_APP_FEATURE_SURVEY");
                diagmonIntent.putExtras(diagmonExtras);
                // setPackage limits delivery of the broadcast to that single receiver package.
                diagmonIntent.setPackage("com.sec.android.diagmonagent");
                appContext.sendBroadcast(diagmonIntent);
            }
            self.callingPackageName = pkgName;
        }

        // The local pkgName is used, since the shared field may already hold another caller's package.
        reqInfo.putString("calling_app_name", PartnerVerifyUtil.getAppName(ContextHolder.context, pkgName));

        // Indy operations are reported under a single event code
        int eventOp = op;
        // Example: opcodes 2001 and 2025 are both reported as 2000, while 1009 stays 1009.
        if (op > 2000) {
            eventOp = 2000;
        }
        SamsungAnalyticsLog.sendPackageOpEvent(eventOp, "BK1000", pkgName);
    }

    /**
     * Sends an error or result straight back through the callback binder stored under
     * service_callback in reqInfo; nothing is sent if that binder is missing. The
     * extra_key_is_indy_operation flag, false when absent, picks the DID callback interface over
     * the wallet one, and both get -1 as the first argument. A RemoteException, such as a dead
     * caller, is logged and swallowed, so callers of this method never see delivery failures.
     */
    public static void sendImmediateCallback(int token, Bundle reqInfo, Bundle userData, int errCode, Bundle resData) {
        int op = reqInfo.getInt("opcode");
        Log.debug("CWWalletService", "[CWCallback] try send ImmediateCallback op:" + OpCodeInternal.toString(op) + " errorCode:" + errCode + ":" + ScwErrorCodeInternal.toString(errCode));
        IBinder serviceCb = reqInfo.getBinder("service_callback");
        if (serviceCb != null) {
            if (reqInfo.getBoolean("extra_key_is_indy_operation")) {
                ICWDidServiceCallback serviceCallback = ICWDidServiceCallback.Stub.asInterface(serviceCb);
                if (serviceCallback != null) {
                    try {
                        serviceCallback.onResponse(-1, token, errCode, userData, resData);
                    } catch (RemoteException e) {
                        Log.debug("CWWalletService", e.toString());
                    }
                }
            } else {
                ICWServiceCallback serviceCallback = ICWServiceCallback.Stub.asInterface(serviceCb);
                if (serviceCallback != null) {
                    try {
                        serviceCallback.onResponse(-1, token, errCode, userData, resData);
                    } catch (RemoteException e) {
                        Log.debug("CWWalletService", e.toString());
                    }
                }
            }
        }
    }

    /**
     * Gate shared by both binders. Opcode 1010 is handed to the state machine and returns false,
     * with no reply sent from here. Otherwise a missing wallet UUID gives -26 and is checked
     * before the network, and any nonzero network error code gives -27. Example: with no wallet
     * and no network the caller gets -26, not -27. Only when both checks pass does it return true,
     * without sending anything.
     */
    public final boolean precheckRequest(int op, Bundle reqInfo, int token, Bundle userData) {
        int errorCode = 0;
        boolean requestOK = false;
        if (1010 == op) {
            stateMachine.requestAppVersionCheckFromExternal(token, reqInfo, userData);
            return false;
        }

        ICWCredentialDataManager credentialDataManager = CWCredentialDataManager.getInstance();
        String walletId = credentialDataManager.getWalletUuid();

        if (TextUtils.isEmpty(walletId)) {
            errorCode = -26;
        } else {
            int networkErrorCode = NetworkUtil.getNetworkErrorCode(ContextHolder.context);
            if (networkErrorCode != 0) {
                errorCode = -27;
            } else {
                requestOK = true;
            }
        }
        if (!requestOK) {
            sendImmediateCallback(token, reqInfo, userData, errorCode, null);
        }
        return requestOK;
    }

    /**
     * Both fields are set here, before any binder exists; didIndyManager shares the state machine
     * singleton.
     */
    @Override
    public void onCreate() {
        stateMachine = CWStateMachine.getInstance();
        didIndyManager = new DidIndyManager(stateMachine);
    }

    /**
     * START_NOT_STICKY tells the system not to recreate the service after it is killed while only
     * started.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("CWWalletService", "Received start id " + startId + ": " + intent);
        return START_NOT_STICKY;
    }

    /**
     * onUnbind runs once all clients have unbound. Clearing callingPackageName makes the next
     * caller after a new bind send the diagnostics broadcast again, even if it is the same
     * package.
     */
    @Override
    public boolean onUnbind(Intent intent) {
        callingPackageName = null;
        return super.onUnbind(intent);
    }

    /**
     * The intent action must equal the fully qualified interface name. Any other action returns
     * null, so the bind yields no interface.
     */
    @Override
    public IBinder onBind(Intent intent) {
        if (ICWWallet.class.getName().equals(intent.getAction())) {
            return new RequestNewApi();
        }
        if (ICWDidWallet.class.getName().equals(intent.getAction())) {
            return new RequestNewIndyApi();
        }
        return null;
    }

    /**
     * Runs the per-coin transaction or message checks after HD path validation. Opcodes without a
     * case keep errorCode 0 and pass. A nonzero code is sent to the caller here, so process only
     * needs the boolean.
     */
    public static boolean validateRequest(CWWalletService self, int op, Bundle reqInfo, int token, Bundle userData) {
        int errorCode = 0;
        switch (op) {
        case 1008:
            errorCode = ApiParamChecker.checkBtcTransaction(reqInfo);
            break;
        case 1009:
            errorCode = checkSignEthTransaction(reqInfo);
            break;
        case 1011:
            errorCode = checkSignEthArbitraryData(reqInfo);
            break;
        case 1012:
            errorCode = checkSignKlayTransaction(reqInfo);
            break;
        case 1013:
            errorCode = checkSignTrxTransaction(reqInfo);
            break;
        case 1014:
            errorCode = checkSignXlmTransaction(reqInfo);
            break;
        case 1015:
            errorCode = checkSignTrxArbitraryData(reqInfo);
            break;
        }

        if (errorCode != 0) {
            CWWalletService.sendImmediateCallback(token, reqInfo, userData, errorCode, null);
        }
        return errorCode == 0;
    }

    /**
     * Decodes raw Ethereum transaction bytes and applies limits. It returns 0 when the transaction
     * is accepted, -16 for missing, undecodable or malformed input, and -20 for values out of
     * bounds. The checks run in order, and the first failure decides the code.
     */
    private static int checkSignEthTransaction(Bundle reqInfo) {
        // Upper bounds for the value field and for the gas price, or maxFeePerGas on EIP-1559.
        BigInteger maxAmount = new BigInteger("99900000000000000000000000");
        BigInteger maxGasPrice = new BigInteger("1099511627775");
        byte[] tx = reqInfo.getByteArray("transaction");
        if (tx == null) {
            return -16;
        }
        Log.debug("ApiParamChecker", "tx = " + HexUtil.toHexString(true, tx));
        // Size is checked before decoding, so an oversized payload is never parsed: 32768 bytes
        // passes and 32769 gives -20.
        if (tx.length > 32768) {
            Log.warn("ApiParamChecker", "Out of bound, tx len=" + tx.length + " > max=32768");
            return -20;
        }
        RawTransaction rawTransaction;
        try {
            // Numeric.toHexString with the prefix flag turns the whole array into a 0x-prefixed
            // hex string for the decoder; any exception while decoding maps to -16.
            rawTransaction = ETHTransactionDecoder.decodeRawTransaction(Numeric.toHexString(tx, 0, tx.length, true));
        } catch (Exception e) {
            e.printStackTrace();
            CWLog.d("ApiParamChecker", "", e);
            return -16;
        }
        ITransaction transaction = rawTransaction.getTransaction();
        // A value equal to the maximum passes; anything above it gives -20.
        if (transaction.getValue().compareTo(maxAmount) > 0) {
            Log.warn("ApiParamChecker", "Out of bound, tx amount=" + transaction.getValue() + " > max=" + maxAmount);
            return -20;
        }
        // If the data parses as an ERC-721 transfer, its tokenId string may have at most 24
        // characters. Data for which the parser returns null skips this check.
        ETHUtil.ERC721Arguments erc721Arguments = ETHUtil.parseErc721Transfer(transaction.getData());
        if (erc721Arguments != null) {
            String tokenId = erc721Arguments.tokenId;
            if (tokenId.length() > 24) {
                Log.warn("ApiParamChecker", "erc721 token address :" + transaction.getTo());
                Log.warn("ApiParamChecker", "erc721 tokenId :".concat(tokenId));
                Log.warn("ApiParamChecker", "Out of bound, erc721 token id len=" + tokenId.length() + " > max=24");
                return -20;
            }
        }
        // getTo() must be exactly 42 characters long.
        if (transaction.getTo().length() != 42) {
            return -16;
        }
        boolean isEip1559 = transaction.getType() == TransactionType.EIP1559;
        BigInteger gasPrice;
        // For EIP-1559 maxFeePerGas is checked as the gas price, and maxPriorityFeePerGas may not
        // exceed it. Legacy transactions use getGasPrice().
        if (isEip1559) {
            gasPrice = ((Transaction1559) transaction).getMaxFeePerGas();
        } else {
            gasPrice = transaction.getGasPrice();
        }
        // All remaining limits must hold together: gas price at most 1099511627775, gas limit at
        // most 8000000, gas limit times gas price at most 24 decimal digits, nonce at most
        // 2147483647, and for EIP-1559 a priority fee no higher than the max fee. Example: gas
        // limit 21000 at gas price 20000000000 gives 420000000000000, 15 digits, which passes.
        if (gasPrice.compareTo(maxGasPrice) <= 0
                && transaction.getGasLimit().compareTo(BigInteger.valueOf(8000000L)) <= 0
                && transaction.getGasLimit().multiply(gasPrice).toString().length() <= 24
                && transaction.getNonce().compareTo(BigInteger.valueOf(2147483647L)) <= 0
                && (!isEip1559 || ((Transaction1559) transaction).getMaxPriorityFeePerGas().compareTo(gasPrice) <= 0)) {
            return 0;
        }
        return -20;
    }

    /**
     * Checks a message for Ethereum personal-message signing: the prefix plus the data must fit in
     * 2048 bytes, with one byte per character in UTF-8, Android's default charset. The prefix is
     * 26 bytes plus the decimal data length. Example: 100 bytes gives 26 + 3 + 100 = 129 and
     * passes; 2018 bytes gives exactly 2048 and passes, while 2019 gives 2049 and returns -20.
     * Missing or empty data returns -16.
     */
    private static int checkSignEthArbitraryData(Bundle reqInfo) {
        byte[] data = reqInfo.getByteArray("transaction");
        if (data == null || data.length == 0) {
            return -16;
        }
        int prefixLength = "\u0019Ethereum Signed Message:\n".concat(String.valueOf(data.length))
                .getBytes(Charset.defaultCharset()).length;
        if (prefixLength + data.length <= 2048) {
            return 0;
        }
        return -20;
    }

    /**
     * Decodes a Klaytn transaction with TransactionDecoder and accepts only the listed types. An
     * exception while decoding gives -16, and a null result or a type outside the list gives -19.
     * Limit failures give -20, or -16 for a wrong-length e field.
     */
    private static int checkSignKlayTransaction(Bundle reqInfo) {
        BigInteger maxAmount = new BigInteger("99900000000000000000000000");
        byte[] tx = reqInfo.getByteArray("transaction");
        if (tx == null) {
            return -16;
        }
        if (tx.length > 32768) {
            Log.warn("ApiParamChecker", "Out of bound, tx len=" + tx.length + " > max=32768");
            return -20;
        }
        AbstractTxType txType;
        try {
            // An exception here gives -16 while a null result below gives -19, so the caller can
            // tell the two outcomes apart.
            txType = TransactionDecoder.decodeTransaction(tx);
        } catch (Exception e) {
            e.printStackTrace();
            Log.debug("ApiParamChecker", "Branenex decoding error");
            return -16;
        }
        if (txType == null) {
            Log.debug("ApiParamChecker", "Branenex decoding error");
            return -19;
        }
        // The loop matches the decoded type against this list by numeric code. The first match
        // runs all checks and returns, so the order of the list does not change the result.
        TxType.Type[] supportedTypes = {TxType.Type.LEGACY,
                TxType.Type.VALUE_TRANSFER,
                TxType.Type.FEE_DELEGATED_VALUE_TRANSFER,
                TxType.Type.FEE_DELEGATED_VALUE_TRANSFER_WITH_RATIO,
                TxType.Type.VALUE_TRANSFER_MEMO,
                TxType.Type.FEE_DELEGATED_VALUE_TRANSFER_MEMO,
                TxType.Type.FEE_DELEGATED_VALUE_TRANSFER_MEMO_WITH_RATIO,
                TxType.Type.SMART_CONTRACT_EXECUTION,
                TxType.Type.FEE_DELEGATED_SMART_CONTRACT_EXECUTION,
                TxType.Type.FEE_DELEGATED_SMART_CONTRACT_EXECUTION_WITH_RATIO};
        for (TxType.Type supportedType : supportedTypes) {
            if (txType.getType().a != supportedType.a) {
                continue;
            }
            // The amount read into value may not exceed the same maximum as in the Ethereum check,
            // and the e field must have exactly 42 characters.
            BigInteger value = txType.f;
            if (value.compareTo(maxAmount) > 0) {
                Log.warn("ApiParamChecker", "Out of bound, tx amount=" + value + " > max=" + maxAmount);
                return -20;
            }
            if (txType.e.length() != 42) {
                return -16;
            }
            BigInteger gasPrice = txType.b;
            BigInteger gasLimit = txType.c;
            // Gas limit times gas price may have at most 24 decimal digits. Example: 8000000 ×
            // 750000000000 = 6000000000000000000, 19 digits, passes.
            if (gasLimit.multiply(gasPrice).toString().length() > 24) {
                return -20;
            }
            BigInteger maxInt = BigInteger.valueOf(2147483647L);
            // Both a_2 and the gas limit must fit in a positive 32-bit int, that is, be at most
            // 2147483647.
            if (txType.a_2.compareTo(maxInt) > 0 || gasLimit.compareTo(BigInteger.valueOf(2147483647L)) > 0) {
                return -20;
            }
            int typeCode = txType.getType().a;
            // Only types 10, 50 and 18 carry a ratio to check; every other matched type is
            // accepted here.
            if (typeCode != 10 && typeCode != 50 && typeCode != 18) {
                return 0;
            }
            // Fee delegated types with ratio carry a fee ratio that must be within 1..99
            BigInteger feeRatio;
            if (typeCode == 50) {
                feeRatio = ((TxTypeFeeDelegatedSmartContractExecutionWithRatio) txType).j;
            } else if (typeCode == 10) {
                feeRatio = ((TxTypeFeeDelegatedValueTransferWithRatio) txType).i;
            } else if (typeCode == 18) {
                feeRatio = ((TxTypeFeeDelegatedValueTransferMemoWithRatio) txType).j;
            } else {
                feeRatio = null;
            }
            // Example: a ratio of 30 passes, while 0 or 100 returns -20.
            if (feeRatio != null && (feeRatio.intValue() <= 0 || feeRatio.intValue() >= 100)) {
                return -20;
            }
            return 0;
        }
        // Reached when the decoded type code matches none of the supported types.
        Log.debug("ApiParamChecker", "Branenex decoding error");
        return -19;
    }

    /**
     * Parses a TRON transaction protobuf, checks its single contract by type, then checks the fee
     * limit. Parse errors, including those of the inner contract messages in cases 12, 13 and 56,
     * are caught as InvalidProtocolBufferException and give -16.
     */
    private static int checkSignTrxTransaction(Bundle reqInfo) {
        byte[] tx = reqInfo.getByteArray("transaction");
        if (tx == null) {
            return -16;
        }
        if (tx.length > 32768) {
            Log.warn("ApiParamChecker", "Out of bound, tx len=" + tx.length + " > max=32768");
            return -20;
        }
        try {
            Protocol.Transaction transaction = Protocol.Transaction.parseFrom(tx);
            // Exactly one contract per transaction
            int contractCount = transaction.getRawData().getContractCount();
            // Example: a transaction with two contracts returns -20 before any contract is
            // inspected.
            if (contractCount <= 0 || contractCount > 1) {
                return -20;
            }
            // Index 0 is the only contract left after the count check.
            Protocol.Transaction.Contract contract = transaction.getRawData().getContract(0);
            Log.debug("ApiParamChecker", "ContractType : " + contract.getType().toString());
            int result;
            // Dispatch is on the numeric contract type. Cases 12, 13 and 56 are checked
            // inline by parsing the contract parameter again as the matching BalanceContract
            // message.
            switch (contract.getTypeValue()) {
            case 1:
                result = ApiParamChecker.checkTransfer(contract);
                break;
            case 2:
                result = ApiParamChecker.checkTransferAsset(contract);
                break;
            case 4:
                result = ApiParamChecker.checkVoteWitness(contract);
                break;
            case 9:
                result = ApiParamChecker.checkParticipateAssetIssue(contract);
                break;
            case 11:
                result = ApiParamChecker.checkFreezeBalance(contract);
                break;
            case 12: {
                ByteString parameter = contract.getParameter().getValue();
                BalanceContract.UnfreezeBalanceContract unfreezeContract = BalanceContract.UnfreezeBalanceContract.parseFrom(parameter);
                boolean validAddresses = TomatoUtil.isValidAddressBytes(unfreezeContract.getOwnerAddress())
                        && (unfreezeContract.getReceiverAddress().isEmpty() || TomatoUtil.isValidAddressBytes(unfreezeContract.getReceiverAddress()));
                // The owner must be a valid address. The receiver may be empty, but if present it must be
                // valid. The resource must be 0 or 1. Anything else gives -16.
                result = validAddresses && (unfreezeContract.getResourceValue() == 0 || unfreezeContract.getResourceValue() == 1) ? 0 : -16;
                break;
            }
            case 13: {
                ByteString parameter = contract.getParameter().getValue();
                BalanceContract.WithdrawBalanceContract withdrawContract = BalanceContract.WithdrawBalanceContract.parseFrom(parameter);
                // For 13, and likewise 56 below, a valid owner address is the only requirement; an
                // invalid one gives -16.
                result = TomatoUtil.isValidAddressBytes(withdrawContract.getOwnerAddress()) ? 0 : -16;
                break;
            }
            case 31:
                result = ApiParamChecker.checkTriggerSmartContract(contract);
                break;
            case 54:
                result = ApiParamChecker.checkFreezeBalanceV2(contract);
                break;
            case 55:
                result = ApiParamChecker.checkUnfreezeBalanceV2(contract);
                break;
            case 56: {
                ByteString parameter = contract.getParameter().getValue();
                BalanceContract.WithdrawExpireUnfreezeContract withdrawContract = BalanceContract.WithdrawExpireUnfreezeContract.parseFrom(parameter);
                result = TomatoUtil.isValidAddressBytes(withdrawContract.getOwnerAddress()) ? 0 : -16;
                break;
            }
            case 57:
                result = ApiParamChecker.checkDelegateResource(contract);
                break;
            case 58:
                result = ApiParamChecker.checkUnDelegateResource(contract);
                break;
            default:
                // An unlisted contract type returns -19 directly, skipping the fee limit check.
                return -19;
            }
            // A failure code from the contract check is returned as is, before the fee limit is
            // read.
            if (result != 0) {
                return result;
            }
            long feeLimit = transaction.getRawData().getFeeLimit();
            Log.debug("ApiParamChecker", "feeLimit : " + feeLimit);
            // The fee limit must lie in 0..1000000000 inclusive: 1000000000 passes, while
            // 1000000001 or a negative value returns -20.
            if (feeLimit >= 0L && feeLimit <= 1000000000L) {
                return 0;
            }
            Log.debug("ApiParamChecker", "feeLimit must be >= 0 and <= 1000000000");
            return -20;
        } catch (InvalidProtocolBufferException e) {
            return -16;
        }
    }

    /**
     * Parses a Stellar XDR transaction and bounds each operation's amounts, price, limit and
     * sizes. Any exception in parsing or conversion is caught and gives -16, for example a failed
     * cast or an amount string that BigDecimal cannot parse.
     */
    private static int checkSignXlmTransaction(Bundle reqInfo) {
        // The maximum is 9223372036854775807 written with seven decimal places, the same scale
        // used for the fee below.
        BigDecimal maxAmount = new BigDecimal("922337203685.4775807");
        BigDecimal zero = BigDecimal.ZERO;
        byte[] tx = reqInfo.getByteArray("transaction");
        if (tx == null) {
            return -16;
        }
        if (tx.length > 32768) {
            Log.warn("ApiParamChecker", "Out of bound, tx len=" + tx.length + " > max=32768");
            return -20;
        }
        // A null hd_path_list gives -25, while an empty list passes this loop. Each path must
        // fully match m/44'/148'/D' with D a single digit and m in either case. Example:
        // m/44'/148'/0' passes, while m/44'/148'/10' returns -25.
        ArrayList<String> hdPathList = reqInfo.getStringArrayList("hd_path_list");
        if (hdPathList == null) {
            return -25;
        }
        for (String hdPath : hdPathList) {
            if (hdPath == null || hdPath.length() == 0 || !hdPath.matches("([mM]/)(44'/)(148'/)([0-9]')")) {
                return -25;
            }
        }
        try {
            Transaction transaction = StrawberryUtil.parseXdrTransaction(tx);
            if (transaction == null) {
                Log.warn("ApiParamChecker", "Strawberry transaction is null");
                return -16;
            }
            // More than 100 operations gives -20; exactly 100 is allowed.
            if (transaction.getOperations().length > 100) {
                Log.debug("ApiParamChecker", "Strawberry operation count is invalid : " + transaction.getOperations().length);
                return -20;
            }
            for (int index = 0; index < transaction.getOperations().length; index++) {
                Operation operation = transaction.getOperations()[index];
                String amount = "0";
                String pathAmount = "0";
                String sellAmount = "0";
                String buyAmount = "0";
                String price = "0";
                String limit = "0";
                boolean supported = true;
                // The switch is on the ordinal of the XDR operation type. Each case casts the
                // converted operation to the class it expects, so a mismatch throws and ends as
                // -16. Fields a case does not set stay "0" and pass the range check below.
                switch (operation.getBody().getDiscriminant().ordinal()) {
                case 0:
                    amount = ((CreateAccountOperation) org.stellar.sdk.Operation.fromXdr(operation)).getStartingBalance();
                    break;
                case 1:
                    amount = ((PaymentOperation) org.stellar.sdk.Operation.fromXdr(operation)).getAmount();
                    break;
                case 2: {
                    PathPaymentStrictReceiveOperation pathPayment = (PathPaymentStrictReceiveOperation) org.stellar.sdk.Operation.fromXdr(operation);
                    amount = pathPayment.getSendMax();
                    pathAmount = pathPayment.getDestAmount();
                    break;
                }
                case 3: {
                    ManageSellOfferOperation sellOffer = (ManageSellOfferOperation) org.stellar.sdk.Operation.fromXdr(operation);
                    sellAmount = sellOffer.getAmount();
                    price = sellOffer.getPrice().toString();
                    // A zero offer price is rejected here; a negative price fails later in the
                    // range check, because price is one of the checked values.
                    if (zero.compareTo(new BigDecimal(price)) == 0) {
                        return -20;
                    }
                    break;
                }
                case 4: {
                    CreatePassiveSellOfferOperation passiveOffer = (CreatePassiveSellOfferOperation) org.stellar.sdk.Operation.fromXdr(operation);
                    sellAmount = passiveOffer.getAmount();
                    price = passiveOffer.getPrice().toString();
                    if (zero.compareTo(new BigDecimal(price)) == 0) {
                        return -20;
                    }
                    break;
                }
                // These operation types have no amount checked here and are accepted with every
                // value left at "0".
                case 5:
                case 8:
                case 11:
                    break;
                case 6:
                    limit = ((ChangeTrustOperation) org.stellar.sdk.Operation.fromXdr(operation)).getLimit();
                    break;
                case 7:
                    // An asset code longer than 12 characters is rejected.
                    if (((AllowTrustOperation) org.stellar.sdk.Operation.fromXdr(operation)).getAssetCode().length() > 12) {
                        // Example: a 13-character asset code returns -20, while 12 characters
                        // pass.
                        return -20;
                    }
                    break;
                case 10: {
                    ManageDataOperation manageData = (ManageDataOperation) org.stellar.sdk.Operation.fromXdr(operation);
                    String name = manageData.getName();
                    byte[] value = manageData.getValue();
                    // A name longer than 64 characters or a value longer than 64 bytes gives -20;
                    // a null value is allowed.
                    if (name.length() > 64 || (value != null && value.length > 64)) {
                        return -20;
                    }
                    break;
                }
                case 12: {
                    ManageBuyOfferOperation buyOffer = (ManageBuyOfferOperation) org.stellar.sdk.Operation.fromXdr(operation);
                    buyAmount = buyOffer.getAmount();
                    price = buyOffer.getPrice().toString();
                    if (zero.compareTo(new BigDecimal(price)) == 0) {
                        return -20;
                    }
                    break;
                }
                case 13: {
                    PathPaymentStrictSendOperation pathPayment = (PathPaymentStrictSendOperation) org.stellar.sdk.Operation.fromXdr(operation);
                    amount = pathPayment.getSendAmount();
                    pathAmount = pathPayment.getDestMin();
                    break;
                }
                default:
                    supported = false;
                    break;
                }
                // Any other ordinal stops the whole check with -19, even if earlier operations
                // passed.
                if (!supported) {
                    Log.debug("ApiParamChecker", "not support operationType in Strawberry.");
                    return -19;
                }
                // Rebuilding memo, time bounds and source account rejects malformed values
                Memo.fromXdr(transaction.getMemo());
                TimeBounds timeBounds = transaction.getCond().getTimeBounds();
                if (timeBounds != null) {
                    org.stellar.sdk.TimeBounds.fromXdr(timeBounds);
                }
                // This block sits inside the loop, so it repeats for each operation and never runs
                // when there are no operations; in that case the method returns 0.
                AccountConverter.enableMuxed().decode(transaction.getSourceAccount());
                // The fee is scaled by 10^-7. Example: 100 becomes 0.00001.
                BigDecimal fee = new BigDecimal(transaction.getFee().getUint32().getNumber()).multiply(BigDecimal.valueOf(1e-07));
                // Every value must lie between 0 and the maximum inclusive. Example: an amount of
                // "100.5" passes, while "-1" returns -20.
                String[] values = {amount, pathAmount, sellAmount, buyAmount, price, limit};
                for (String value : values) {
                    if (maxAmount.compareTo(new BigDecimal(value)) < 0 || zero.compareTo(new BigDecimal(value)) > 0) {
                        return -20;
                    }
                }
                // Amount and sell amount must also stay within the maximum after the fee is added.
                // Example: an amount of 922337203685.4775807 with a fee of 100, scaled to 0.00001,
                // exceeds it and returns -20.
                if (maxAmount.compareTo(new BigDecimal(amount).add(fee)) < 0) {
                    return -20;
                }
                if (maxAmount.compareTo(new BigDecimal(sellAmount).add(fee)) < 0) {
                    return -20;
                }
            }
            return 0;
        } catch (Exception e) {
            Log.warn("ApiParamChecker", "Exception : " + e);
            return -16;
        }
    }

    /**
     * Checks a message for TRON message signing: a fixed 24-byte prefix plus the data must fit in
     * 2048 bytes. The prefix always ends in "32", whatever the data length. Example: 2024 bytes
     * gives 2048 and passes, while 2025 returns -20. Missing or empty data returns -16.
     */
    private static int checkSignTrxArbitraryData(Bundle reqInfo) {
        byte[] data = reqInfo.getByteArray("transaction");
        if (data == null || data.length == 0) {
            return -16;
        }
        if ("\u0019TRON Signed Message:\n32".getBytes(Charset.defaultCharset()).length + data.length <= 2048) {
            return 0;
        }
        return -20;
    }

    /**
     * Main-looper handler that serves as the timeout for the reboot authentication flow. Posted
     * runnables such as the DeferredTask run as usual. A message with what 1 clears every pending
     * callback and message on this handler; other messages do nothing further.
     */
    public static class TimeoutHandler extends Handler {
        public TimeoutHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (message.what == 1) {
                removeCallbacksAndMessages(null);
            }
        }
    }
}
