package com.samsung.android.coldwalletservice.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Attach this only to a CWProgressDialog, because onKey casts the dialog to read its progress (the request it shows).
 */
public final class ProgressDialogKeyListener implements DialogInterface.OnKeyListener {
    public final CWBaseActivity activity;

    public ProgressDialogKeyListener(CWBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        CWBaseActivity activity = this.activity;

        boolean handled = false;
        // Back key cancels the request shown by the progress dialog and closes it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            CWBaseActivity.CWProgressDialog dialog = (CWBaseActivity.CWProgressDialog) dialogInterface;
            int requestType = dialog.progress;
            activity.stateMachine.cancelRequest(requestType);
            // pendingRequestId is cleared right after the cancel so no request stays marked as
            // outstanding.
            activity.pendingRequestId = 0;
            dialog.dismiss();
            handled = true;
        }
        // Keys other than back return false, which leaves them to the dialog's default handling.
        return handled;
    }
}
