/*
 * Shows the wallet mnemonic in the secure UI and finishes the operation once the user confirms,
 * cancels, or the display fails. enter() reads the mnemonic bytes from the operation results, sets
 * foreground resources, and starts the demo display for stage 5 or the full display for any other
 * stage. onTUIResult is the secure UI callback and only posts controller messages. processMessage
 * acts on those messages; for stage 1 it first saves the credential blobs that earlier states left
 * in the request extras, then reports success. handleMessage resets the foreground resources,
 * sends the default progress and releases the wake lock.
 */
package com.samsung.android.coldwalletservice.sm.state;

import com.samsung.android.coldwalletservice.sm.Control;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.samsung.android.coldwalletservice.imps.CWCredentialDataManager;
import com.samsung.android.coldwalletservice.common.Registry;
import com.samsung.android.coldwalletservice.common.analytics.SamsungAnalyticsLog;
import com.samsung.android.coldwalletservice.common.util.CWUtil;
import com.samsung.android.coldwalletservice.imps.CWTUITAController;
import com.samsung.android.coldwalletservice.model.State;
import com.samsung.android.coldwalletservice.service.FCMUtils;
import com.samsung.android.coldwalletservice.sm.IStateController;
import com.samsung.android.coldwalletservice.sm.Operation;
import com.samsung.android.coldwalletservice.tzsvc.ICWTUIController;
import com.samsung.android.tzsvc.ICWCredentialDataManager;

public class DisplayMnemonicState extends State implements ICWTUIController.TUIControlCallback {
    public ICWTUIController tuiController;
    public ICWCredentialDataManager credentialManager;

    public DisplayMnemonicState(IStateController controller) {
        super(controller);
    }

    @Override
    public final void processMessage(Message msg) {
        String nextStateClass;
        int what = msg.what;
        Operation op = controller.getOperation();
        if (op == null) {
            return;
        }
        if (handleOperationResult(msg, op)) {
            return;
        }

        IStateController stateController;

        // On confirmation the action depends on the stage: stage 1 stores the new wallet, stage 9
        // only marks the backup, and any other stage only sends an analytics page event.
        if (what == 600) {
            logDebug("DisplayMnemonicState", "User confirmed the mnemonic");
            if (op.stage == 1) {
                // The five credential blobs are taken from the request extras and handed to
                // saveCredential as read, nulls included.
                byte[] seedSo = op.requestExtras.getByteArray("sm_seed_so");
                byte[] pinSo = op.requestExtras.getByteArray("sm_pin_so");
                byte[] pinRandom = op.requestExtras.getByteArray("sm_pin_random");
                byte[] ekekSo = op.requestExtras.getByteArray("sm_ekek_so");
                byte[] tekekSo = op.requestExtras.getByteArray("sm_tekek_so");
                // The TUI is hidden, a wallet UUID generated, the notices topic subscribed and the
                // backup flag set only after the save succeeds.
                if (credentialManager.saveCredential(seedSo, pinSo, pinRandom, ekekSo, tekekSo)) {
                    tuiController.hideTUI();
                    CWCredentialDataManager.WalletKeyManager.generateWalletUuid();
                    SamsungAnalyticsLog.sendPageEvent(op.transactionId, op.caller);
                    FCMUtils.subscribeToTopic(FCMUtils.getNoticesTopic());
                    CWUtil.setRootSeedBackup(true);
                    // A non-empty did.indy.db.key preference sends the flow to
                    // VerifyRestoredDataState instead of finishing here.
                    if (!TextUtils.isEmpty(Registry.prefs.getString("did.indy.db.key", ""))) {
                        this.controller.transitionTo(lookupState(VerifyRestoredDataState.class));
                        return;
                    }
                    stateController = controller;
                    stateController.sendStatus(this, 0);
                    stateController.transitionTo(stateController.getCleanUpState());
                    return;
                }

                // A failed save reports -1 and cleans up without hiding the TUI or marking the
                // backup.
                nextStateClass = "DisplayMnemonicState";
                logError(nextStateClass, "failed to write seed");
                controller.sendStatus(this, -1);
                stateController = controller;
                stateController.transitionTo(stateController.getCleanUpState());
                return;
            }
            // Stage 9 sets the backup flag but sends no page event.
            if (op.stage == 9) {
                CWUtil.setRootSeedBackup(true);
                controller.sendStatus(this, 0);
                stateController = controller;
                stateController.transitionTo(stateController.getCleanUpState());
                return;
            }
            SamsungAnalyticsLog.sendPageEvent(op.transactionId, op.caller);
            stateController = controller;
            stateController.sendStatus(this, 0);
            stateController.transitionTo(stateController.getCleanUpState());
        } else if (what == 601) {
            nextStateClass = "DisplayMnemonicState";
            logError(nextStateClass, "failed to display");
            // The reason carried in arg1 goes back to the caller as sm_internal_error_code, with
            // result -1.
            int reason = msg.arg1;
            Bundle resultBundle = new Bundle();
            resultBundle.putInt("sm_internal_error_code", reason);
            controller.sendResult(this, -1, resultBundle);
            stateController = controller;
            stateController.transitionTo(stateController.getCleanUpState());
        } else if (what == 602) {
            logDebug("DisplayMnemonicState", "user canceled display from TUI");
            // A cancel in stage 9 gives status 19; every other stage reports -2.
            if (op.stage == 9) {
                controller.sendStatus(this, 19);
            } else {
                controller.sendStatus(this, -2);
            }
            stateController = controller;
            stateController.transitionTo(stateController.getCleanUpState());
        }
    }

