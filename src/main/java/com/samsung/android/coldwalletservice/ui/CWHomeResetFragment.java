/*
 * Runs the wallet reset screen. Tapping the button asks CWStateMachine to reset the wallet, with
 * auth flag 1 when a fingerprint is enrolled and enabled and flag 8 (PIN) when it is not. Each
 * request carries a Messenger that wraps a new StateMachineListener, and responses with message
 * code 1002 come back through it to handleResponse. The fragment and its listeners share the
 * current request id in mReqId, the fingerprint dialog in mAuthDialog and a failure counter.
 * Fingerprint status updates show, update or close the dialog, and five failed attempts switch the
 * request to PIN.
 */
package com.samsung.android.coldwalletservice.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Messenger;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.view.ContextThemeWrapper;

import com.samsung.android.coldwalletservice.R;
import com.samsung.android.coldwalletservice.auth.AuthenticationUtils;
import com.samsung.android.coldwalletservice.auth.FingerprintController;
import com.samsung.android.coldwalletservice.auth.FpStatus;
import com.samsung.android.coldwalletservice.common.ContextHolder;
import com.samsung.android.coldwalletservice.common.analytics.SamsungAnalyticsLog;
import com.samsung.android.coldwalletservice.sm.CWStateMachine;
import com.samsung.android.coldwalletservice.util.CWNotificationHelper;
import com.samsung.android.coldwalletservice.utils.Log;
import com.samsung.android.coldwalletservice.view.CWServiceCallback;

import unnamed.WalletUtils;

public class CWHomeResetFragment extends CWBaseFragment {

    /**
     * Used as the log tag and passed to every listener created by sendRequest.
     */
    public final String tag = getClass().getSimpleName();
    public CWAuthFpDialog mAuthDialog;

    /**
     * Stays -1 until the first request. It is overwritten whenever sendRequest runs (button,
     * dialog retry, PIN fallback), so every cancelRequest call targets the most recent request.
     */
    public int mReqId = -1;
    /**
     * Counts fingerprint status 2 responses that arrive while the dialog is visible. It is reset
     * to 0 each time a new dialog is shown, and reaching 5 starts the PIN fallback.
     */
    public int mFpErrorCnt;

    @Override
    public final String getScreenId() {
        return "BK014";
    }

