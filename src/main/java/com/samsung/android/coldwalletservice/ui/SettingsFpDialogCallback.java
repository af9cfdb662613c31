/*
 * Turns fingerprint dialog events into state-machine calls for the request whose id is in the
 * fragment's requestId, reading that field at each event. notifyOnSuccess decides the follow-up:
 * cancelling always cancels the request and closes the dialog, but only posts a UI action when
 * notifyOnSuccess is false, while retry acts only when it is true.
 */
package com.samsung.android.coldwalletservice.ui;

import com.samsung.android.coldwalletservice.sm.CWStateMachine;
import com.samsung.android.coldwalletservice.utils.Log;

class SettingsFpDialogCallback implements CWAuthFpDialog.AuthFpDialogCallback {
    public final CWSettingsFragment fragment;
    public final boolean notifyOnSuccess;
    public SettingsFpDialogCallback(CWSettingsFragment fragment, boolean notifyOnSuccess) {
        this.fragment = fragment;
        this.notifyOnSuccess = notifyOnSuccess;
    }

    @Override
    public final void onCancel() {
        CWStateMachine.getInstance().cancelRequest(this.fragment.requestId);
        this.fragment.dismissFingerprintDialog();
        if (!this.notifyOnSuccess) {
            if (this.fragment.getActivity() == null) {
                Log.i("CWSettingsFragment", "getActivity() is null");
                return;
            }
            // Checks for a null activity first because the fragment may already be detached when
            // the dialog is cancelled.
            this.fragment.getActivity().runOnUiThread(new ActionTask(this, 2));
        }
    }

    @Override
    public final void onRetry() {
        if (this.notifyOnSuccess) {
            CWStateMachine.getInstance().sendMessageWithData(this.fragment.requestId, 200004, null);
            this.fragment.dismissFingerprintDialog();
        }
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        // Focus changes send a different message code for lost and regained focus, so the state
        // machine can tell whether the dialog is in front.
        if (!hasFocus) {
            CWStateMachine.getInstance().sendMessageWithData(this.fragment.requestId, 200014, null);
        } else {
            CWStateMachine.getInstance().sendMessageWithData(this.fragment.requestId, 200013, null);
        }
    }
}
