package com.samsung.android.coldwalletservice.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Messenger;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.coldwalletservice.R;
import com.samsung.android.coldwalletservice.appupdate.galaxyapps.AppUpdateChecker;
import com.samsung.android.coldwalletservice.auth.AuthenticationUtils;
import com.samsung.android.coldwalletservice.auth.FingerprintController;
import com.samsung.android.coldwalletservice.auth.FpStatus;
import com.samsung.android.coldwalletservice.common.ContextHolder;
import com.samsung.android.coldwalletservice.common.Registry;
import com.samsung.android.coldwalletservice.common.analytics.SamsungAnalyticsLog;
import com.samsung.android.coldwalletservice.common.util.NetworkUtil;
import com.samsung.android.coldwalletservice.sm.CWOperation;
import com.samsung.android.coldwalletservice.sm.CWStateMachine;
import com.samsung.android.coldwalletservice.sm.Operation;
import com.samsung.android.coldwalletservice.util.CWNotificationHelper;
import com.samsung.android.coldwalletservice.utils.Log;
import com.samsung.android.coldwalletservice.view.CWServiceCallback;

import java.util.ArrayList;

import unnamed.ActionRunnable;

public abstract class CWSettingsFragment extends CWSettingBaseFragment implements BackKeyHandler {
    private static final String TAG = "CWSettingsFragment";
    /**
     * Bundle keys under which onSaveInstanceState stores fpErrorCount and requestId, read back in
     * onCreateView.
     */
    private static final String KEY_FP_ERROR_CNT = "key_fp_error_count";
    private static final String KEY_REQUEST_ID = "key_req_id";

    /**
     * Filled by the subclass's setMenuItem; onResume scans it for a Banner entry so the list is
     * not rebuilt when the update banner is already present.
     */
    public final ArrayList<SettingsItem> menuItems = new ArrayList<>();
    public RecyclerView settingsList;

    public CWAuthFpDialog fpAuthDialog;
    public AlertDialog alertDialog;

    /**
     * Id of the pending state-machine request, -1 when there is none; onPause and
     * onConfigurationChanged cancel only when it is zero or more.
     */
    public int requestId = -1;
    /**
     * Fingerprint failures (status 2) counted while the dialog is showing; reset to 0 each time a
     * new dialog opens, and reaching 5 triggers the fallback in the listener.
     */
    public int fpErrorCount;
    public StateMachineListener stateListener;
    /**
     * Set in onAttach and cleared in onDetach; the listener and onBackKey treat null as "detached"
     * and do nothing.
     */
    public CWHomeActivity homeActivity;
    /**
     * Stable bottom window inset measured before a request and handed to the CWAuthFpDialog
     * constructor.
     */
    public int bottomInset;


    /**
     * The banner is wanted only when an update exists and the stored latest version is above the
     * version the user dismissed. The dismissed value defaults to -1, so it shows until a
     * dismissal is stored; for example latest 5 with dismissed 4 gives true, and dismissed 5 gives
     * false.
     */
    public static boolean needToShowAppUpdateBanner() {
        if (!AppUpdateChecker.isUpdateAvailable()) {
            return false;
        }
        int latestVersion = Registry.prefs.getInt("app.update.latest.version", 131605000);
        int dismissedVersion = Registry.prefs.getInt("setting.banner.appupdate.dismissed_update_version", -1);
        boolean needToShow = (dismissedVersion < latestVersion);

        StringBuilder builder = new StringBuilder();
        builder.append("needToShowAppUpdateBanner() latest=");
        builder.append(latestVersion);
        builder.append(" dismissed=");
        builder.append(dismissedVersion);
        builder.append(" needToShow=");
        builder.append(needToShow);
        Log.d(TAG, builder.toString());

        return needToShow;
    }

    @Override
    public final String getScreenId() {
        return "BK012";
    }

    @Override
    public final void setupActionBar() {
        super.setupActionBar();
        if (this.actionBar != null) {
            this.actionBar.setTitle(R.string.settings_menu_btn_back);
            this.actionBar.show();
        }
    }