    @Override
    public final boolean onBackKey() {
        // Without an activity there is nothing to finish, so returning false leaves the back key
        // unhandled.
        if (activity == null) {
            Log.info(tag, "activity is null");
            return false;
        }

        // Result 2 is set only when the screen was opened with deeplink "reset". For example,
        // {"deeplink":"reset"} gives setResult(2) followed by a finish, while a missing or
        // different value finishes with the result left as it was.
        boolean finishWithDl = false;
        Bundle args = getArguments();
        if (args != null) {
            String regFrom = args.getString("deeplink");
            if (regFrom != null && regFrom.equals("reset")) {
                finishWithDl = true;
            }
            if (finishWithDl) {
                Log.debug(tag, "onBackKey() deeplink = " + regFrom + " ACTIVITY_FINISH_WITH_DEEPLINK");
                activity.setResult(2);
            }
        }

        // Every path that reaches this point finishes the activity and reports the key as
        // consumed.
        activity.finishActivity();
        return true;
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_cw_home_reset, container, false);
        TextView btButton = rootView.findViewById(R.id.button);
        btButton.setText(R.string.btn_reset);
        TextView btnText = rootView.findViewById(R.id.mainTextView);
        btnText.setText(getString(R.string.tv_reset, getString(R.string.item_crypto_coin_or_blockchain_key), getString(R.string.item_crypto_coin_or_blockchain_key)));
        btButton.setOnClickListener(view -> {
            // The click can arrive after the fragment is detached; in that case no request is sent
            // and mReqId keeps its old value.
            if (getContext() == null) {
                return;
            }
            SamsungAnalyticsLog.sendPageEvent("BK014", "BK0040");
            boolean isFingerprintEnabled = FingerprintController.hasFingerprintEnrolledAndEnabled();
            if (isFingerprintEnabled) {
                // Fingerprint auth
                mReqId = sendRequest(this, 1);
            } else {
                // PIN auth
                mReqId = sendRequest(this, 8);
            }
        });
        return rootView;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // A request is cancelled only when a fingerprint dialog exists. A PIN request, which
        // creates no dialog here, is left running across a pause.
        if (mAuthDialog != null && mReqId >= 0) {
            CWStateMachine.getInstance().cancelRequest(mReqId);
        }
        dismissDialog();
    }

    @Override
    public final void onResume() {
        super.onResume();
        SamsungAnalyticsLog.sendFragmentScreenView(this);
    }

    @Override
    public final void setupActionBar() {
        super.setupActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getString(R.string.actionbar_reset, getString(2131820591)));
            actionBar.show();
        }
    }

    /**
     * Clearing the field lets repeated calls do nothing, and it makes the null checks in onPause
     * and the listener treat the dialog as gone.
     */
    public final void dismissDialog() {
        if (mAuthDialog != null) {
            mAuthDialog.dismiss();
            mAuthDialog = null;
        }
    }

    /**
     * One listener is created per request, with the fragment as its parent. handleResponse
     * receives that fragment as obj and reads and writes its fields directly.
     */
    public static class StateMachineListener extends CWServiceCallback<CWHomeResetFragment> {
        public StateMachineListener(String tag, Object parent) {
            super(tag, parent);
        }

        @Override
        public final void onResponse(CWHomeResetFragment obj, int envId, int messageCode, int error, Bundle legacy, Bundle payload) {
            // The legacy bundle is dropped; only the payload is used.
            handleResponse(obj, envId, messageCode, error, payload);
        }

        public final void handleResponse(CWHomeResetFragment obj, int envId, int messageCode,
                                         int error, Bundle payload) {
            CWBaseActivity baseActivity = obj.activity;
            if (baseActivity == null) {
                Log.e(TAG, "onResponse() mColdWallet is null");
                return;
            }

            // The activity's common error handling runs first. If it handles the error, nothing
            // below runs for this response.
            if (baseActivity.handleCommonErrorCode(envId, error,
                    "BK014", payload, false)) {
                return;
            }

            // Only message code 1002 is handled; responses with any other code are ignored.
            switch (messageCode) {
                case 1002:
                    switch (error) {
                        case 0:
                            // On success the activity returns result 3, every notification from
                            // the notification manager is cancelled and the activity finishes.
                            obj.activity.setResult(3);
                            CWNotificationHelper.getInstance().getNotificationManager().cancelAll();
                            obj.activity.finishActivity();
                            break;
                        // Both codes show the same failure dialog, which receives the payload.
                        case -7:
                        case -1:
                            obj.activity.showTuiFailDialog("BK014", payload);
                            break;
                        case -12:
                            obj.activity.showRetryLimitDialog("BK014");
                            break;
                        // These codes are ignored; the screen and any open dialog stay as they
                        // are.
                        case -105:
                        case 14:
                        case -2:
                            // Do nothing
                            break;
                        // Error 10 is a fingerprint progress report, carrying the status and a
                        // message in the payload under key_fp_status and key_fp_message.
                        case 10:
                            int fpStatus = payload.getInt("key_fp_status");
                            String fpMsg = payload.getString("key_fp_message");
                            Log.debug(TAG, "onResponse() fpStatus=" + FpStatus.getStatusString(fpStatus) + " fpMessage=" + fpMsg);

                            switch (fpStatus) {
                                // A failure counts only while the dialog is visible, so status 2
                                // with no dialog shown never moves the count toward the fallback.
                                case 2:
                                    if (obj.mAuthDialog != null && obj.mAuthDialog.isShowing()) {
                                        obj.mAuthDialog.showMessage(fpMsg);
                                        // increase count of onAuthenticationFailed.
                                        obj.mFpErrorCnt++;
                                    }
                                    break;
                                // Statuses 6 and 15, and any status not listed in this switch,
                                // cancel the current request and close the dialog.
                                case 6:
                                case 15:
                                default:
                                    CWStateMachine.getInstance().cancelRequest(obj.mReqId);
                                    obj.dismissDialog();
                                    break;
                                case 7:
                                case 9:
                                case 13:
                                    /* Do nothing */
                                    break;
                                // Status 5 shows its message in the dialog without counting as a
                                // failure.
                                case 5:
                                    if (obj.mAuthDialog != null && obj.mAuthDialog.isShowing()) {
                                        obj.mAuthDialog.showMessage(fpMsg);
                                    }
                                    break;
                                // Status 12 opens a dialog only when none is visible and the
                                // fragment still has an activity. The bottom padding comes from
                                // the stable bottom window inset, or 0 when insets are
                                // unavailable.
                                case 12:
                                    if ((obj.mAuthDialog == null || !obj.mAuthDialog.isShowing())
                                            && obj.getActivity() != null) {
                                        int startPadding = 0;
                                        if (obj.getView().getRootWindowInsets() != null) {
                                            startPadding = obj.getView().getRootWindowInsets().getStableInsetBottom();
                                        }

                                        if (obj.mAuthDialog != null && obj.mAuthDialog.isShowing()) {
                                            obj.mAuthDialog.dismiss();
                                            obj.mAuthDialog = null;
                                        }

                                        // A negative sensor position means no dialog is created,
                                        // and the failure counter is not reset.
                                        int authType = AuthenticationUtils.getSensorPosition();

                                        if (authType >= 0) {
                                            obj.mAuthDialog = new CWAuthFpDialog(obj.getActivity(), authType, true, "BK014", startPadding);
                                            obj.mAuthDialog.findViewById(R.id.cancel);
                                            // The dialog callbacks cancel the request, switch to
                                            // PIN, or forward window focus changes to the state
                                            // machine under the current mReqId.
                                            obj.mAuthDialog.callback = new CWAuthFpDialog.AuthFpDialogCallback() {
                                                @Override
                                                public void onCancel() {
                                                    Log.debug(obj.tag, "onBackKeyPressed(), cancel request, mReqId =" + obj.mReqId);
                                                    CWStateMachine.getInstance().cancelRequest(obj.mReqId);
                                                    obj.dismissDialog();
                                                }

                                                @Override
                                                public void onRetry() {
                                                    obj.dismissDialog();
                                                    // Retry closes the dialog and stores the id of a new
                                                    // PIN request in mReqId.
                                                    obj.mReqId = sendRequest(obj, 8);
                                                    WalletUtils.appendAndLog(new StringBuilder("requestResetWallet : AuthTypeFlag.PIN, reqId = "),
                                                            obj.mReqId, obj.tag);
                                                }

                                                @Override
                                                public void onWindowFocusChanged(boolean hasFocus) {
                                                    WalletUtils.appendAndLog(new StringBuilder("showFingerprintAuthDialog() hasWindowFocus = ")
                                                            .append(hasFocus).append(" reqId = "), obj.mReqId, obj.tag);
                                                    if (!hasFocus) {
                                                        // pause fingerprint auth
                                                        CWStateMachine.getInstance().sendMessageWithData(obj.mReqId, 200014, null);
                                                    } else {
                                                        // resume fingerprint auth
                                                        CWStateMachine.getInstance().sendMessageWithData(obj.mReqId, 200013, null);
                                                    }
                                                }
                                            };
                                            // Each new dialog starts with a count of 0, so it
                                            // allows five failures.
                                            obj.mFpErrorCnt = 0;
                                            obj.mAuthDialog.show();
                                        }
                                    }
                                    break;
                            }
                            // Too many failed fingerprint attempts: fall back to PIN
                            if (obj.mFpErrorCnt >= 5 && obj.mAuthDialog != null) {
                                Context context = new ContextThemeWrapper(ContextHolder.context, android.R.style.Theme_DeviceDefault_Light);
                                Toast.makeText(context, obj.getString(R.string.fp_status_max_limit_over), Toast.LENGTH_SHORT).show();
                                // The fingerprint request is cancelled while mReqId still holds
                                // its id, before that id is replaced by the PIN request. Example:
                                // a fifth status 2 raises the count to 5, so the toast appears,
                                // the request is cancelled and PIN starts. Because dismissDialog
                                // clears mAuthDialog, this block cannot run again until a new
                                // dialog exists.
                                CWStateMachine.getInstance().cancelRequest(obj.mReqId);
                                obj.dismissDialog();
                                obj.mReqId = sendRequest(obj, 8);
                                WalletUtils.appendAndLog(new StringBuilder("onResponse() fpErrorCnt >= MAX_FINGER_TRY, requestResetWallet : AuthTypeFlag.PIN, reqId = "),
                                        obj.mReqId, TAG);
                            }
                            break;
                        // Code -5 closes any fingerprint dialog and then shows the activity's
                        // confirm dialog.
                        case -5:
                            obj.dismissDialog();
                            obj.activity.showConfirmDialog(new DismissDialogListener(1));
                            break;
                        // Any other error code within 1002 ends the screen.
                        default:
                            Log.info(TAG, "StateMachineListener() unexpected errorCode ");
                            obj.activity.finishActivity();
                            break;
                    }
                    break;
            }
        }
    }

    /**
     * Builds the request bundle with a fresh listener under internal_callback and returns the id
     * from requestResetWallet. It is static so the listener's callbacks can issue new requests for
     * the fragment they hold.
     */
    public static int sendRequest(CWHomeResetFragment obj, int authFlag) {
        Bundle pwbl = new Bundle();
        pwbl.putParcelable("internal_callback", new Messenger(new StateMachineListener(obj.tag, obj)));
        CWStateMachine cwStateMachine = CWStateMachine.getInstance();
        return cwStateMachine.requestResetWallet(authFlag, pwbl);
    }
}
