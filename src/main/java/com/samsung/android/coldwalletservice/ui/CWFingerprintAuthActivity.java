/*
 * Handles an external request to sign a transaction behind fingerprint authentication. onCreate
 * reads the request bundle from the launching intent, picks a signing operation by its "opcode"
 * value, fills it from the bundle and enqueues it on the state machine with a Messenger over the
 * nested StateMachineListener, keeping the returned id in pendingRequestId. The state machine
 * answers through StateMachineListener.handleResponse, which drives the fingerprint dialog, draws
 * the confirmation page with its paging buttons, and finishes the activity. Back presses,
 * configuration changes and pausing with a dialog open cancel the pending request, and pause and
 * resume also manage a TUI session on one chipset.
 */
package com.samsung.android.coldwalletservice.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.PowerManager;
import android.os.RemoteException;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.Toolbar;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.klaytn.caver.tx.type.AbstractTxType;
import com.samsung.android.bctui.BcTuiTAController;
import com.samsung.android.coldwalletservice.CWApplication;
import com.samsung.android.coldwalletservice.R;
import com.samsung.android.coldwalletservice.auth.AuthenticationUtils;
import com.samsung.android.coldwalletservice.auth.FpStatus;
import com.samsung.android.coldwalletservice.common.ContextHolder;
import com.samsung.android.coldwalletservice.common.analytics.SamsungAnalyticsLog;
import com.samsung.android.coldwalletservice.imps.CWCredentialDataManager;
import com.samsung.android.coldwalletservice.imps.CWTUITAController;
import com.samsung.android.coldwalletservice.model.ethereum.AddressMetaInfo;
import com.samsung.android.coldwalletservice.model.branenex.TransactionDecoder;
import com.samsung.android.coldwalletservice.sm.CWOperation;
import com.samsung.android.coldwalletservice.sm.CWStateMachine;
import com.samsung.android.coldwalletservice.util.BTCConfirmLayoutUpdater;
import com.samsung.android.coldwalletservice.util.BTCUtil;
import com.samsung.android.coldwalletservice.util.CommonLayoutUpdater;
import com.samsung.android.coldwalletservice.util.CryptoUtil;
import com.samsung.android.coldwalletservice.util.ETHConfirmLayoutUpdater;
import com.samsung.android.coldwalletservice.util.ETHTransactionDecoder;
import com.samsung.android.coldwalletservice.util.ETHUtil;
import com.samsung.android.coldwalletservice.util.branenex.KLAYUtil;
import com.samsung.android.coldwalletservice.util.branenex.KlayLayoutUpdater;
import com.samsung.android.coldwalletservice.util.strawberry.StrawberryLayoutUpdater;
import com.samsung.android.coldwalletservice.util.strawberry.StrawberryUtil;
import com.samsung.android.coldwalletservice.util.tomato.TomatoLayoutUpdater;
import com.samsung.android.coldwalletservice.util.tomato.TomatoUtil;
import com.samsung.android.coldwalletservice.utils.Log;
import com.samsung.android.coldwalletservice.view.CWServiceCallback;
import com.samsung.android.tzsvc.bts.utils.ChipsetInfo;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;

import org.bitcoinj.core.Coin;
import org.bitcoinj.core.Transaction;
import org.bitcoinj.params.AbstractBitcoinNetParams;
import org.tron.protos.Protocol;
import org.web3j.crypto.RawTransaction;
import org.web3j.crypto.Sign;
import org.web3j.crypto.TransactionEncoder;
import org.web3j.crypto.transaction.type.TransactionType;
import org.web3j.rlp.RlpEncoder;
import org.web3j.rlp.RlpList;
import org.web3j.utils.Numeric;

import unnamed.ActionRunnable;
import unnamed.ClickDispatcher;
import unnamed.PageStepClickListener;
import unnamed.WalletUtils;

/**
 * Fields are public and are read and written by StateMachineListener and SigningFpDialogCallback
 * as well as by this class.
 */
public class CWFingerprintAuthActivity extends CWBaseActivity {
    private static final String TAG = "CWFingerprintAuthActivity";
    /**
     * Passed as both animation resources to overridePendingTransition in onPause, where 0 means no
     * animation.
     */
    public static final int ZERO_VALUE = 0;
    /**
     * The "extra_req_info" bundle; each request builder adds an "internal_callback" Messenger to
     * it, and the confirm page reads "transaction", "opcode" and "network_param" back from it.
     */
    public Bundle mReqInfo;
    /**
     * Counts failed attempts from status 2 responses while the dialog shows; reset when a new
     * dialog is created, and at 5 the flow switches to message 200004.
     */
    public int mFpErrorCnt;
    /**
     * Non-null only while a dialog created by the status 12 path exists; dismissFingerprintDialog
     * sets it back to null.
     */
    public CWAuthFpDialog mFingerPrintDialog;
    /**
     * The request's "opcode": 1008, 1009, 1012, 1013 and 1014 each start a different signing
     * operation in onCreate, and any other value starts none.
     */
    public int mNwOpCode;
    /**
     * "extra_token" from the intent, -1 if absent; passed to every operation and compared with
     * each response's transaction id, which is dropped on mismatch.
     */
    public int mToken;
    public Bundle mUserData;
    /**
     * Set from unloadTA's result when the screen is off in handleTuiSession and cleared once the
     * TUI is shown again, so it carries across one pause and resume.
     */
    public boolean mIsTUISessionOk;
    /**
     * Created first in onCreate; every request builder returns -1 while it is null.
     */
    public StateMachineListener mSmListener;

