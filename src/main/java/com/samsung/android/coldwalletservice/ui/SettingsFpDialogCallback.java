package com.samsung.android.coldwalletservice.ui;

import com.samsung.android.coldwalletservice.sm.CWStateMachine;
import com.samsung.android.coldwalletservice.utils.Log;

/**
 * Ties dialog events to the fragment's current requestId, which may have been replaced since the
 * dialog opened.
 */
class SettingsFpDialogCallback implements CWAuthFpDialog.AuthFpDialogCallback {
    public final CWSettingsFragment this$0;
    public final boolean val$notifyOnSuccess;
    public SettingsFpDialogCallback(CWSettingsFragment this$0, boolean notifyOnSuccess) {
        this.this$0 = this$0;
        this.val$notifyOnSuccess = notifyOnSuccess;
    }

    @Override
    public final void onCancel() {
        CWStateMachine.getInstance().cancelRequest(this.this$0.requestId);
        this.this$0.dismissFingerprintDialog();
        // Action 2 runs only for dialogs opened with notifyOnSuccess false.
        if (!this.val$notifyOnSuccess) {
            if (this.this$0.getActivity() == null) {
                Log.i("CWSettingsFragment", "getActivity() is null");
                return;
            }
            this.this$0.getActivity().runOnUiThread(new ActionTask(this, 2));
        }
    }

    @Override
    public final void onRetry() {
        // Retry is ignored unless the dialog was opened with notifyOnSuccess true.
        if (this.val$notifyOnSuccess) {
            CWStateMachine.getInstance().sendMessageWithData(this.this$0.requestId, 200004, null);
            this.this$0.dismissFingerprintDialog();
        }
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        // Focus loss and gain are forwarded to the running request as two distinct messages.
        if (!hasFocus) {
            CWStateMachine.getInstance().sendMessageWithData(this.this$0.requestId, 200014, null);
        } else {
            CWStateMachine.getInstance().sendMessageWithData(this.this$0.requestId, 200013, null);
        }
    }
}
