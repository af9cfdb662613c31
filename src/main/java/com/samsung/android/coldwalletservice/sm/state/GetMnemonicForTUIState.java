/*
 * Fetches the existing mnemonic from the TA so that it can be displayed. enter() needs the stored
 * seed and an sm_auth_so value already in the operation results. It calls getMnemonicForTUI with
 * them and the stored EKEK, writes the returned bytes to results as sm_mnemonic_for_tui, and posts
 * a reply. processMessage() moves to DisplayMnemonicState on code 2300, and on 2301 returns the
 * error code and cleans up. The wake lock taken in enter() is released in handleMessage().
 */
package com.samsung.android.coldwalletservice.sm.state;

import com.samsung.android.coldwalletservice.sm.Control;
import android.os.Bundle;
import android.os.Message;

import com.samsung.android.coldwalletservice.common.CWException;
import com.samsung.android.coldwalletservice.model.State;
import com.samsung.android.coldwalletservice.sm.IStateController;
import com.samsung.android.coldwalletservice.sm.Operation;
import com.samsung.android.coldwalletservice.tzsvc.ICWBCTAController;
import com.samsung.android.tzsvc.ICWCredentialDataManager;

public class GetMnemonicForTUIState extends State {
    /**
     * Neither field is set by the constructor; both must be assigned before enter() runs.
     */
    public ICWCredentialDataManager credentialManager;
    public ICWBCTAController ctaController;

    public GetMnemonicForTUIState(final IStateController stateController) {
        super(stateController);
    }

    @Override
    public final void processMessage(final Message msg) {
        int what = msg.what;
        IStateController sc = controller;

        Operation operation = sc.getOperation();
        if (handleOperationResult(msg, operation)) {
            return;
        }

        if (what == 2300) {
            sc.transitionTo(lookupState(DisplayMnemonicState.class));
        } else if (what == 2301) {
            int internalErrCode = msg.arg1;
            Bundle result = new Bundle();
            result.putInt("sm_internal_error_code", internalErrCode);
            sc.sendResult(this, -1, result);

            sc.transitionTo(sc.getCleanUpState());
        }
    }

    @Override
    public final void enter() {
        ICWBCTAController ctaController = this.ctaController;
        ICWCredentialDataManager credentialManager = this.credentialManager;
        IStateController sc = controller;

        sc.sendFinished(this);
        // The wake lock is taken before any early return, so a null operation leaves it held until
        // handleMessage runs.
        sc.acquireWakeLock();
        try {
            Operation operation = sc.getOperation();
            if (operation == null) {
                return;
            }
            Bundle results = operation.results;
            byte[] wrappedNewKek = credentialManager.readSeedSo();
            byte[] ekekSo = credentialManager.readEkekSo();
            // sm_auth_so must already be in results from an earlier state. If it or the stored
            // seed is missing or empty, the failure reply carries no error argument.
            byte[] authSo = results.getByteArray("sm_auth_so");
            if (wrappedNewKek == null || wrappedNewKek.length <= 0 || authSo == null || authSo.length <= 0) {
                sc.sendMessage(sc.obtainMessage(Control.MSG_RESP_GET_MNEMONIC_FOR_TUI_FAIL));
                return;
            }
            byte[] uwk = ctaController.getMnemonicForTUI(wrappedNewKek, authSo, ekekSo);
            if (uwk == null || uwk.length <= 0) {
                sc.sendMessage(sc.obtainMessage(Control.MSG_RESP_GET_MNEMONIC_FOR_TUI_FAIL));
                return;
            }
            // Storing the mnemonic in the operation's results is what makes it available after the
            // move to DisplayMnemonicState.
            results.putByteArray("sm_mnemonic_for_tui", uwk);
            sc.sendMessage(sc.obtainMessage(Control.MSG_RESP_GET_MNEMONIC_FOR_TUI_SUCCESS));
        } catch (CWException cwe) {
            cwe.printStackTrace();
            sc.sendMessage(sc.obtainMessageWithArg(Control.MSG_RESP_GET_MNEMONIC_FOR_TUI_FAIL, cwe.errCode));
        }
    }

    @Override
    public final void handleMessage(final Message msg) {
        IStateController sc = controller;

        sc.sendDefaultProgress(this);
        // Releases the wake lock that enter() acquired, after sending the default progress report.
        sc.releaseWakeLock();
    }
}