    /**
     * Sets the inherited progressEnabled flag at construction, before any lifecycle callback runs.
     */
    public CWFingerprintAuthActivity() {
        super.progressEnabled = true;
    }

    /**
     * Starts the same request onCreate starts for opcodes 1008, 1009, 1012 and 1014 and stores the
     * new id in pendingRequestId; 1013 has no branch here, and other opcodes leave
     * pendingRequestId as it was.
     */
    @Override
    public final void onPostInitialize() {
        if (mNwOpCode == 1008) {
            pendingRequestId = requestSignBtcTransaction(mReqInfo, mUserData);
        } else if (mNwOpCode == 1009) {
            pendingRequestId = requestSignEthTransaction(mReqInfo, mUserData);
        } else if (mNwOpCode == 1012) {
            pendingRequestId = requestSignBranenexTransaction(mReqInfo, mUserData);
        } else if (mNwOpCode == 1014) {
            pendingRequestId = requestSignStrawberryTransaction(mReqInfo, mUserData);
        }
    }

    /**
     * Dismisses and clears the dialog reference; a second call does nothing, so every cancel,
     * pause and limit path can call it without checking first.
     */
    public final void dismissFingerprintDialog() {
        if (mFingerPrintDialog != null) {
            mFingerPrintDialog.dismiss();
            mFingerPrintDialog = null;
        }
    }

    /**
     * Does nothing unless ChipsetInfo.chipsetName equals "8550". It runs from both onPause and
     * onResume: with the screen off it unloads the TA and stores whether that succeeded; with the
     * screen on and that flag set it passes the credential from readPinSo to verifyTUIInput on a
     * new CWTUITAController, shows the TUI and clears the flag. Example: the screen turns off
     * during signing, onPause stores true, and the next onResume with the screen on shows the TUI
     * once.
     */
    public final void handleTuiSession() {
        if (ChipsetInfo.chipsetName.equals("8550")) {
            Log.debug(TAG, "handle TUI Session");
            PowerManager pm = (PowerManager) CWApplication.appContext.getSystemService(Context.POWER_SERVICE);
            if (!pm.isInteractive()) {
                Log.debug(TAG, "screen off");
                mIsTUISessionOk = BcTuiTAController.getInstance().unloadTA();
            } else {
                if (mIsTUISessionOk) {
                    Log.debug(TAG, "screen on");
                    byte[] credential = CWCredentialDataManager.getInstance().readPinSo();
                    CWTUITAController cwTUITAController = new CWTUITAController();
                    cwTUITAController.verifyTUIInput(credential);
                    cwTUITAController.showTUI();
                    mIsTUISessionOk = false;
                }
            }
        }
    }

    /**
     * Builds a SignBtcTransaction from "hd_path_list", "transaction" and "change_hd_path" with
     * stage 1008 and returns its id, or -1 without a listener. The network comes from the index
     * CryptoUtil.getPathIndex returns for position 1 of the first path: 0 gives network parameter
     * 0, 1 gives 111, and any other index or a null list leaves -1.
     */
    public final int requestSignBtcTransaction(Bundle reqInfo, Bundle userData) {
        ArrayList<String> fullPathList = reqInfo.getStringArrayList("hd_path_list");
        byte[] unsignedTx = reqInfo.getByteArray("transaction");

        String changeFullPath = reqInfo.getString("change_hd_path");
        int networkParam = -1;
        if (fullPathList != null) {
            // A present but empty list makes get(0) throw IndexOutOfBoundsException.
            long account = CryptoUtil.getPathIndex(1, fullPathList.get(0));
            if (account == 0) {
                networkParam = 0;
            } else if (account == 1) {
                networkParam = 111;
            }
        }

        CWOperation.SignBtcTransaction req;
        StateMachineListener smListener = mSmListener;
        if (smListener != null) {
            Messenger messenger = new Messenger(smListener);
            // The Messenger wrapping the listener goes into the bundle before the operation is
            // built from that same bundle.
            reqInfo.putParcelable("internal_callback", messenger);
            int reqId = stateMachine.nextRequestId();
            req = new CWOperation.SignBtcTransaction(mToken, reqInfo, reqId, userData);
            req.inputPaths = fullPathList;
            req.transactionBytes = unsignedTx;
            req.changePath = changeFullPath;
            req.networkType = networkParam;
            req.stage = 1008;

            // paused and fromExternalApp are set on every request this class builds, before it is
            // enqueued.
            req.paused = true;
            req.fromExternalApp = true;
            AbstractBitcoinNetParams params = BTCUtil.getNetParams(networkParam);
            // bitcoinj parses the unsigned bytes here, so a parse exception propagates out of this
            // method before enqueueOperation and nothing is queued.
            req.btcTransaction = new Transaction(params, unsignedTx);
            stateMachine.enqueueOperation(req);
            return reqId;
        } else {
            Log.error(TAG, "requestSignETHRawTransaction() StateMachineListener is not created");
            return -1;
        }
    }

