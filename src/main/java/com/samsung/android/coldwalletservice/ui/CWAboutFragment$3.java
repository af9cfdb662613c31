package com.samsung.android.coldwalletservice.ui;

import com.samsung.android.coldwalletservice.sm.CWStateMachine;
import com.samsung.android.coldwalletservice.utils.Log;

import unnamed.WalletUtils;

/**
 * Fingerprint dialog callbacks. Each forwards to the state machine under the fragment's current
 * requestId.
 */
class CWAboutFragment$3 implements CWAuthFpDialog.AuthFpDialogCallback {
    public CWAboutFragment$3(CWAboutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCancel() {
        final CWAboutFragment thisObj = fragment;

        Log.debug(thisObj.TAG, "showFingerprintAuthDialog onBackKeyPressed cancelRequest() reqId = " + thisObj.requestId);
        CWStateMachine.getInstance().cancelRequest(thisObj.requestId);
        CWAboutFragment.dismissFpDialog(thisObj);
    }

    @Override
    public final void onRetry() {
        final CWAboutFragment thisObj = fragment;

        Log.debug(thisObj.TAG, "showFingerprintAuthDialog onPinClicked() " + thisObj.requestId);
        // Sends message 200004 for the request, then closes the dialog.
        CWStateMachine.getInstance().sendMessageWithData(thisObj.requestId, 200004, null);
        CWAboutFragment.dismissFpDialog(thisObj);
    }

    @Override
    public final void onWindowFocusChanged(boolean hasWindowFocus) {
        final CWAboutFragment thisObj = fragment;

        WalletUtils.appendAndLog(new StringBuilder("showFingerprintAuthDialog() hasWindowFocus = ").append(hasWindowFocus).append(" reqId = "),
                thisObj.requestId, thisObj.TAG);
        // Losing window focus sends 200014, and regaining it sends 200013.
        if (!hasWindowFocus) {
            CWStateMachine.getInstance().sendMessageWithData(thisObj.requestId, 200014, null);
        } else {
            CWStateMachine.getInstance().sendMessageWithData(thisObj.requestId, 200013, null);
        }
    }

    public final CWAboutFragment fragment;
}
