/*
 * Backup screen BK024 whose requests go to CWStateMachine through requestWalletAction. Each
 * request carries a Messenger around a new StateMachineListener, so replies arrive in
 * handleResponse for this fragment. handleResponse first lets the activity take common error
 * codes, ignores any kind other than 1003, then branches on the result code: failures open
 * dialogs, code 10 drives the fingerprint dialog, 0 moves to the completion screen. mReqId,
 * mAuthDialog and mFpErrorCount are shared with BackupPhraseFpDialogCallback, so every dismissal
 * must null mAuthDialog.
 */
package com.samsung.android.coldwalletservice.ui;

import android.os.Bundle;
import android.os.Messenger;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.samsung.android.coldwalletservice.R;
import com.samsung.android.coldwalletservice.auth.AuthenticationUtils;
import com.samsung.android.coldwalletservice.auth.FpStatus;
import com.samsung.android.coldwalletservice.common.ContextHolder;
import com.samsung.android.coldwalletservice.common.analytics.SamsungAnalyticsLog;
import com.samsung.android.coldwalletservice.sm.CWStateMachine;
import com.samsung.android.coldwalletservice.utils.Log;
import com.samsung.android.coldwalletservice.view.CWServiceCallback;

import unnamed.RecoveryPhraseClickListener;
import unnamed.WalletUtils;

public class CwBackupRecoveryPhraseFragment extends CWHomeExplainFragment {
    /**
     * Fingerprint dialog owned by this fragment, or null; dismissAuthDialog nulls it, so a
     * non-null value means a dialog still needs dismissing.
     */
    public CWAuthFpDialog mAuthDialog;
    /**
     * Counts status-2 fingerprint messages shown in the current dialog; it is reset to 0 when a
     * dialog is built, and reaching 5 forces the fallback request.
     */
    public int mFpErrorCount;
    /**
     * Id of the outstanding state machine request; it stays -1 until the first request, and
     * onPause cancels only when it is 0 or more.
     */
    public int mReqId = -1;

    public static class StateMachineListener extends CWServiceCallback<CwBackupRecoveryPhraseFragment> {
        public static final int DEFAULT_ID;

        static {
            DEFAULT_ID = 0;
        }

        public StateMachineListener(String str, Object fragment) {
            super(str, fragment);
        }