    /**
     * Builds a SignETHRawTransaction from "hd_path", "transaction" and the optional "chain_id"
     * with stage 102 and returns its id, or -1 without a listener. The raw bytes are hex-encoded
     * with Numeric.toHexString, decoded into a web3j RawTransaction and re-encoded into the bytes
     * the request carries.
     */
    public final int requestSignEthTransaction(Bundle reqInfo, Bundle userData) {
        String fullPath = reqInfo.getString("hd_path");
        byte[] unsignedTx = reqInfo.getByteArray("transaction");
        Long chainId = null;
        if (reqInfo.containsKey("chain_id")) {
            // Boxing into Long keeps an absent chain id (null) apart from a chain id of 0.
            chainId = reqInfo.getLong("chain_id");
        }

        CWOperation.SignETHRawTransaction req;
        StateMachineListener smListener = mSmListener;
        if (smListener != null) {
            Messenger messenger = new Messenger(smListener);
            reqInfo.putParcelable("internal_callback", messenger);
            int reqId = stateMachine.nextRequestId();
            req = new CWOperation.SignETHRawTransaction(mToken, reqInfo, reqId, userData);
            req.address = fullPath;
            req.stage = 102;

            req.paused = true;
            req.fromExternalApp = true;

            RawTransaction rawTx = ETHTransactionDecoder.decodeRawTransaction(Numeric.toHexString(unsignedTx));
            req.rawTransaction = rawTx;
            // EIP-1559 transactions are encoded without a chain id
            if (rawTx.getTransaction().getType() == TransactionType.EIP1559) {
                chainId = null;
            }
            req.chainId = chainId;

            byte[] encoded;
            // Without a chain id the plain TransactionEncoder encoding is used; an EIP-1559
            // transaction always takes this branch.
            if (chainId == null) {
                encoded = TransactionEncoder.encode(rawTx);
            } else {
                // With a chain id the RLP list gets v set to the chain id as 8 big-endian bytes
                // plus empty r and s, the EIP-155 form of an unsigned legacy transaction. Example:
                // chain id 1 gives v = 00 00 00 00 00 00 00 01.
                ByteBuffer byteBuffer = ByteBuffer.allocate(8);
                byteBuffer.putLong(chainId);
                byte[] v = byteBuffer.array();
                byte[] r = new byte[0];
                byte[] s = new byte[0];
                Sign.SignatureData sig = new Sign.SignatureData(v, r, s);
                encoded = RlpEncoder.encode(new RlpList(TransactionEncoder.asRlpValues(rawTx, sig)));
            }
            // The request carries these encoded bytes, not the raw input, as the bytes to sign.
            req.transactionBytes = encoded;
            stateMachine.enqueueOperation(req);
            return reqId;
        } else {
            Log.error(TAG, "requestSignETHRawTransaction() StateMachineListener is not created");
            return -1;
        }
    }

    /**
     * Builds and enqueues a Branenex signing request and returns its id, or -1 when the listener
     * does not exist. A missing "network_id" reads as 0.
     */
    public final int requestSignBranenexTransaction(Bundle reqInfo, Bundle userData) {
        String fullPath = reqInfo.getString("hd_path");
        byte[] unsignedTx = reqInfo.getByteArray("transaction");
        reqInfo.getString("recpient_human_readable_address");
        int networkId = reqInfo.getInt("network_id");

        CWOperation.SignBranenexTransaction req;
        StateMachineListener smListener = mSmListener;
        if (smListener != null) {
            Messenger messenger = new Messenger(smListener);
            reqInfo.putParcelable("internal_callback", messenger);
            int reqId = stateMachine.nextRequestId();
            req = new CWOperation.SignBranenexTransaction(mToken, reqInfo, reqId, userData);
            req.fromAddress = fullPath;
            req.transactionBytes = unsignedTx;
            req.stage = 1012;

            req.paused = true;
            req.fromExternalApp = true;
            // The "network_id" value becomes the request's chainId.
            req.chainId = networkId;
            // Decoding runs here, before enqueueOperation, so anything it throws propagates before
            // the request is queued.
            req.branenexTransaction = TransactionDecoder.decodeTransaction(unsignedTx);
            stateMachine.enqueueOperation(req);
            return reqId;
        } else {
            Log.error(TAG, "requestSignBranenexTransaction() StateMachineListener is not created");
            return -1;
        }
    }

