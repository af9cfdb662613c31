/*
 * Screen that runs a fingerprint step for a request the state machine already holds. onCreate
 * reads the request token and the pending request id from the intent. It then sends message 200017
 * carrying a Messenger around StateMachineListener, and status replies come back through that
 * Messenger. Fingerprint status replies (error code 10) open, update or dismiss a CWAuthFpDialog
 * and count wrong attempts. The dialog's retry, cancel and focus callbacks post further messages
 * for the same request id. Destroying the screen always cancels the pending request.
 */
package com.samsung.android.coldwalletservice.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Messenger;
import android.widget.Toast;

import androidx.appcompat.view.ContextThemeWrapper;

import com.samsung.android.coldwalletservice.auth.AuthenticationUtils;
import com.samsung.android.coldwalletservice.auth.FpStatus;
import com.samsung.android.coldwalletservice.common.ContextHolder;
import com.samsung.android.coldwalletservice.sm.CWStateMachine;
import com.samsung.android.coldwalletservice.utils.Log;
import com.samsung.android.coldwalletservice.view.CWServiceCallback;

public class CWFingerprintCommonActivity extends CWBaseActivity {

    public static class StateMachineListener extends CWServiceCallback<CWFingerprintCommonActivity> {
        public static final int defaultCode = 0;

        public StateMachineListener(final String logTag, final Object activity) {
            super(logTag, activity);
        }

        @Override
        public final void onResponse(final CWFingerprintCommonActivity target, final int token, final int opcode,
                               final int errorCode, final Bundle reqInfo, final Bundle bundle) {
            handleResponse((CWFingerprintCommonActivity) target, token, opcode,
                    errorCode, bundle);
        }

        public final void handleResponse(final CWFingerprintCommonActivity activity, final int token, final int opcode,
                                    final int errorCode, final Bundle bundle) {

            // Error codes shared across screens are handled first by the base activity under
            // screenId2, and processing stops if it handles them.
            if (activity.handleCommonErrorCode(token, errorCode, activity.screenId2, bundle, false)) {
                return;
            }

            // Replies for other operations are ignored. The opcode is compared with the token from
            // the launching intent, not with the pending request id.
            if (opcode != activity.requestToken) {
                return;
            }

            // -5 is checked before the general negative case. It swaps the auth dialog for a
            // confirm dialog whose click finishes the activity, instead of finishing at once.
            if (errorCode == -5) {
                dismissAuthDialog(activity);
                activity.showConfirmDialog(new ActivityFinishClickListener(activity, 1));
                return;
            }

            // Every other negative code closes the screen without showing a dialog.
            if (errorCode < 0) {
                activity.finish();
                return;
            }

            switch (errorCode) {
                case 0:
                    activity.finish();
                    break;

                case 10:
                    // key_fp_status selects the action below, and key_fp_message is the text shown
                    // for statuses 2 and 5.
                    final int fpStatus = bundle.getInt("key_fp_status");
                    final String fpMessage = bundle.getString("key_fp_message");
                    Log.info(TAG, "onResponse() fpStatus=" + FpStatus.getStatusString(fpStatus) + " fpMessage=" + fpMessage);
                    switch (fpStatus) {
                        // Status 2 shows the message and counts a wrong attempt, but only while
                        // the dialog is on screen, so failures with no visible dialog are not
                        // counted.
                        case 2:
                            Dialog dialog = activity.authDialog;
                            if (dialog != null && dialog.isShowing()) {
                                activity.authDialog.showMessage(fpMessage);
                                activity.wrongAttemptCount++;
                            }
                            break;

                        // Statuses 9, 15 and 6, and any status not listed, cancel the pending
                        // request and dismiss the dialog but leave the activity open.
                        case 9:
                        case 15:
                            CWStateMachine.getInstance().cancelRequest(activity.pendingRequestId);
                            dismissAuthDialog(activity);
                            break;

                        case 5:
                            Dialog messageDialog = activity.authDialog;
                            if (messageDialog != null && messageDialog.isShowing()) {
                                activity.authDialog.showMessage(fpMessage);
                            }
                            break;

                        case 6:
                            CWStateMachine.getInstance().cancelRequest(activity.pendingRequestId);
                            dismissAuthDialog(activity);
                            break;

                        // Statuses 7 and 13 change nothing.
                        case 7:
                        case 13:
                            break;

                        // Status 12 builds a dialog only when none is showing. A repeated 12 keeps
                        // the current dialog and its attempt count.
                        case 12:
                            Dialog d = activity.authDialog;

                            if (d == null || !d.isShowing()) {
                                String screenId = activity.screenId2;
                                Dialog authDialog = activity.authDialog;

                                if (authDialog != null && authDialog.isShowing()) {
                                    activity.authDialog.dismiss();
                                    activity.authDialog = null;
                                }

                                // The dialog is built only while the activity is neither finishing
                                // nor destroyed and the application context exists.
                                if (ContextHolder.context != null && !activity.isFinishing() && !activity.isDestroyed()) {
                                    int navigationBarHeight = 0;
                                    if (activity.getWindow().getDecorView().getRootView().getRootWindowInsets() != null) {
                                        navigationBarHeight = activity
                                                .getWindow().getDecorView().getRootView().getRootWindowInsets().getStableInsetBottom();
                                    }

                                    int authType = AuthenticationUtils.getSensorPosition();
                                    // A negative sensor position means no dialog is built.
                                    // Otherwise the attempt count starts again at 0 for the new
                                    // dialog.
                                    if (authType >= 0) {
                                        activity.wrongAttemptCount = 0;
                                        CWAuthFpDialog fingerprintDialog =
                                                activity.authDialog = new CWAuthFpDialog(activity, authType, true, screenId, navigationBarHeight);

                                        fingerprintDialog.findViewById(2131296510);

                                        fingerprintDialog.callback = new CWAuthFpDialog.AuthFpDialogCallback() {
                                            @Override
                                            public final void onRetry() {
                                                // Retry posts 200004 for the same pending request,
                                                // then closes the dialog.
                                                activity.stateMachine.sendMessageWithData(activity.pendingRequestId, 200004, null);
                                                CWFingerprintCommonActivity.dismissAuthDialog(activity);
                                            }

                                            @Override
                                            public final void onCancel() {
                                                String logTag = activity.logTag;
                                                int pendingId = activity.pendingRequestId;
                                                // The request is cancelled before the dialog is
                                                // dismissed and the activity finished.
                                                CWStateMachine.getInstance().cancelRequest(activity.pendingRequestId);
                                                CWFingerprintCommonActivity.dismissAuthDialog(activity);
                                                activity.finish();
                                            }

                                            @Override
                                            public final void onWindowFocusChanged(boolean hasFocus) {
                                                String logTag = activity.logTag;
                                                // Focus loss is forwarded as 200014 and focus gain
                                                // as 200013, both tagged with the pending request
                                                // id.
                                                if (!hasFocus) {
                                                    activity.stateMachine.sendMessageWithData(activity.pendingRequestId, 200014, null);
                                                } else {
                                                    activity.stateMachine.sendMessageWithData(activity.pendingRequestId, 200013, null);
                                                }
                                            }
                                        };
                                        fingerprintDialog.show();

                                    }
                                }
                            }
                            break;

                        default:
                            CWStateMachine.getInstance().cancelRequest(activity.pendingRequestId);
                            dismissAuthDialog(activity);
                            break;
                    }
                    // Checked after every status-10 reply. Once five wrong attempts are counted
                    // and a dialog is still set, a toast is shown, the dialog is dismissed and
                    // 200004 is posted, as on retry. For example, the fifth status 2 raises the
                    // count from 4 to 5 and triggers this.
                    if (activity.wrongAttemptCount >= 5 && activity.authDialog != null) {
                        Toast.makeText(new ContextThemeWrapper(ContextHolder.context, android.R.style.Theme_DeviceDefault_Light)
                                , activity.getString(2131820644), Toast.LENGTH_SHORT).show();
                        dismissAuthDialog(activity);
                        activity.stateMachine.sendMessageWithData(activity.pendingRequestId, 200004, null);
                    }
                    break;

                // 14 leaves the screen waiting for the next reply.
                case 14:
                    break;

                default:
                    Log.error(TAG, "StateMachineListener() unexpected errorCode ");
                    activity.finish();
                    break;
            }
        }
    }

