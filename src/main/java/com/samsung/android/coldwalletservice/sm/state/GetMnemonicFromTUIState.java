/*
 * Runs secure-UI entry of a mnemonic and feeds the outcome back into the state machine. Unless the
 * operation is awaiting the user, enter() first prepares the TUI controller; it then starts the
 * TUI with this object as the callback. onTUIResult() turns the outcome into a reply message.
 * processMessage() maps the replies to one of four outcomes: RegisterSeedState with the data
 * copied into results, cancel status -2, an error result, or status -107 with a move to
 * ShowExplainUiState. enter() takes a wake lock that handleMessage() releases.
 */
package com.samsung.android.coldwalletservice.sm.state;

import com.samsung.android.coldwalletservice.sm.Control;
import android.os.Bundle;
import android.os.Message;

import com.samsung.android.coldwalletservice.common.analytics.SamsungAnalyticsLog;
import com.samsung.android.coldwalletservice.imps.CWTUITAController;
import com.samsung.android.coldwalletservice.model.State;
import com.samsung.android.coldwalletservice.sm.IStateController;
import com.samsung.android.coldwalletservice.sm.Operation;
import com.samsung.android.coldwalletservice.tzsvc.ICWTUIController;
import com.samsung.android.tzsvc.ICWCredentialDataManager;

public class GetMnemonicFromTUIState extends State implements ICWTUIController.TUIControlCallback {
    /**
     * Neither field is set by the constructor; both must be assigned before enter() runs.
     */
    public ICWTUIController tuiController;
    public ICWCredentialDataManager credentialManager;

    public GetMnemonicFromTUIState(final IStateController stateController) {
        super(stateController);
    }

    @Override
    public final void processMessage(final Message msg) {
        int what = msg.what;
        IStateController sc = controller;

        Operation operation = sc.getOperation();
        // Code 100003 cancels only when arg1 matches the current operation's request code. For any
        // other request it falls through to the checks below and matches none of them.
        if (what == 100003) {
            if (operation != null && operation.requestCode == msg.arg1) {
                sc.clearSettings();
                sc.sendStatus(this, -2);
                sc.transitionTo(sc.getCleanUpState());
                return;
            }
        }

        if (what == 2000) {
            if (operation == null) {
                return;
            }
            Bundle bundle = msg.getData();
            // putAll copies every key from the message data into the operation results,
            // overwriting any equal keys already there.
            Bundle results = operation.results;

            // Pass mnemonic_for_bcta to the next state
            results.putAll(bundle);
            sc.transitionTo(lookupState(RegisterSeedState.class));
        } else if (what == 2002) {
            sc.clearSettings();
            sc.sendStatus(this, -2);
            sc.transitionTo(sc.getCleanUpState());
        } else if (what == 2001) {
            sc.clearSettings();

            int internalErrCode = msg.arg1;
            Bundle result = new Bundle();
            result.putInt("sm_internal_error_code", internalErrCode);
            sc.sendResult(this, -1, result);

            sc.transitionTo(sc.getCleanUpState());
        } else if (what == 2003) {
            sc.sendStatus(this, -107);
            sc.transitionTo(lookupState(ShowExplainUiState.class));
        }
    }

    @Override
    public final void enter() {
        ICWTUIController tuiController = this.tuiController;
        ICWCredentialDataManager credentialManager = this.credentialManager;
        IStateController sc = controller;

        Operation operation = sc.getOperation();
        sc.sendFinished(this);
        sc.acquireWakeLock();

        // sendFinished and the wake lock come before this check, so a null operation returns with
        // the lock still held.
        if (operation == null) {
            return;
        }

        // When the operation is awaiting the user, the TA unload, PIN check, showTUI and resource
        // setup are skipped, and startTUI is called with true.
        if (!operation.awaitingUser) {
            tuiController.unloadTA();

            byte[] pinSo;
            // Stages 1 and 4 take the PIN blob from the request extras; every other stage reads
            // the stored PIN blob.
            if (operation.stage == 1 || operation.stage == 4) {
                Bundle extras = operation.requestExtras;
                pinSo = extras.getByteArray("sm_pin_so");
            } else {
                pinSo = credentialManager.readPinSo();
            }

            tuiController.verifyTUIInput(pinSo);
            tuiController.showTUI();
            tuiController.setForegroundResources(CWTUITAController.FgResourceType.FONT_01,
                    CWTUITAController.FgResourceType.FONT_02, CWTUITAController.FgResourceType.SCREEN,
                    CWTUITAController.FgResourceType.KEYPAD);
        }

        SamsungAnalyticsLog.sendScreenView("BK005");

        tuiController.startTUI(this, operation.awaitingUser);
    }

    @Override
    public final void handleMessage(final Message msg) {
        int what = msg.what;
        IStateController sc = controller;

        if (what != 2003) {
            // Foreground resources are set to FREE for every message except 2003, the code after
            // which processMessage moves to ShowExplainUiState.
            tuiController.setForegroundResources(CWTUITAController.FgResourceType.FREE);
        }

        sc.sendDefaultProgress(this);
        sc.releaseWakeLock();
    }

    @Override
    public final void onTUIResult(final boolean stopSuccess, final Bundle bundle) {
        IStateController sc = controller;

        if (stopSuccess) {
            logDebug("GetMnemonicFromTUIState", "stopSecureUi result : " + tuiController.isTUIReady());
            // On success, only sm_mnemonic_for_bcta is forwarded, in a new bundle. If that value
            // is missing or empty, a failure with no error argument is posted instead.
            byte[] seed = bundle.getByteArray("sm_mnemonic_for_bcta");
            if (seed == null || seed.length <= 0) {
                sc.sendMessage(sc.obtainMessage(Control.MSG_RESP_GET_MNEMONIC_FROM_TUI_FAIL));
            } else {
                Message msg = sc.obtainMessage(Control.MSG_RESP_GET_MNEMONIC_FROM_TUI_SUCCESS);
                Bundle result = new Bundle();
                result.putByteArray("sm_mnemonic_for_bcta", seed);
                msg.setData(result);
                sc.sendMessage(msg);
            }
        } else {
            // On failure, error_code chooses the reply: -107 means the text link, -2 means cancel,
            // and anything else is a failure carrying sm_internal_error_code. Bundle.getInt
            // returns 0 for a missing key, so an absent error_code falls through to the failure
            // reply.
            int errCode = bundle.getInt("error_code");
            if (errCode == -107) {
                sc.sendMessage(sc.obtainMessage(Control.MSG_RESP_GET_MNEMONIC_FROM_TUI_SELECT_TEXT_LINK));
            } else if (errCode == -2) {
                sc.sendMessage(sc.obtainMessage(Control.MSG_RESP_GET_MNEMONIC_FROM_TUI_CANCEL));
            } else {
                int internalErrorCode = bundle.getInt("sm_internal_error_code");
                sc.sendMessage(sc.obtainMessageWithArg(Control.MSG_RESP_GET_MNEMONIC_FROM_TUI_FAIL, internalErrorCode));
            }
        }
    }
}