    @Override
    public final void onTUIResult(boolean result, Bundle resultData) {
        IStateController stateController;

        if (result) {
            stateController = controller;
            stateController.sendMessage(stateController.obtainMessage(Control.MSG_RESP_DISPLAY_MNEMONIC_SUCCESS));
            logDebug("DisplayMnemonicState", "stopSecureUi result : " + tuiController.isTUIReady());
            return;
        }
        // -2 is posted as the cancel message, and -1 as the fail message with the internal error
        // code in arg1.
        int cancel = resultData.getInt("error_code");
        if (cancel == -2) {
            stateController = controller;
            stateController.sendMessage(stateController.obtainMessage(Control.MSG_RESP_DISPLAY_MNEMONIC_CANCEL));
        } else if (cancel == -1) {
            stateController = controller;
            stateController.sendMessage(stateController.obtainMessageWithArg(Control.MSG_RESP_DISPLAY_MNEMONIC_FAIL, resultData.getInt("sm_internal_error_code")));
        }
    }

    @Override
    public final void enter() {
        IStateController stateController;

        // sendFinished and the wake lock come before the mnemonic check, so both happen even when
        // the display then fails.
        controller.sendFinished(this);
        controller.acquireWakeLock();

        Operation op = controller.getOperation();
        if (op == null) {
            return;
        }

        // The mnemonic is read from op.results, not from requestExtras; null or empty bytes fail
        // before the TUI is touched.
        byte[] s = op.results.getByteArray("sm_mnemonic_for_tui");

        CWTUITAController.FgResourceType resourceType = CWTUITAController.FgResourceType.KEYPAD;
        boolean isDemo = op.stage == 5;
        if (s == null || s.length <= 0) {
            stateController = controller;
            stateController.sendMessage(stateController.obtainMessage(Control.MSG_RESP_DISPLAY_MNEMONIC_FAIL));
            return;
        }
        // These resources are used only by the demo path; the full path replaces them with
        // FONT_01, FONT_02 and KEYPAD before it starts.
        tuiController.setForegroundResources(new CWTUITAController.FgResourceType[]{CWTUITAController.FgResourceType.FONT_03, CWTUITAController.FgResourceType.SCREEN, CWTUITAController.FgResourceType.FONT_09});
        if (isDemo) {
            // The transaction and caller ids set here are read by sendScreenView below and later
            // by sendPageEvent in processMessage.
            op.transactionId = "BK013";
            op.caller = "BK0039";
            tuiController.sendTUIMessage(isDemo, s, this);
        } else {
            if (op.stage == 9) {
                op.transactionId = "BK025";
                op.caller = "BK0098";
            } else {
                op.transactionId = "BK007";
                op.caller = "BK0015";
            }
            tuiController.setForegroundResources(new CWTUITAController.FgResourceType[]{CWTUITAController.FgResourceType.FONT_01, CWTUITAController.FgResourceType.FONT_02, resourceType});
            // The full display passes the operation stage to startTUIWithMode together with the
            // mnemonic bytes and this callback.
            tuiController.startTUIWithMode(s, this, op.stage);
        }
        SamsungAnalyticsLog.sendScreenView(op.transactionId);
    }

    @Override
    public final void handleMessage(Message msg) {
        // Setting FREE replaces the resources chosen in enter(), and releaseWakeLock balances the
        // acquire in enter().
        tuiController.setForegroundResources(new CWTUITAController.FgResourceType[]{CWTUITAController.FgResourceType.FREE});
        controller.sendDefaultProgress(this);
        controller.releaseWakeLock();
    }
}
