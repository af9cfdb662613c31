/*
 * Connects the fingerprint dialog's callbacks to the state machine request the activity waits on,
 * each acting on the activity's current pendingRequestId; cancel and PIN also close the dialog.
 */
package com.samsung.android.coldwalletservice.ui;

import com.samsung.android.coldwalletservice.sm.CWStateMachine;
import com.samsung.android.coldwalletservice.utils.Log;

import unnamed.WalletUtils;

class SigningFpDialogCallback implements CWAuthFpDialog.AuthFpDialogCallback {
    public final CWFingerprintAuthActivity activity;

    public SigningFpDialogCallback(CWFingerprintAuthActivity activity) {
        this.activity = activity;
    }

    /**
     * Cancels the request first, then dismisses the dialog, but does not finish the activity
     * itself.
     */
    @Override
    public final void onCancel() {
        Log.info("CWFingerprintAuthActivity",
                "showFingerprintAuthDialog onBackKeyPressed cancelRequest() reqId = " + this.activity.pendingRequestId);
        CWStateMachine.getInstance().cancelRequest(this.activity.pendingRequestId);
        this.activity.dismissFingerprintDialog();
    }

    @Override
    public final void onRetry() {
        WalletUtils.logBuilderInt(
                new StringBuilder("showFingerprintAuthDialog onPinClicked() "), this.activity.pendingRequestId, "CWFingerprintAuthActivity"
        );
        this.activity.stateMachine.sendMessageWithData(this.activity.pendingRequestId, 200004, null);
        this.activity.dismissFingerprintDialog();
    }

    /**
     * On every focus change it sends 200014 when focus is lost and 200013 when it is gained, both
     * without data.
     */
    @Override
    public final void onWindowFocusChanged(boolean hasWindowFocus) {
        WalletUtils.logBuilderInt(
                new StringBuilder("showFingerprintAuthDialog() hasWindowFocus = ").append(hasWindowFocus).append(" reqId = "), this.activity.pendingRequestId, "CWFingerprintAuthActivity"
        );
        if (!hasWindowFocus) {
            this.activity.stateMachine.sendMessageWithData(this.activity.pendingRequestId, 200014, null);
        } else {
            this.activity.stateMachine.sendMessageWithData(this.activity.pendingRequestId, 200013, null);
        }
    }
}
