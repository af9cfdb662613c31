/*
 * Handles button clicks on a CWAuthFpDialog, with the mode fixed at construction choosing the
 * action. Modes 0 and 1 log an analytics event tagged with the dialog's text and then ask the
 * dialog's callback to retry. Mode 2 and every other value ask it to cancel. Every branch reads
 * the callback from the dialog at click time and does nothing when it is null.
 */
package unnamed;

import android.view.View;

import com.samsung.android.coldwalletservice.common.analytics.SamsungAnalyticsLog;
import com.samsung.android.coldwalletservice.ui.CWAuthFpDialog;

public final class AuthFpButtonListener implements View.OnClickListener {

    public final int mode;
    public final CWAuthFpDialog dialog;

    public AuthFpButtonListener(CWAuthFpDialog cWAuthFpDialog, int i) {
        this.mode = i;
        this.dialog = cWAuthFpDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            // Modes 0 and 1 differ only in the event id they log. The event is sent only when a
            // callback exists, so a dialog without one logs nothing for the click.
            case 0: {
                CWAuthFpDialog authDialog = this.dialog;
                if (authDialog.callback != null) {
                    SamsungAnalyticsLog.sendEvent(authDialog.text, "BK0021");
                    authDialog.callback.onRetry();
                    return;
                }
                return;
            }
            case 1: {
                CWAuthFpDialog authDialog = this.dialog;
                if (authDialog.callback != null) {
                    SamsungAnalyticsLog.sendEvent(authDialog.text, "BK0019");
                    authDialog.callback.onRetry();
                    return;
                }
                return;
            }
            case 2: {
                CWAuthFpDialog.AuthFpDialogCallback authFpDialogCallback = this.dialog.callback;
                if (authFpDialogCallback != null) {
                    authFpDialogCallback.onCancel();
                    return;
                }
                return;
            }
            default: {
                CWAuthFpDialog.AuthFpDialogCallback authFpDialogCallback = this.dialog.callback;
                if (authFpDialogCallback != null) {
                    authFpDialogCallback.onCancel();
                    return;
                }
                return;
            }
        }
    }
}