    /**
     * Nulling the field after dismissing keeps the rule, relied on by onPause,
     * onConfigurationChanged and the five-failure checks, that a non-null fpAuthDialog means a
     * dialog is open.
     */
    public final void dismissFingerprintDialog() {
        if (fpAuthDialog != null) {
            fpAuthDialog.dismiss();
            fpAuthDialog = null;
        }
    }

    /**
     * Continues only when showNetworkErrorPopup returns true. A deep-link Uri is passed on as the
     * intent data, and the result arrives with request code 5.
     */
    public final void startBackupRecoveryPhrase(@Nullable final Uri uri) {
        SamsungAnalyticsLog.sendFragmentEvent(this, "BK0100");
        if (!NetworkUtil.showNetworkErrorPopup(getActivity(), null)) {
            return;
        }
        Intent intent = new Intent(getContext(), CwBackupRecoveryPhraseActivity.class);
        if (uri != null) {
            intent.setData(uri);
        }
        startActivityForResult(intent, 5);
    }

    /**
     * An open dialog is replaced rather than stacked. Nothing is shown when the activity is
     * finishing or the sensor position is negative. Otherwise fpErrorCount restarts at 0, so the
     * five-failure limit counts only this dialog's attempts.
     */
    public final void showFingerprintAuthDialog(String message, final boolean notifyOnSuccess) {

        if (fpAuthDialog != null && fpAuthDialog.isShowing()) {
            fpAuthDialog.dismiss();
            fpAuthDialog = null;
        }
        if (getActivity() != null && getActivity().isFinishing()) {
            Log.d(TAG, "showFingerprintAuthDialog() activity is finishing");
            return;
        }
        int layoutMode = AuthenticationUtils.getSensorPosition();
        if (layoutMode < 0) {
            return;
        }
        fpErrorCount = 0;
        fpAuthDialog = new CWAuthFpDialog(this.getActivity(), layoutMode, notifyOnSuccess,
                message, bottomInset);
        fpAuthDialog.findViewById(R.id.auth_btn);
        // The callback keeps notifyOnSuccess, which decides whether cancel and retry talk to the
        // state machine or only to the UI.
        fpAuthDialog.callback = new SettingsFpDialogCallback(this, notifyOnSuccess);
        fpAuthDialog.show();
    }

    /**
     * Queues a DisplayMnemonic operation with token 1004, whose replies reach the listener's token
     * 1004 branch, and returns the new request id, or -1 without a listener. The caller must store
     * the id in requestId, as exportWallet and the five-failure path do, or later cancellation
     * cannot find it.
     */
    public final int requestDisplayWallet(int mode) {
        if (stateListener == null) {
            Log.i(TAG, "requestDisplayWallet() StateMachineListener is not created");
            return -1;
        }

        Bundle bundle = new Bundle();
        bundle.putParcelable("internal_callback", new Messenger(stateListener));
        // Only mode 1 re-measures the bottom inset; other modes, such as the PIN-only mode 8, keep
        // the value from the last measurement.
        if (mode == 1) {
            bottomInset = 0;
            // getRootWindowInsets is null while the view is not attached to a window, and then the
            // inset stays 0.
            if (getView().getRootWindowInsets() != null) {
                bottomInset = getView().getRootWindowInsets().getStableInsetBottom();
            }
        }
        CWStateMachine sm = CWStateMachine.getInstance();
        int requestId = sm.nextRequestId();
        final Operation request = new CWOperation.DisplayMnemonic(1004, bundle, requestId, null);
        // Set before enqueueOperation so the operation is complete when queued, with the requested
        // mode carried as its code.
        request.stage = 5;
        request.code = mode;
        request.finished = true;
        // A finger confirms the display against the TA's nonce (VerifyFPState's challenged stages).
        request.paused = true;
        sm.enqueueOperation(request);
        return requestId;
    }