    /**
     * Builds a SignStrawberryTransaction from "hd_path_list" and "transaction" with stage 1014 and
     * returns its id, or -1 without a listener. Unlike the other builders it decodes nothing here;
     * the bytes are first parsed when the confirm page is drawn.
     */
    public final int requestSignStrawberryTransaction(Bundle reqInfo, Bundle userData) {
        ArrayList<String> fullPathList = reqInfo.getStringArrayList("hd_path_list");
        byte[] unsignedTx = reqInfo.getByteArray("transaction");

        CWOperation.SignStrawberryTransaction req;
        StateMachineListener smListener = mSmListener;
        if (smListener != null) {
            Messenger messenger = new Messenger(smListener);
            reqInfo.putParcelable("internal_callback", messenger);
            int reqId = stateMachine.nextRequestId();
            req = new CWOperation.SignStrawberryTransaction(mToken, reqInfo, reqId, userData);
            req.signerPaths = fullPathList;
            req.transactionBytes = unsignedTx;
            req.stage = 1014;

            req.paused = true;
            req.fromExternalApp = true;
            stateMachine.enqueueOperation(req);
            return reqId;
        } else {
            Log.error(TAG, "requestSignStrawberryTransaction() StateMachineListener is not created");
            return -1;
        }
    }

    /**
     * Runs ActionRunnable with code 2 through runOnUiThread, which runs it at once on the UI
     * thread and posts it from any other thread, so the listener and dialog callbacks can call
     * this directly.
     */
    @Override
    public final void finishActivity() {
        runOnUiThread(new ActionRunnable(this, 2));
    }

    /**
     * Cancels pendingRequestId in the state machine, then finishes.
     */
    @Override
    public final void onBackPressed() {
        Log.info(TAG, "onBackPressed(), cancelRequest");
        stateMachine.cancelRequest(pendingRequestId);
        finishActivity();
    }