    /**
     * Taken from the extra_token intent extra, or -1 when absent, and replies are matched against
     * it.
     */
    public int requestToken;
    public String screenId2;
    public StateMachineListener stateListener;
    /**
     * Raised by status 2 while the dialog shows, and reset to 0 each time status 12 builds a new
     * dialog.
     */
    public int wrongAttemptCount;
    /**
     * Set to null whenever it is dismissed through dismissAuthDialog or onDestroy.
     */
    public CWAuthFpDialog authDialog;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Transition animations are turned off here on entry and again in onPause.
        overridePendingTransition(0, 0);
        setContentView(2131492898);
        stateListener = new StateMachineListener(logTag, this);
        Intent intent = getIntent();
        // Without an intent nothing is sent, so no reply will arrive for this screen.
        if (intent == null) {
            Log.error(logTag, "onCreate() no intent");
            return;
        }

        int opcode = intent.getIntExtra("extra_token", -1);
        requestToken = opcode;
        this.pendingRequestId = intent.getIntExtra("key_reqId", -1);
        BaseBundle baseBundle = intent.getBundleExtra("extra_req_info");
        if (null != baseBundle) {
            opcode = baseBundle.getInt("opcode");
        }

        screenId2 = "BK0018";

        Bundle bundle = new Bundle();
        Messenger internalCb = new Messenger(stateListener);
        bundle.putParcelable("internal_callback", internalCb);
        // 200017 starts the exchange for the pending request, and the Messenger under
        // internal_callback routes replies to stateListener.
        this.stateMachine.sendMessageWithData(this.pendingRequestId, 200017, bundle);
    }

    @Override
    public final void onDestroy() {

        // The request is cancelled by its id whenever the activity is destroyed, before the dialog
        // is released.
        CWStateMachine.getInstance().cancelRequest(pendingRequestId);

        if (authDialog != null) {
            authDialog.dismiss();
            authDialog = null;
        }

        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
        overridePendingTransition(0, 0);
    }

    /**
     * Does nothing once the activity is finishing or destroyed, and leaves authDialog set;
     * onDestroy then dismisses it itself.
     */
    public static void dismissAuthDialog(CWFingerprintCommonActivity activity) {
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            Dialog d = activity.authDialog;
            if (d != null) {
                d.dismiss();
                activity.authDialog = null;
            }
        }
    }
}