        /**
         * i goes only to the common error check, i2 is the response kind, i3 the result code and
         * bundle2 its extras; with no activity the response is logged and dropped.
         */
        public final void handleResponse(CwBackupRecoveryPhraseFragment cwBackupRecoveryPhraseFragment, int i, int i2, int i3, Bundle bundle2) {
            CWBaseActivity cWBaseActivity = cwBackupRecoveryPhraseFragment.activity;
            if (cWBaseActivity == null) {
                Log.e(TAG, "onResponse() mColdWallet is null");
                return;
            }
            if (cWBaseActivity.handleCommonErrorCode(i, i3, "BK024", bundle2, false)) {
                return;
            }
            if (i2 != 1003) {
                return;
            }
            // Result routing by i3: -105 passes every branch and does nothing, -12 reaches the
            // retry-limit dialog in the outer else, -7 and -1 fall through to the TUI failure
            // dialog, and the other codes are handled inside.
            if (i3 != -105) {
                if (i3 != -12) {
                    if (i3 != -7) {
                        if (i3 == -5) {
                            // Clears the fingerprint dialog and mAuthDialog before the confirm
                            // dialog opens.
                            cwBackupRecoveryPhraseFragment.dismissAuthDialog();
                            cwBackupRecoveryPhraseFragment.activity.showConfirmDialog(new DismissDialogListener(4));
                            return;
                        }
                        if (i3 == 10) {
                            // Code 10 carries a fingerprint status and message in bundle2, so
                            // bundle2 must be non-null here or getInt throws.
                            int i4 = bundle2.getInt("key_fp_status");
                            String string = bundle2.getString("key_fp_message");
                            Log.d(TAG, "onResponse() fpStatus=" + FpStatus.getStatusString(i4) + " fpMessage=" + string);
                            // Status routing: 2 shows the message and counts an error, 5 only
                            // shows the message, 7 dismisses, 9 and 13 do nothing, 12 builds a new
                            // dialog, and any other status cancels the request and dismisses.
                            if (i4 != 2) {
                                if (i4 != 5) {
                                    if (i4 != 7) {
                                        if (i4 != 9) {
                                            if (i4 != 12) {
                                                if (i4 != 13) {
                                                    CWStateMachine.getInstance().cancelRequest(cwBackupRecoveryPhraseFragment.mReqId);
                                                    cwBackupRecoveryPhraseFragment.dismissAuthDialog();
                                                }
                                            } else {
                                                CWAuthFpDialog cWAuthFpDialog = cwBackupRecoveryPhraseFragment.mAuthDialog;
                                                // A dialog is built only when none is showing and
                                                // the fragment is attached to an activity.
                                                if ((cWAuthFpDialog == null || !cWAuthFpDialog.isShowing()) && cwBackupRecoveryPhraseFragment.getActivity() != null) {
                                                    // Bottom stable inset of the root window, or 0 when
                                                    // the view has no window insets yet.
                                                    int currentStableBottomInset = cwBackupRecoveryPhraseFragment.getView().getRootWindowInsets() != null
                                                            ? cwBackupRecoveryPhraseFragment.getView().getRootWindowInsets().getStableInsetBottom() : 0;
                                                    CWAuthFpDialog cWAuthFpDialog2 = cwBackupRecoveryPhraseFragment.mAuthDialog;
                                                    if (cWAuthFpDialog2 != null && cWAuthFpDialog2.isShowing()) {
                                                        cwBackupRecoveryPhraseFragment.mAuthDialog.dismiss();
                                                        cwBackupRecoveryPhraseFragment.mAuthDialog = null;
                                                    }
                                                    // A negative sensor position creates no dialog.
                                                    int b = AuthenticationUtils.getSensorPosition();
                                                    if (b >= 0) {
                                                        cwBackupRecoveryPhraseFragment.mAuthDialog = new CWAuthFpDialog(cwBackupRecoveryPhraseFragment.getActivity(), b, true, "BK014", currentStableBottomInset);
                                                        cwBackupRecoveryPhraseFragment.mAuthDialog.findViewById(R.id.close);
                                                        CWAuthFpDialog cWAuthFpDialog5 = cwBackupRecoveryPhraseFragment.mAuthDialog;
                                                        // The callback is set before show so cancel, retry
                                                        // and focus events reach this fragment from the
                                                        // start.
                                                        cWAuthFpDialog5.callback = new BackupPhraseFpDialogCallback(cwBackupRecoveryPhraseFragment);
                                                        cwBackupRecoveryPhraseFragment.mFpErrorCount = 0;
                                                        cWAuthFpDialog5.show();
                                                    }
                                                }
                                            }
                                        }
                                    } else {
                                        cwBackupRecoveryPhraseFragment.dismissAuthDialog();
                                    }
                                } else {
                                    CWAuthFpDialog cWAuthFpDialog3 = cwBackupRecoveryPhraseFragment.mAuthDialog;
                                    if (cWAuthFpDialog3 != null && cWAuthFpDialog3.isShowing()) {
                                        cwBackupRecoveryPhraseFragment.mAuthDialog.showMessage(string);
                                    }
                                }
                            } else {
                                CWAuthFpDialog cWAuthFpDialog4 = cwBackupRecoveryPhraseFragment.mAuthDialog;
                                if (cWAuthFpDialog4 != null && cWAuthFpDialog4.isShowing()) {
                                    cwBackupRecoveryPhraseFragment.mAuthDialog.showMessage(string);
                                    cwBackupRecoveryPhraseFragment.mFpErrorCount++;
                                }
                            }
                            // Too many failed fingerprint attempts: cancel and fall back to PIN authentication.
                            if (cwBackupRecoveryPhraseFragment.mFpErrorCount >= 5 && cwBackupRecoveryPhraseFragment.mAuthDialog != null) {
                                // Checked after every status-10 response, but the count only grows
                                // on status 2 while a dialog shows, so the fifth such message
                                // triggers it; requiring mAuthDialog keeps it from firing again
                                // once dismissAuthDialog has nulled it.
                                Toast.makeText(new ContextThemeWrapper(ContextHolder.context, android.R.style.Theme_DeviceDefault_Light), cwBackupRecoveryPhraseFragment.getString(R.string.MAX_FINGER_TRY), 0).show();
                                CWStateMachine.getInstance().cancelRequest(cwBackupRecoveryPhraseFragment.mReqId);
                                cwBackupRecoveryPhraseFragment.dismissAuthDialog();
                                // The old request is cancelled first, then mReqId takes the id of
                                // the new action-8 request, as in the dialog's retry path.
                                cwBackupRecoveryPhraseFragment.mReqId = cwBackupRecoveryPhraseFragment.requestWalletAction(8);
                                String str = TAG;
                                WalletUtils.appendAndLog(new StringBuilder("onResponse() fpErrorCnt >= MAX_FINGER_TRY, requestResetWallet : AuthTypeFlag.PIN, reqId = "),
                                        cwBackupRecoveryPhraseFragment.mReqId, str);
                            }
                            return;
                        }
                        if (i3 == 14) {
                            return;
                        }
                        if (i3 == 19) {
                            cwBackupRecoveryPhraseFragment.activity.finish();
                            return;
                        }
                        if (i3 == -2) {
                            return;
                        }
                        if (i3 != -1) {
                            if (i3 != 0) {
                                // Any result code not listed above ends the activity.
                                Log.w(TAG, "StateMachineListener() unexpected errorCode ");
                                cwBackupRecoveryPhraseFragment.activity.finishActivity();
                                return;
                            }
                            // On success the completion screen gets this fragment's arguments when
                            // there are any.
                            CWBackupCompleteFragment cWBackupCompleteFragment = new CWBackupCompleteFragment();
                            if (cwBackupRecoveryPhraseFragment.getArguments() != null) {
                                cWBackupCompleteFragment.setArguments(cwBackupRecoveryPhraseFragment.getArguments());
                            }
                            cwBackupRecoveryPhraseFragment.activity.replaceFragment(cWBackupCompleteFragment);
                            return;
                        }
                    }
                    cwBackupRecoveryPhraseFragment.activity.showTuiFailDialog("BK024", bundle2);
                } else {
                    cwBackupRecoveryPhraseFragment.activity.showRetryLimitDialog("BK024");
                }
            }
        }