    /**
     * Any configuration change, such as rotation, cancels the request and closes the screen
     * instead of redrawing it.
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        stateMachine.cancelRequest(pendingRequestId);
        finishActivity();
    }

    /**
     * The listener is created first because every request builder needs it, and the action bar is
     * fetched before the opcode branch while its title is applied after it, because the 1013
     * branch may change headerTitle. A null intent or a missing "extra_req_info" logs and returns
     * with no layout set and no request made.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSmListener = new StateMachineListener(TAG, this);

        Intent intent = getIntent();
        if (intent == null) {
            Log.error(TAG, "onCreate() no intent");
            return;
        }
        mReqInfo = intent.getBundleExtra("extra_req_info");
        if (mReqInfo == null) {
            Log.error(TAG, "onCreate() ReqInfo==null");
        } else {
            mToken = intent.getIntExtra("extra_token", -1);
            mNwOpCode = mReqInfo.getInt("opcode");
            mUserData = intent.getBundleExtra("extra_userdata");
            // When the launcher supplies a "timeout_handler" Messenger it gets a message with what
            // = 1 here; a RemoteException from the send is ignored.
            Messenger mTimeoutHandler = (Messenger) intent.getParcelableExtra("timeout_handler");
            if (mTimeoutHandler != null) {
                Message msg = Message.obtain();
                msg.what = 1;
                try {
                    mTimeoutHandler.send(msg);
                } catch (RemoteException e) {
                    /* do nothing */
                }
            }
            /** Set ProgressBar */
            showProgress(pendingRequestId);

            super.setContentView(R.layout.activity_auth_fingerprint);
            super.setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
            ActionBar actionBar = super.getSupportActionBar();
            String headerTitle = getResources().getString(R.string.Fingerprint_Caps);
            // screenId is sent as the screen view in onResume, passed to handleCommonErrorCode and
            // used as the dialog title: opcodes 101 and 102 give "BK010", 1008 gives "BK009" and
            // all others "BK012".
            if (mNwOpCode == 101 || mNwOpCode == 102) {
                screenId = "BK010";
            } else if (mNwOpCode == 1008) {
                screenId = "BK009";
            } else {
                screenId = "BK012";
            }
            // Uses the same network rule as requestSignBtcTransaction and stores the result as
            // "network_param", which the confirm page reads to parse the transaction again.
            if (mNwOpCode == 1008) {
                ArrayList<String> fullPathList = mReqInfo.getStringArrayList("hd_path_list");
                int networkParam = -1;
                if (fullPathList != null) {
                    long account = CryptoUtil.getPathIndex(1, fullPathList.get(0));
                    if (account == 0) {
                        networkParam = 0;
                    } else if (account == 1) {
                        networkParam = 111;
                    }
                }
                mReqInfo.putInt("network_param", networkParam);
                pendingRequestId = requestSignBtcTransaction(mReqInfo, mUserData);
            } else if (mNwOpCode == 1009){
                pendingRequestId = requestSignEthTransaction(mReqInfo, mUserData);
            } else if (mNwOpCode == 1012){
                pendingRequestId = requestSignBranenexTransaction(mReqInfo, mUserData);
            } else if (mNwOpCode == 1013) {
                byte[] txBytes = mReqInfo.getByteArray("transaction");
                if (txBytes != null) {
                    try {
                        final Protocol.Transaction unsignedTx = Protocol.Transaction.parseFrom(txBytes);
                        // When the first contract has type value 13 the title switches to the
                        // Name_of_network_tron_classic string; a parse failure is logged and the
                        // fingerprint title stays.
                        if (unsignedTx.getRawData().getContract(0).getTypeValue() == 13) {
                            headerTitle = getResources().getString(R.string.Name_of_network_tron_classic);
                        }
                    } catch (InvalidProtocolBufferException e) {
                        Log.error(TAG, "Protocol transaction parseFrom execution error");
                        e.printStackTrace();
                    }
                }
                // The 1013 request is built inline: the bytes are parsed a second time, and
                // transaction, txType from the first contract and txInfo from
                // TomatoUtil.getTransactionTarget are filled in.
                Bundle reqInfo = mReqInfo;
                Bundle userData = mUserData;
                String fullPath = reqInfo.getString("hd_path");
                byte[] unsignedTxBytes = reqInfo.getByteArray("transaction");
                int reqId = -1;
                if (mSmListener == null) {
                    Log.error(TAG, "requestSignTomatoTransaction() StateMachineListener is not created");
                } else {
                    reqInfo.putParcelable("internal_callback", new Messenger(mSmListener));
                    CWStateMachine machine = stateMachine;
                    reqId = machine.nextRequestId();
                    CWOperation.SignTomatoTransaction req = new CWOperation.SignTomatoTransaction(mToken, reqInfo, reqId, userData);
                    req.stage = 1013;
                    req.derivationPath = fullPath;
                    try {
                        Protocol.Transaction tx = Protocol.Transaction.parseFrom(unsignedTxBytes);
                        req.transaction = tx;
                        req.txType = tx.getRawData().getContract(0).getTypeValue();
                        req.txInfo = TomatoUtil.getTransactionTarget(tx);
                    } catch (InvalidProtocolBufferException e) {
                        req.transaction = null;
                    }
                    req.paused = true;
                    req.fromExternalApp = true;
                    machine.enqueueOperation(req);
                }
                // pendingRequestId becomes -1 when the listener was missing.
                pendingRequestId = reqId;
            } else if (mNwOpCode == 1014) {
                pendingRequestId = requestSignStrawberryTransaction(mReqInfo, mUserData);
            }
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setDisplayShowHomeEnabled(true);
                actionBar.setTitle(headerTitle);
                actionBar.show();
            }
            // FLAG_NOT_TOUCHABLE stops this activity window from receiving touch events, and
            // FLAG_NOT_TOUCH_MODAL lets touches outside it reach the windows behind.
            if (super.getWindow() != null) {
                super.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                super.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
                super.getWindow().setNavigationBarColor(getResources().getColor(R.color.white_swap_button, null));
            }
        }
    }

    /**
     * Cancels only when a fingerprint dialog exists and pendingRequestId is not negative, so a
     * pause while the confirm page shows without a dialog keeps the request alive. The dialog is
     * then dismissed in every case, and handleTuiSession runs last, reading the screen state at
     * pause time.
     */
    @Override
    public final void onPause() {
        Log.info(TAG, "onPause");
        super.onPause();

        // disable changing animation by specifying the screen as-is.
        overridePendingTransition(ZERO_VALUE, ZERO_VALUE);

        if (mFingerPrintDialog != null && pendingRequestId >= 0) {
            Log.info(TAG, "onPause() cancel request, mReqId =" + pendingRequestId);
            CWStateMachine.getInstance().cancelRequest(pendingRequestId);
        }
        dismissFingerprintDialog();
        handleTuiSession();
    }

    /**
     * Sends the screen view for screenId on each return, then lets handleTuiSession show the TUI
     * again if the last pause happened with the screen off.
     */
    @Override
    public final void onResume() {
        Log.info(TAG, "onResume");
        super.onResume();
        SamsungAnalyticsLog.sendScreenView(screenId);
        handleTuiSession();
    }

    /**
     * Receives the state machine responses sent through the Messenger placed in each request
     * bundle; onResponse gets the activity as outer and forwards to handleResponse without the
     * user data.
     */
    public static class StateMachineListener extends CWServiceCallback<CWFingerprintAuthActivity> {
        public StateMachineListener(String tag, Object outer) {
            super(tag, outer);
        }

        @Override
        public final void onResponse(CWFingerprintAuthActivity outer, int what, int transactionId, int seqNum, Bundle userData, Bundle result) {
            handleResponse(outer, what, transactionId, seqNum, result);
        }

        /**
         * Filters in a fixed order: handleCommonErrorCode may consume the response first, then a
         * transaction id other than mToken drops it, then seqNum -5 dismisses the dialog and shows
         * a confirm dialog with an ActivityFinishClickListener, and any other negative seqNum
         * finishes at once. Only non-negative values reach the switch.
         */
        public final void handleResponse(CWFingerprintAuthActivity activity, int what, int transactionId, int seqNum, Bundle result) {
            if (activity.handleCommonErrorCode(what, seqNum, activity.screenId, result, true)) {
                return;
            }
            // Because this check follows the common error handling, common errors are handled even
            // for responses carrying another token.
            if (transactionId != activity.mToken) {
                return; // drop
            }
            if (seqNum == -5) {
                activity.dismissFingerprintDialog();
                activity.showConfirmDialog(new ActivityFinishClickListener(activity, 0));
                return;
            }
            if (seqNum < 0) {
                // just finish
                activity.finishActivity();
                return;
            }

            switch (seqNum) {
                case 0:
                    /* do nothing */
                    break;
                case 10: {
                    // Status codes: 2 shows the message and counts a failure, 5 shows the message
                    // only, 12 opens a new dialog, 7, 9 and 13 are ignored, and any other code
                    // cancels the request and closes the dialog.
                    int fpStatus = result.getInt("key_fp_status");
                    String fpMessage = result.getString("key_fp_message");
                    Log.info(TAG, "onResponse() fpStatus=" + FpStatus.getStatusString(fpStatus) + " fpMessage=" + fpMessage);
                    switch (fpStatus) {
                        case 2: {
                            Dialog fpDialog = activity.mFingerPrintDialog;
                            if (fpDialog != null && fpDialog.isShowing()) {
                                activity.mFingerPrintDialog.showMessage(fpMessage);
                                activity.mFpErrorCnt++;
                            }
                            break;
                        }
                        case 5: {
                            Dialog fpDialog = activity.mFingerPrintDialog;
                            if (fpDialog != null && fpDialog.isShowing()) {
                                activity.mFingerPrintDialog.showMessage(fpMessage);
                            }
                            break;
                        }
                        // A new dialog opens only when none is showing, ContextHolder.context is
                        // set and the sensor position is not negative; a negative position leaves
                        // the screen without a dialog.
                        case 12: {
                            Dialog fpDialog = activity.mFingerPrintDialog;
                            if (fpDialog == null || !fpDialog.isShowing()) {
                                String headTitle = activity.screenId;
                                Dialog fpDlg = activity.mFingerPrintDialog;
                                if (fpDlg != null && fpDlg.isShowing()) {
                                    activity.mFingerPrintDialog.dismiss();
                                    activity.mFingerPrintDialog = null;
                                }
                                if (ContextHolder.context != null) {
                                    // The bottom stable inset stays 0 when the root view has no
                                    // window insets yet, and is handed to the dialog.
                                    int bottomStableInset = 0;
                                    if (activity.getWindow().getDecorView().getRootView().getRootWindowInsets() != null) {
                                        bottomStableInset = activity.getWindow().getDecorView().getRootView().getRootWindowInsets().getStableInsetBottom();
                                        WalletUtils.logIntMessage(bottomStableInset, "showFingerprintAuthDialog = ", "CWFingerprintAuthActivity");
                                    }
                                    final int type = AuthenticationUtils.getSensorPosition();
                                    if (type >= 0) {
                                        // The counter restarts with each new dialog, so the
                                        // five-try limit applies per dialog.
                                        activity.mFpErrorCnt = 0;
                                        activity.mFingerPrintDialog = new CWAuthFpDialog(activity, type, true, headTitle, bottomStableInset);
                                        activity.mFingerPrintDialog.findViewById(R.id.auth_dialog_root);
                                        CWAuthFpDialog dialog = activity.mFingerPrintDialog;
                                        // SigningFpDialogCallback sends the dialog's cancel, PIN
                                        // and focus events to the state machine for
                                        // pendingRequestId.
                                        dialog.callback = new SigningFpDialogCallback(activity);
                                        dialog.show();
                                    }
                                }
                            }
                            break;
                        }
                        case 7:
                        case 9:
                        case 13: {
                            break;
                        }
                        default: {
                            activity.stateMachine.cancelRequest(activity.pendingRequestId);
                            activity.dismissFingerprintDialog();
                            break;
                        }
                    }
                    // Checked after every status 10 response: once five status 2 failures are
                    // counted and a dialog still exists, a short toast shows, the dialog closes
                    // and message 200004 is sent for the pending request, the same message the
                    // dialog's PIN button sends. Example: the fifth failure moves the count from 4
                    // to 5 and fires this; dismissing sets the dialog to null, so it fires once.
                    if (activity.mFpErrorCnt >= 5 && activity.mFingerPrintDialog != null) {
                        Log.info(TAG, "onResponse() fpErrorCnt >= MAX_FINGER_TRY, MSG_EXTERNAL_OP_SELECT_USE_PIN, reqId = "
                                + activity.pendingRequestId);
                        Toast.makeText(new ContextThemeWrapper(ContextHolder.context, android.R.style.Theme_DeviceDefault_Light),
                                activity.getString(R.string.fp_use_pin_popup), 0).show();
                        activity.dismissFingerprintDialog();
                        activity.stateMachine.sendMessageWithData(activity.pendingRequestId, 200004, null);
                    }
                    break;
                }
                // seqNum 14 finishes the screen, while 0, 16 and 17 change nothing.
                case 14:
                    activity.finishActivity();
                    break;
                case 16:
                case 17:
                    /* do nothing */
                    break;
                // Draws the confirmation page. The page comes from "op_confirm_page" (default 1)
                // and the confirm flag from "activate_confirm" (default true); pageNum stays 1
                // unless the 1014 branch sets it. The transaction is decoded again from the
                // request bytes, chosen by the request opcode, and a decoding failure cancels the
                // request and finishes without dismissing the progress.
                case 11: {
                    Bundle confirmData = result;
                    int pageNum = 1;
                    int currentPage = confirmData.getInt("op_confirm_page", 1);
                    boolean enableConfirm = confirmData.getBoolean("activate_confirm", true);

                    final View rootView = activity.getWindow().getDecorView().getRootView();

                    ScrollView scrollViewLayout = (ScrollView)activity.findViewById(R.id.scroll_view);
                    scrollViewLayout.fullScroll(ScrollView.FOCUS_UP);
                    scrollViewLayout.smoothScrollTo(0, 0);

                    byte[] unsignedTx = activity.mReqInfo.getByteArray("transaction");
                    if (unsignedTx != null) {
                        final AddressMetaInfo addr = (AddressMetaInfo)confirmData.getParcelable("address_meta_info");
                        String internalHumanReadableAddress = confirmData.getString("sender_address");
                        final int nwOpCode = activity.mReqInfo.getInt("opcode", -1);

                        switch (nwOpCode) {
                            case 1008:
                                try {
                                    int network_param = activity.mReqInfo.getInt("network_param");
                                    AbstractBitcoinNetParams params = BTCUtil.getNetParams(network_param);
                                    Transaction psbtTx = new Transaction(params, unsignedTx);
                                    ArrayList transactionComponentInfo = BTCUtil.buildTxComponentInfoList();
                                    LinearLayout txComponentsLayout = rootView.findViewById(R.id.transaction_component);
                                    // Old component rows are removed first so a redraw does not
                                    // append to them.
                                    if (txComponentsLayout.getChildCount() != 0) {
                                        txComponentsLayout.removeAllViews();
                                    }
                                    CommonLayoutUpdater.populateTxComponents(rootView, transactionComponentInfo);
                                    rootView.invalidate();
                                    String changeAddressString = confirmData.getString("change_address");
                                    // "fee_value" is an amount in satoshis, turned into a bitcoinj
                                    // Coin.
                                    Coin feeValue = Coin.valueOf(confirmData.getLong("fee_value"));
                                    BTCConfirmLayoutUpdater.updateConfirmLayout(rootView, psbtTx, feeValue, changeAddressString);
                                } catch (RuntimeException e) {
                                    Log.error("CWFingerprintAuthActivity", "IOException while getting strawberry transaction : " + e);
                                    activity.stateMachine.cancelRequest(activity.pendingRequestId);
                                    activity.finishActivity();
                                    return;
                                }
                                break;
                            case 102:
                            case 1009:
                                try {
                                    // Opcode 102 shares this path with 1009; the bytes are
                                    // hex-encoded with a 0x prefix before decoding.
                                    RawTransaction tx = ETHTransactionDecoder.decodeRawTransaction(Numeric.toHexString(unsignedTx, 0, unsignedTx.length, true));
                                    CommonLayoutUpdater.populateTxComponents(rootView, ETHUtil.buildTxComponents(tx, addr, rootView.getContext()));
                                    ETHConfirmLayoutUpdater.updateConfirmLayout(rootView, tx, addr, ETHUtil.getViewType(tx, addr), internalHumanReadableAddress);
                                } catch (RuntimeException e1) {
                                    Log.error("CWFingerprintAuthActivity", "IOException while getting strawberry transaction : " + e1);
                                    activity.stateMachine.cancelRequest(activity.pendingRequestId);
                                    activity.finishActivity();
                                    return;
                                }
                                break;
                            case 1012:
                                try {
                                    AbstractTxType tx = TransactionDecoder.decodeTransaction(unsignedTx);
                                    CommonLayoutUpdater.populateTxComponents(rootView, KLAYUtil.buildTxComponents(tx, addr));
                                    KlayLayoutUpdater.updateTxLayout(rootView, tx, addr, internalHumanReadableAddress);
                                } catch (RuntimeException e1) {
                                    Log.error("CWFingerprintAuthActivity", "IOException while getting strawberry transaction : " + e1);
                                    activity.stateMachine.cancelRequest(activity.pendingRequestId);
                                    activity.finishActivity();
                                    return;
                                }
                                break;
                            case 1013:
                                try {
                                    // Parsed as a protobuf Protocol.Transaction, and only its raw
                                    // data is shown.
                                    Protocol.Transaction unsignedTx_ = Protocol.Transaction.parseFrom(unsignedTx);
                                    CommonLayoutUpdater.populateTxComponents(rootView, TomatoUtil.buildTransactionComponents(unsignedTx_.getRawData(), addr));
                                    TomatoLayoutUpdater.updateTransactionView(rootView, unsignedTx_.getRawData(), addr);
                                } catch (IOException e1) {
                                    Log.error("CWFingerprintAuthActivity", "IOException while getting strawberry transaction : " + e1);
                                    activity.stateMachine.cancelRequest(activity.pendingRequestId);
                                    activity.finishActivity();
                                    return;
                                }
                                break;
                            case 1014:
                                try {
                                    org.stellar.sdk.xdr.Transaction tx_ = StrawberryUtil.parseXdrTransaction(unsignedTx);
                                    // A null parse result is handled like a decoding failure:
                                    // cancel and finish.
                                    if (tx_ == null) {
                                        Log.error("CWFingerprintAuthActivity", "tx is null");
                                        activity.stateMachine.cancelRequest(activity.pendingRequestId);
                                        activity.finishActivity();
                                        return;
                                    } else {
                                        // One page per entry in the operations, and the operation container
                                        // shows only on the last page. If confirming is off, it
                                        // turns on at the last page and is written back to the
                                        // bundle. The paging listeners carry the bundle forward,
                                        // so it stays on when going back. With 3 entries starting
                                        // off, pages 1 and 2 keep it off and page 3 turns it on.
                                        pageNum = tx_.getOperations().length;

                                        LinearLayout mOpCompContainer = (LinearLayout) rootView.findViewById(R.id.operation_component);
                                        mOpCompContainer.removeAllViews();
                                        // currentPage is 1-based, so the last page equals the
                                        // operation count.
                                        if (currentPage == tx_.getOperations().length) {
                                            mOpCompContainer.setVisibility(View.VISIBLE);
                                        } else {
                                            mOpCompContainer.setVisibility(View.GONE);
                                        }

                                        // operation components
                                        if (!enableConfirm) {
                                            enableConfirm = currentPage == pageNum;
                                            confirmData.putBoolean("activate_confirm", enableConfirm);
                                        }
                                        CommonLayoutUpdater.populateTxComponents(rootView,
                                                StrawberryUtil.operationComponents(StrawberryUtil.fromXdr(tx_), currentPage));
                                        StrawberryLayoutUpdater.populateOperationView(rootView, tx_, currentPage);
                                    }
                                } catch (RuntimeException e1) {
                                    Log.error("CWFingerprintAuthActivity", "IOException while getting strawberry transaction : " + e1);
                                    activity.stateMachine.cancelRequest(activity.pendingRequestId);
                                    activity.finishActivity();
                                    return;
                                }
                                break;
                            default:
                                break;
                        }
                        // The confirm button gets a ClickDispatcher with code 2 for every opcode;
                        // the paging buttons are set up only when pageNum exceeds 1, which only
                        // the 1014 branch can cause.
                        Button confirmBtn = (Button)activity.findViewById(R.id.confirm_btn);
                        confirmBtn.setOnClickListener(new ClickDispatcher(activity, 2));
                        if (pageNum > 1) {
                            final int totalPage = pageNum;
                            // Read back from the bundle, so a value the 1014 branch wrote applies.
                            // Example, 3 pages on page 1 with the flag off: confirm is gray and
                            // not clickable, next is clickable in blue, prev is not clickable and
                            // gray; on page 3 next turns gray and prev blue.
                            boolean isEnabled = confirmData.getBoolean("activate_confirm", true);
                            activity.findViewById(R.id.confirm_btn).setClickable(isEnabled);
                            if (isEnabled) {
                                ((Button)activity.findViewById(R.id.confirm_btn)).setTextColor(activity.getResources().getColor(R.color.jade_green));
                            } else {
                                ((Button)activity.findViewById(R.id.confirm_btn)).setTextColor(activity.getResources().getColor(R.color.gray_79));
                            }
                            // Both listeners share the same bundle and current page, with 0 for
                            // prev and 1 for next.
                            activity.findViewById(R.id.prev_btn).setOnClickListener(new PageStepClickListener(activity, confirmData, currentPage, 0));
                            activity.findViewById(R.id.next_btn).setOnClickListener(new PageStepClickListener(activity, confirmData, currentPage, 1));
                            activity.findViewById(R.id.next_btn).setClickable((totalPage > currentPage));
                            if (totalPage > currentPage) {
                                ((Button)activity.findViewById(R.id.next_btn)).setTextColor(activity.getResources().getColor(R.color.cerulean_blue));
                            } else {
                                ((Button)activity.findViewById(R.id.next_btn)).setTextColor(activity.getResources().getColor(R.color.gray_77));
                            }
                            activity.findViewById(R.id.prev_btn).setClickable((currentPage != 1));
                            if (currentPage != 1) {
                                ((Button)activity.findViewById(R.id.prev_btn)).setTextColor(activity.getResources().getColor(R.color.cerulean_blue));
                            } else {
                                ((Button)activity.findViewById(R.id.prev_btn)).setTextColor(activity.getResources().getColor(R.color.gray_77));
                            }
                        }
                    }
                    // Progress is dismissed only after a page is drawn, or when the request has no
                    // transaction bytes; the failure paths return before this line.
                    activity.dismissProgressDelayed(0);
                    break;
                }
                // Any other non-negative seqNum is logged as unexpected and finishes the screen.
                default:
                    Log.error(TAG, "StateMachineListener() unexpected errorCode ");
                    activity.finishActivity();
                    break;
            }
        }
    }
}