    /**
     * Asks again for the recovery phrase after the fingerprint dialog was cancelled, this time
     * with the PIN alone (mode 8, as after five fingerprint failures).
     */
    public final void exportWallet() {
        requestId = requestDisplayWallet(8);
    }

    /**
     * Always refreshes bottomInset before asking the state machine, then returns the id it
     * assigns, or -1 when stateListener does not exist yet.
     */
    public final int requestVerifyPinAndFp() {
        if (stateListener == null) {
            Log.i(TAG, "requestVerifyPinAndFp() StateMachineListener is not created");
            return -1;
        }
        bottomInset = 0;
        if (getView().getRootWindowInsets() != null) {
            bottomInset = getView().getRootWindowInsets().getStableInsetBottom();
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable("internal_callback", new Messenger(stateListener));
        return CWStateMachine.getInstance().requestVerifyPinAndFp(bundle);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The listener is created before the network check, so request methods work even when the
        // version check below is skipped.
        stateListener = new StateMachineListener(TAG, this);
        // The app-version check is sent only when showNetworkErrorPopup returns true.
        if (!NetworkUtil.showNetworkErrorPopup(homeActivity, null)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable("internal_callback", new Messenger(stateListener));
        CWStateMachine.getInstance().requestAppVersionCheck(bundle);
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        setupActionBar();
        // The cast requires the host to be a CWHomeActivity; any other host throws
        // ClassCastException here.
        homeActivity = (CWHomeActivity) getActivity();
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        // The dialog is thrown away on a configuration change, so its request is cancelled first;
        // otherwise the state machine would keep waiting on a dialog that no longer exists.
        if (fpAuthDialog != null && requestId >= 0) {
            CWStateMachine.getInstance().cancelRequest(requestId);
        }
        dismissFingerprintDialog();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings_list, container, false);
        // Restores the pending request id and failure count so replies arriving after recreation
        // still match the open request.
        if (savedInstanceState != null) {
            requestId = savedInstanceState.getInt(KEY_REQUEST_ID, -1);
            fpErrorCount = savedInstanceState.getInt(KEY_FP_ERROR_CNT, 0);
        }
        settingsList = view.findViewById(R.id.list);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        settingsList.setLayoutManager(layoutManager);
        // Called by method name through CWBaseActivity.semInvoke instead of directly on
        // RecyclerView.
        CWBaseActivity.semInvoke(settingsList, "seslSetFillBottomEnabled", true);

        // Uses homeActivity, which onAttach has already set, since attach comes before view
        // creation.
        settingsList.addItemDecoration(new SettingListAdapter.RoundedDecoration(homeActivity));
        SettingListAdapter.ItemDividerDecoration dividerDecoration =
                new SettingListAdapter.ItemDividerDecoration(homeActivity);

        int startInset = homeActivity.getResources().getDimensionPixelSize(2131166551);
        int endInset = homeActivity.getResources().getDimensionPixelSize(2131166550);
        dividerDecoration.startInset = startInset;
        dividerDecoration.endInset = endInset;
        settingsList.addItemDecoration(dividerDecoration);

        // The menu is built only after the layout manager and decorations are in place.
        setMenuItem();
        return view;
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        homeActivity = null;
        Log.i(TAG, "CWHomeSettings onDetached called");
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Same cancel-then-dismiss order as onConfigurationChanged, so no fingerprint request
        // stays pending while the screen is not in the foreground.
        if (fpAuthDialog != null && requestId >= 0) {
            CWStateMachine.getInstance().cancelRequest(requestId);
        }
        dismissFingerprintDialog();
    }

    @Override
    public final void onResume() {
        super.onResume();

        SamsungAnalyticsLog.sendFragmentScreenView(this);

        // When the fingerprint setting is on but no fingerprint is enrolled any more, the setting
        // is cleared and the menu rebuilt. The early return then skips deep-link handling and the
        // banner check for this resume.
        boolean fpSettingEnabled = Registry.prefs.getBoolean("SETTING_FINGERPRINT", false);
        if (fpSettingEnabled) {
            boolean fpEnabled = FingerprintController.getInstance().hasEnrolledFingerprints();
            Log.d(TAG, "onResume() : fpSettingEnabled " + fpSettingEnabled + " hasFp=" + fpEnabled);
            if (!fpEnabled) {
                Registry.putBoolean("SETTING_FINGERPRINT", false);
                setMenuItem();
                return;
            }
        }

        // Deep links are handled only while the activity's needsRefresh flag is set, and the flag
        // is cleared afterwards whatever the outcome, so one intent is acted on once.
        if (homeActivity.needsRefresh) {
            Intent intent = homeActivity.getIntent();
            if (intent == null) {
                Log.d(TAG, "processDeepLink() intent is null");
            } else {
                Uri uri = intent.getData();

                if (uri == null) {
                    Log.d(TAG, "processDeepLink() uri is null.");
                } else {
                    Log.d(TAG,"processDeepLink() process " + uri);
                    if (!TextUtils.equals(uri.getScheme(), "coldwallet")) {
                        Log.e(TAG, "processDeepLink() Unknown scheme " + uri.getScheme());
                    } else if (!TextUtils.equals(uri.getHost(), "launch")) {
                        Log.e(TAG, "processDeepLink() Unknown host " + uri.getHost());
                    } else {
                        String action = uri.getQueryParameter("action");
                        if (TextUtils.equals(action, "notice")) {
                            String noticeId = uri.getQueryParameter("noticeId");
                            if (noticeId != null) {
                                Intent noticeIntent = new Intent();
                                noticeIntent.setClass(homeActivity, CwNoticeActivity.class);
                                noticeIntent.putExtra("notice_id", noticeId);
                                noticeIntent.putExtra("deeplink", "notice");
                                homeActivity.startActivityForResult(noticeIntent, 3);
                                SamsungAnalyticsLog.sendPageEvent("BK012", "BK0051"); // open notice from deeplink
                            }
                        } else if (TextUtils.equals(action, "backup_wallet")) {
                            boolean isNotification = intent.getBooleanExtra("is_from_notification", false);
                            // A backup link opened from the notification also removes that
                            // notification by tag and id, and on API levels up to R broadcasts
                            // ACTION_CLOSE_SYSTEM_DIALOGS before the backup screen starts.
                            if (isNotification) {
                                SamsungAnalyticsLog.sendPageEvent("BK011", "BK0094");
                                CWNotificationHelper.getInstance().getNotificationManager().cancel(
                                        "backup_recovery_phrase_tag", 1645216000);
                                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
                                    homeActivity.getApplicationContext().sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
                                }
                            }
                            startBackupRecoveryPhrase(uri);
                        } else if (TextUtils.equals(action, "reset")) {
                            homeActivity.startActivityForResult(new Intent(homeActivity, CWResetActivity.class).setData(uri), 1);
                        } else if (TextUtils.equals(action, "change_pin")) {
                            homeActivity.startActivityForResult(new Intent(homeActivity, CWChangePinActivity.class).setData(uri), 2);
                        }
                    }
                }
            }
            homeActivity.needsRefresh = false;
        }

        // Rebuilds the menu only when the banner is needed and menuItems has no Banner entry yet.
        if (needToShowAppUpdateBanner()) {
            for (SettingsItem item : menuItems) {
                if (item.menuType == SettingsItem.MenuType.Banner) {
                    return;
                }
            }
            setMenuItem();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        outState.putInt(KEY_REQUEST_ID, requestId);
        outState.putInt(KEY_FP_ERROR_CNT, fpErrorCount);
        super.onSaveInstanceState(outState);
    }

    /**
     * Implemented by subclasses to fill menuItems and the list; called from onCreateView, onResume
     * and the listener's replies.
     */
    public abstract void setMenuItem();

    /**
     * Returns false while detached so the caller handles the key; otherwise it finishes the host
     * activity and reports the key as consumed.
     */
    @Override
    public final boolean onBackKey() {
        Log.i(TAG, "onBackKey() pressed");
        if (homeActivity == null) {
            Log.i(TAG, "onBackKey() activity has been detached");
            return false;
        } else {
            homeActivity.finish();
        }
        return true;
    }

    /**
     * Receives state-machine replies for every request this fragment sends, with the fragment
     * passed to onResponse as instance.
     */
    public static class StateMachineListener extends CWServiceCallback<CWSettingsFragment> {
        public StateMachineListener(String tag, CWSettingsFragment instance) {
            super(tag, instance);
        }

        @Override
        public final void onResponse(CWSettingsFragment instance, int requestId, int token, int errorCode, Bundle extra, Bundle result) {
            // Replies can arrive after onDetach, so they are dropped once homeActivity is null.
            if (instance.homeActivity == null) {
                Log.e(TAG, "onResponse() activity is null");
                return;
            }
            // Progress is turned off only for token 1006 replies.
            instance.homeActivity.progressEnabled = token != 1006;
            // && binds tighter than ||, so the menu is rebuilt when the common handler returns
            // true and either the token is 1003, or the token is 1005 with error 6 or -15.
            // Otherwise error 14 rebuilds it for any token.
            if (instance.homeActivity.handleCommonErrorCode(requestId, errorCode, "BK012", result, false)
                    && (token == 1003 || token == 1005 && (errorCode == 6 || errorCode == -15))) {
                Log.d(TAG, "onResponse() TOKEN_VERIFY_PIN_AND_FP setMenuItem()");
                instance.setMenuItem();
            } else if (errorCode == 14) {
                instance.setMenuItem();
            } else if (token == 1004) {
                switch (errorCode) {
                    case -12:
                        instance.homeActivity.showRetryLimitDialog("BK013");
                        break;
                    case -5:
                        instance.dismissFingerprintDialog();
                        instance.homeActivity.showConfirmDialog(new DismissDialogListener(3));
                        break;
                    case -1:
                    case -4:
                        instance.homeActivity.showTuiFailDialog("BK013", result);
                        break;
                    case 10:
                        int fpStatus = result.getInt("key_fp_status");
                        String message = result.getString("key_fp_message");
                        Log.d(TAG, "onResponse() fpStatus=" + FpStatus.getStatusString(fpStatus) + " message=" + message);
                        switch (fpStatus) {
                            // Status 2 counts a failure only while the dialog is visible, so
                            // events after it closes do not move fpErrorCount toward the limit.
                            case 2:
                                if (instance.fpAuthDialog != null && instance.fpAuthDialog.isShowing()) {
                                    instance.fpAuthDialog.showMessage(message);
                                    instance.fpErrorCount++;
                                }
                                break;
                            case 5:
                                if (instance.fpAuthDialog != null && instance.fpAuthDialog.isShowing()) {
                                    instance.fpAuthDialog.showMessage(message);
                                }
                                break;
                            case 12:
                                if ((instance.fpAuthDialog == null || !instance.fpAuthDialog.isShowing())
                                        && instance.getActivity() != null) {
                                    instance.getActivity().runOnUiThread(new ActionTask(instance, 3));
                                }
                                break;
                            // Statuses 6 and 15 cancel the pending request and close the dialog; 9
                            // and 13 leave it as is, and any other status closes it.
                            case 6:
                            case 15:
                                CWStateMachine.getInstance().cancelRequest(instance.requestId);
                                instance.dismissFingerprintDialog();
                                break;
                            case 9:
                            case 13:
                                break;
                            default:
                                instance.dismissFingerprintDialog();
                        }

                        // The dialog-not-null test skips the fallback when the status above
                        // already closed it. For example the fifth status-2 event takes the count
                        // from 4 to 5 with the dialog still open, so a toast shows and the phrase
                        // is requested again in mode 8 before the dialog closes.
                        if (instance.fpErrorCount >= 5 && instance.fpAuthDialog != null) {
                            Log.d(TAG, "onResponse() fpErrorCnt = " + instance.fpErrorCount
                                    + " sendUserResponse() reqId = " + instance.requestId);
                            Toast.makeText(new ContextThemeWrapper(ContextHolder.context, android.R.style.Theme_DeviceDefault_Light),
                                    instance.getString(R.string.toast_fingerprint_failed_five_times), Toast.LENGTH_SHORT).show();
                            instance.requestId = instance.requestDisplayWallet(8);
                            instance.dismissFingerprintDialog();
                        }
                        break;
                }
            } else if (token == 1005) {
                switch (errorCode) {
                    case -12:
                        instance.homeActivity.showRetryLimitDialog("BK012");
                        break;
                    case -5:
                        instance.dismissFingerprintDialog();
                        instance.homeActivity.showConfirmDialog(new DismissDialogListener(2));
                        break;
                    case 0:
                        Log.d(TAG, "onResponse() verify pin success");
                        instance.dismissFingerprintDialog();
                        Registry.putBoolean("SETTING_FINGERPRINT", true);
                        if (instance.getActivity() != null) {
                            instance.getActivity().runOnUiThread(new ActionRunnable(instance, 4));
                        }
                        break;
                    case -1:
                        instance.homeActivity.showTuiFailDialog("BK012", result);
                        break;
                    case 10:
                        int fpStatus = result.getInt("key_fp_status");
                        String message = result.getString("key_fp_message");
                        Log.d(TAG, "onResponse() fpStatus : " + FpStatus.getStatusString(fpStatus) + " fpMessage : " + message);
                        switch (fpStatus) {
                            case 5:
                                if (instance.fpAuthDialog != null && instance.fpAuthDialog.isShowing()) {
                                    instance.fpAuthDialog.showMessage(message);
                                    if (instance.getActivity() != null) {
                                        instance.getActivity().runOnUiThread(new ActionRunnable(instance, 4));
                                    }
                                }
                                break;
                            // Status 12 opens a fingerprint dialog only if none is showing, with
                            // notifyOnSuccess false so a cancel is reported back to the UI.
                            case 12:
                                if (instance.fpAuthDialog == null || !instance.fpAuthDialog.isShowing()) {
                                    instance.showFingerprintAuthDialog("BK012", false);
                                }
                                break;
                            case 2:
                                if (instance.fpAuthDialog != null && instance.fpAuthDialog.isShowing()) {
                                    instance.fpAuthDialog.showMessage(message);
                                    instance.fpErrorCount++;
                                    if (instance.getActivity() != null) {
                                        instance.getActivity().runOnUiThread(new ActionRunnable(instance, 4));
                                    }
                                }
                                break;
                            case 6:
                            case 15:
                                CWStateMachine.getInstance().cancelRequest(instance.requestId);
                                instance.dismissFingerprintDialog();
                                break;
                            case 7:
                            case 9:
                            case 13:
                                break;
                            default:
                                instance.dismissFingerprintDialog();
                        }

                        // Unlike the 1004 branch, reaching five failures here only cancels the
                        // request and closes the dialog, with no PIN-only retry.
                        if (instance.fpErrorCount >= 5 && instance.fpAuthDialog != null) {
                            Log.d(TAG, "onResponse() fpErrorCnt = " + instance.fpErrorCount + " reqId = " + instance.requestId);

                            Toast.makeText(
                                    new ContextThemeWrapper(ContextHolder.context, android.R.style.Theme_DeviceDefault_Light)
                                    , instance.getString(R.string.toast_fingerprint_failed_five_times), Toast.LENGTH_SHORT).show();
                            CWStateMachine.getInstance().cancelRequest(instance.requestId);
                            instance.dismissFingerprintDialog();
                        }
                        break;
                }
                // Runs after the switch, so every negative error code for token 1005, including
                // -12 and -5 handled above, also posts action 4.
                if (errorCode < 0 && instance.getActivity() != null) {
                    instance.getActivity().runOnUiThread(new ActionRunnable(instance, 4));
                }
            }
        }
    }
}