        @Override
        public final void onResponse(CwBackupRecoveryPhraseFragment o, int i, int i2, int i3, Bundle bundle, Bundle bundle2) {
            // Only bundle2 is passed on; the first Bundle is not used.
            handleResponse((CwBackupRecoveryPhraseFragment) o, i, i2, i3, bundle2);
        }
    }

    /**
     * Dismisses and forgets the dialog; with no dialog it does nothing, so callers may invoke it
     * on every path.
     */
    public final void dismissAuthDialog() {
        CWAuthFpDialog cWAuthFpDialog = this.mAuthDialog;
        if (cWAuthFpDialog != null) {
            cWAuthFpDialog.dismiss();
            this.mAuthDialog = null;
        }
    }

    public final int requestWalletAction(int i) {
        Bundle bundle = new Bundle();
        // Each request gets its own Messenger and listener bound to this fragment, under the key
        // internal_callback; the returned request id is what callers store in mReqId.
        bundle.putParcelable("internal_callback", new Messenger(new StateMachineListener("CwBackupRecoveryPhraseFragment", this)));
        return CWStateMachine.getInstance().requestBackupWallet(i, bundle);
    }

    @Override
    public final void configureLayout() {
        ((ConstraintLayout.LayoutParams) this.binding.getRoot().findViewById(R.id.explain_header).getLayoutParams()).setMarginEnd(-getResources().getDimensionPixelSize(R.dimen.cw_explain_fragment_home_image_end_margin));
        // The title wraps its content (-2 is WRAP_CONTENT) and a bias of 1.0 pushes it to the far
        // end of its horizontal constraints.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) this.binding.titleText.getLayoutParams();
        layoutParams.width = -2;
        layoutParams.horizontalBias = 1.0f;
        // The description is a format resource filled with a second string resource.
        this.binding.descriptionText.setText(getString(R.string.CW_96_BACKING_UP_YOUR_PS, getString(R.string.exercise_mode_app_txt)));
    }

    @Override
    public final String getScreenId() {
        return "BK024";
    }

    @Override
    public final void onContinueClicked() {
        SamsungAnalyticsLog.sendEventLog(this, "BK0095");
        // Both buttons use RecoveryPhraseClickListener, told apart by the argument 0 for OK and 1
        // for Cancel.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.ALERT_ALREADY_BACKED_UP));
        builder.setMessage(getString(R.string.ALERT_ALREADY_BACKED_UP_DES));
        builder.setPositiveButton(R.string.OKAY, new RecoveryPhraseClickListener(this, 0));
        builder.setNegativeButton(R.string.CANCEL, new RecoveryPhraseClickListener(this, 1));
        builder.create().show();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // A pending request is cancelled only while a dialog exists and an id has been assigned;
        // the dialog is then dismissed either way.
        if (this.mAuthDialog != null && this.mReqId >= 0) {
            CWStateMachine.getInstance().cancelRequest(this.mReqId);
        }
        dismissAuthDialog();
    }

    @Override
    public final void onResume() {
        super.onResume();
        SamsungAnalyticsLog.sendScreenLog(this);
    }

    @Override
    public final void setupActionBar() {
        super.setupActionBar();
        ActionBar actionBar = this.actionBar;
        if (actionBar != null) {
            actionBar.setTitle(getString(R.string.cwbackup_title));
            this.actionBar.show();
        }
    }

    @Override
    public final boolean onBackKey() {
        // Returns false when there is no activity; otherwise it pops this fragment and returns
        // true.
        CWBaseActivity cWBaseActivity = this.activity;
        if (cWBaseActivity == null) {
            Log.w("CwBackupRecoveryPhraseFragment", "activity is null");
            return false;
        }
        cWBaseActivity.popFragment();
        return true;
    }
}
