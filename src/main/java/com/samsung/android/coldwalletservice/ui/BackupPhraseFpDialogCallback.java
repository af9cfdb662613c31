/*
 * Relays fingerprint dialog events to the backup fragment and the state machine, sharing the
 * fragment's mReqId as the current request. Cancel cancels that request and closes the dialog.
 * Retry closes the dialog and starts a new action-8 request. A focus change sends code 200013 when
 * focus is gained and 200014 when it is lost.
 */
package com.samsung.android.coldwalletservice.ui;

import com.samsung.android.coldwalletservice.sm.CWStateMachine;
import com.samsung.android.coldwalletservice.utils.Log;

import unnamed.WalletUtils;

class BackupPhraseFpDialogCallback implements CWAuthFpDialog.AuthFpDialogCallback {
    public final CwBackupRecoveryPhraseFragment fragment;

    public BackupPhraseFpDialogCallback(CwBackupRecoveryPhraseFragment cwBackupRecoveryPhraseFragment) {
        this.fragment = cwBackupRecoveryPhraseFragment;
    }

    @Override
    public final void onCancel() {
        Log.d("CwBackupRecoveryPhraseFragment", "onBackKeyPressed(), cancel request, mReqId =" + fragment.mReqId);
        CWStateMachine.getInstance().cancelRequest(fragment.mReqId);
        fragment.dismissAuthDialog();
    }

    @Override
    public final void onRetry() {
        fragment.dismissAuthDialog();
        // Overwrites the shared request id with the new one, so later cancels and focus messages
        // target the new request.
        fragment.mReqId = fragment.requestWalletAction(8);
        WalletUtils.appendAndLog(new StringBuilder("requestResetWallet : AuthTypeFlag.PIN, reqId = "), fragment.mReqId,
                "CwBackupRecoveryPhraseFragment");
    }

    @Override
    public final void onWindowFocusChanged(boolean z) {
        StringBuilder builder = new StringBuilder("showFingerprintAuthDialog() hasWindowFocus = ").append(z)
                .append(" reqId = ");
        WalletUtils.appendAndLog(builder, fragment.mReqId, "CwBackupRecoveryPhraseFragment");
        if (!z) {
            CWStateMachine.getInstance().sendMessageWithData(fragment.mReqId, 200014, null);
        } else {
            CWStateMachine.getInstance().sendMessageWithData(fragment.mReqId, 200013, null);
        }
    }
}
