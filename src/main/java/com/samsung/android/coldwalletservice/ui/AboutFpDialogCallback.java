/*
 * Relays the fingerprint dialog's events to CWStateMachine. Cancel and retry act on the request
 * and then close the dialog through CWAboutFragment's static helper, while focus changes only send
 * messages and leave the dialog open. No requestId is copied: each event reads the fragment's
 * value at that moment.
 */
package com.samsung.android.coldwalletservice.ui;

import com.samsung.android.coldwalletservice.sm.CWStateMachine;
import com.samsung.android.coldwalletservice.utils.Log;

import unnamed.WalletUtils;

/**
 * Fingerprint dialog callbacks. Each forwards to the state machine under the fragment's current
 * requestId.
 */
class AboutFpDialogCallback implements CWAuthFpDialog.AuthFpDialogCallback {
    public AboutFpDialogCallback(CWAboutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCancel() {
        Log.debug(fragment.TAG, "showFingerprintAuthDialog onBackKeyPressed cancelRequest() reqId = " + fragment.requestId);
        // The request is cancelled before the dialog is dismissed, so the state machine learns of
        // the cancel even if dismissal fails.
        CWStateMachine.getInstance().cancelRequest(fragment.requestId);
        CWAboutFragment.dismissFpDialog(fragment);
    }

    @Override
    public final void onRetry() {
        Log.debug(fragment.TAG, "showFingerprintAuthDialog onPinClicked() " + fragment.requestId);
        // Sends message 200004 for the request, then closes the dialog.
        CWStateMachine.getInstance().sendMessageWithData(fragment.requestId, 200004, null);
        CWAboutFragment.dismissFpDialog(fragment);
    }

    @Override
    public final void onWindowFocusChanged(boolean hasWindowFocus) {
        // Focus changes are logged on every call, before the message is sent.
        WalletUtils.appendAndLog(new StringBuilder("showFingerprintAuthDialog() hasWindowFocus = ").append(hasWindowFocus).append(" reqId = "),
                fragment.requestId, fragment.TAG);
        // Losing window focus sends 200014, and regaining it sends 200013.
        if (!hasWindowFocus) {
            CWStateMachine.getInstance().sendMessageWithData(fragment.requestId, 200014, null);
        } else {
            CWStateMachine.getInstance().sendMessageWithData(fragment.requestId, 200013, null);
        }
    }

    /**
     * Set once in the constructor; it supplies the requestId and TAG that each callback reads.
     */
    public final CWAboutFragment fragment;
}
