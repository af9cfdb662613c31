/*
 * Drives the about screen, which shows the version with an optional developer-mode suffix, the
 * update status and links. On view creation it asks the state machine for a forced version check,
 * and StateMachineListener updates the labels from the reply. requestStateMachine starts a
 * developer-mode request whose replies go to StateMachineListenerFpAuth, which opens and tracks a
 * fingerprint dialog and on success stores DEVELOPER_MODE and redraws the version. The listeners
 * share binding, fpDialog, fpErrorCount and requestId with the fragment, and onAttach must set
 * context before updateVersionInfo can fill in the version.
 */
package com.samsung.android.coldwalletservice.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Messenger;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.samsung.android.coldwalletservice.R;
import com.samsung.android.coldwalletservice.appupdate.galaxyapps.AppUpdateChecker;
import com.samsung.android.coldwalletservice.auth.AuthenticationUtils;
import com.samsung.android.coldwalletservice.auth.FpStatus;
import com.samsung.android.coldwalletservice.common.CWFeature;
import com.samsung.android.coldwalletservice.common.ContextHolder;
import com.samsung.android.coldwalletservice.common.Registry;
import com.samsung.android.coldwalletservice.common.analytics.SamsungAnalyticsLog;
import com.samsung.android.coldwalletservice.databinding.SettingsAboutcwBinding;
import com.samsung.android.coldwalletservice.service.FCMUtils;
import com.samsung.android.coldwalletservice.sm.CWStateMachine;
import com.samsung.android.coldwalletservice.utils.Log;
import com.samsung.android.coldwalletservice.view.CWServiceCallback;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.AboutClickListener;

public class CWAboutFragment extends CWBaseFragment {
    /**
     * Set in onCreateView; the static helpers and both listeners read it, so they rely on the view
     * having been created.
     */
    public SettingsAboutcwBinding binding;
    /**
     * Captured in onAttach; updateVersionInfo leaves the label untouched while this is still null.
     */
    public Context context;
    public final String TAG = getClass().getSimpleName();
    /**
     * Reset to 0 whenever a new fingerprint dialog opens and raised on each status 2 message while
     * it shows; reaching 5 ends the request.
     */
    public int fpErrorCount;
    /**
     * Stays -1 until the hosting activity stores the id returned by requestStateMachine;
     * cancelRequest uses it to stop the pending fingerprint request.
     */
    public int requestId = -1;
    public int pendingState = 0;
    /**
     * Created once and kept across view re-creation, because onCreateView only builds it when
     * null.
     */
    public StateMachineListener stateListener;
    public CWAuthFpDialog fpDialog;
    public StateMachineListenerFpAuth fpAuthListener;

    @Override
    public final String getScreenId() {
        return "BK016";
    }


    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = (SettingsAboutcwBinding) DataBindingUtil.b(container, inflater, R.layout.settings_aboutcw);
        setHasOptionsMenu(true);

        if (CWFeature.isStgTest()) {
            binding.versionText.setTextColor(getResources().getColor(R.color.colorDisableBackground));
            Object tokenLock = FCMUtils.tokenSyncObj;
            HashMap<String, Boolean> topicList = FCMUtils.parseTopicList(
                    Registry.prefs.getString("fcm.subscribe.to.topic.list", null));
            ArrayList<String> topicKey = topicList == null ? null : new ArrayList<>(topicList.keySet());
            if (topicKey != null) {
                String topic = String.join(",", topicKey);
                binding.copyrightText.setText(topic);
            }
        }

        binding.versionText.setOnClickListener(new AboutClickListener(this, 0));

        // This touch listener always returns false, so the version text receives both the
        // long-press handling and the click listener set above.
        binding.versionText.setOnTouchListener(new AboutVersionTouchListener(this));

        binding.licenseButton.setOnClickListener(new SendLogClickListener(this));

        binding.rateButton.setOnClickListener(new AboutClickListener(this, 1));
        binding.termsButton.setOnClickListener(new AboutClickListener(this, 2));
        binding.privacyButton.setOnClickListener(new AboutClickListener(this, 3));

        // Runs after the listeners are wired, so the label shows a version before any state
        // machine reply arrives.
        updateVersionInfo();

        if (stateListener == null) {
            stateListener = new StateMachineListener(TAG, this);
        }

        if (fpAuthListener == null) {
            fpAuthListener = new StateMachineListenerFpAuth(TAG, this);
        }

        // Starting with showLicense true blocks the long-press on the version text until a
        // version-check reply clears it.
        binding.setShowLicense(true);
        binding.setShowAbout(false);
        binding.setShowPolicy(false);

        Bundle b = new Bundle();
        // The Messenger routes the state machine's reply to stateListener, which acts only on
        // msgType 1000.
        b.putParcelable("internal_callback", new Messenger(stateListener));
        CWStateMachine.getInstance().requestForcedAppVersionCheck(b, null);

        return binding.getRoot();
    }

    @Override
    public final void onResume() {
        super.onResume();
        SamsungAnalyticsLog.sendFragmentScreenView(this);
    }

    @Override
    public final boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Only action_button is handled here; every item, handled or not, still reaches super.
        switch (item.getItemId()) {
            case R.id.action_button:
                SamsungAnalyticsLog.sendFragmentEvent(this, "BK0043");

                // When detached from an activity, the URI becomes just "package:" with no name.
                String packageName = getActivity() != null ? getActivity().getApplicationContext().getPackageName() : "";

                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse("package:" + packageName));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // A failed launch is only printed, so the menu tap cannot crash the screen.
                try {
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final boolean onBackKey() {
        // Returning false when detached lets the caller handle the back key itself.
        if (activity == null) {
            Log.warn(TAG, "onBackKey() activity has been detached");
            return false;
        }

        activity.popFragment();
        return true;
    }

    /**
     * Each call wraps a fresh StateMachineListenerFpAuth rather than the cached field, and the
     * returned id is what cancelRequest later needs. The hosting activity passes 1 when a
     * fingerprint is enrolled and enabled, and 8 otherwise.
     */
    public final int requestStateMachine(int msgType) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("internal_callback", new Messenger(new StateMachineListenerFpAuth(TAG, this)));
        return CWStateMachine.getInstance().requestEnableDeveloperMode(msgType, bundle);
    }

    /**
     * Reads versionName from the package manager and falls back to "Unknown" if the lookup fails.
     * If the DEVELOPER_MODE preference is true, " (Developer Mode)" is appended to the formatted
     * about_version string.
     */
    public final void updateVersionInfo() {
        String version = "Unknown";

        if (context == null) {
            return;
        }

        if (context != null) {
            try {
                PackageInfo info = context.getApplicationContext().getPackageManager().getPackageInfo(
                        context.getApplicationContext().getPackageName(), 0);
                version = info.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                Log.warn(TAG, "getVersionInfo :" + e.getMessage());
            }
        }

        boolean isDeveloperMode = Registry.prefs.getBoolean("DEVELOPER_MODE", false);
        String versionString = getString(R.string.about_version, version) + (isDeveloperMode ? " (Developer Mode)" : "");
        binding.appNameText.setText(versionString);
    }

    /**
     * Safe to call repeatedly: it nulls fpDialog after dismissing, so the attempt-limit check that
     * requires a non-null dialog cannot fire twice.
     */
    public static void dismissFpDialog(CWAboutFragment fragment) {
        AppCompatDialog dialog = fragment.fpDialog;
        if (dialog != null) {
            dialog.dismiss();
            fragment.fpDialog = null;
        }
    }

    /**
     * Does nothing once detached from activity or context. Otherwise it always refreshes the
     * version text before changing the status label.
     */
    public static void updateVersionStatus(CWAboutFragment fragment, int resultCode) {
        if (fragment.getActivity() == null || fragment.getContext() == null) {
            return;
        }

        fragment.updateVersionInfo();

        // 1: up to date, 2: update available, -1: check failed, other values leave the label as it is
        switch (resultCode) {
            case 1:
                // The rate button appears only in case 2; cases 1 and -1 hide it.
                fragment.binding.rateButton.setVisibility(View.GONE);
                fragment.binding.versionLabel.setTextColor(fragment.getResources().getColor(R.color.colorPrimaryText, null));
                fragment.binding.versionLabel.setText(fragment.getString(R.string.about_status_latest));
                break;
            case 2:
                fragment.binding.rateButton.setVisibility(View.VISIBLE);
                fragment.binding.versionLabel.setTextColor(fragment.getResources().getColor(R.color.colorPrimaryText, null));
                fragment.binding.versionLabel.setText(fragment.getString(R.string.about_status_out_of_date));
                break;
            case -1:
                fragment.binding.rateButton.setVisibility(View.GONE);
                fragment.binding.versionLabel.setTextColor(fragment.getResources().getColor(R.color.colorErrorText, null));
                fragment.binding.versionLabel.setText(fragment.getString(R.string.about_status_unknown));
                break;
        }
    }

    @Override
    public final void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Stored so updateVersionInfo can reach the package manager before any view exists.
        this.context = context;
    }

    @Override
    public final void setupActionBar() {
        super.setupActionBar();

        if (actionBar != null && getActivity() != null) {
            // Uses the primary background colour and an empty title, then forces the bar visible.
            actionBar.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.color.colorPrimaryBackground));
            actionBar.setTitle("");
            actionBar.show();
        }
    }

    @Override
    public final void onCreateOptionsMenu(@NonNull Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // Inflates the menu that supplies action_button, handled in onOptionsItemSelected.
        inflater.inflate(R.menu.appinfo, menu);
    }

    public static class StateMachineListener extends CWServiceCallback<CWAboutFragment> {
        public StateMachineListener(String tag, Object ref) {
            super(tag, ref);
        }

        /**
         * Once true it stays true for this listener. A later reply that falls through to the final
         * branch then passes 0 to updateVersionStatus, which refreshes the version text but keeps
         * the earlier status label.
         */
        public boolean appUpdateHandled = false;

        @Override
        public final void onResponse(CWAboutFragment fragment, int reqId, int msgType, int errCode, @Nullable Bundle whatMsg, @Nullable Bundle respData) {
            // Replies of any other message type are ignored.
            if (msgType == 1000) {
                if (fragment.activity == null || fragment.isDetached()) {
                    Log.e(TAG, "onResponse() mColdWallet is null");
                    return;
                }

                // Codes -15 and -28 show the unknown status in the error colour and clear
                // showLicense, which enables the long-press.
                if (errCode == -15 ||
                        errCode == -28) {
                    updateVersionStatus(fragment, -1);
                    Log.e(TAG, "onResponse() check app version failed handled by UI, errorCode = " + errCode);
                    appUpdateHandled = true;
                    fragment.binding.setShowLicense(false);
                } else if (fragment.activity.handleCommonErrorCode(reqId, errCode, "BK016", respData, false)) {
                    Log.e(TAG, "onResponse() handleCommonErrorCode = " + errCode);
                } else {
                    // Code 14 with an update reported available shows out-of-date but leaves
                    // showLicense set. Trace: a first reply of 14 with an update sets status 2; a
                    // later reply with code 0 passes 0, keeps that label and clears showLicense.
                    if (errCode == 14 && AppUpdateChecker.isUpdateAvailable()) {
                        updateVersionStatus(fragment, 2);
                        appUpdateHandled = true;
                    } else {
                        if (!appUpdateHandled) {
                            updateVersionStatus(fragment, 1);
                        } else {
                            updateVersionStatus(fragment, 0);
                        }
                        fragment.binding.setShowLicense(false);
                    }
                }
            }
        }

    }

    public static class StateMachineListenerFpAuth extends CWServiceCallback<CWAboutFragment> {
        public StateMachineListenerFpAuth(String tag, Object ref) {
            super(tag, ref);
        }

        public static final int REQUEST_TYPE = 0;

        /**
         * Checks run in this order: detachment, then the activity's common error handler, then the
         * errCode cases below.
         */
        public final void handleFpResponse(CWAboutFragment fragment, int reqId, int errCode, @Nullable Bundle respData) {
            if (fragment.activity == null || fragment.isDetached()) {
                Log.e(TAG, "onResponse() mColdWallet is null");
                return;
            }

            if (fragment.activity.handleCommonErrorCode(reqId, errCode, "BK016", respData, false)) {
                Log.e(TAG, "onResponse() handleCommonErrorCode = " + errCode);
                return;
            }

            switch (errCode) {
                case -1:
                    // Code -1 opens the secure UI failure dialog for this screen.
                    fragment.activity.showTuiFailDialog("BK016", respData);
                    break;
                case 0:
                    // Success persists developer mode, and the version label is redrawn so the
                    // suffix appears at once.
                    Registry.putBoolean("DEVELOPER_MODE", true);
                    fragment.updateVersionInfo();
                    break;
                case -5:
                    // The fingerprint dialog closes before the confirm dialog opens, so the two
                    // never show together.
                    dismissFpDialog(fragment);
                    fragment.activity.showConfirmDialog(new DismissDialogListener(0));
                    break;
                case 10:
                    // Status updates require respData to carry key_fp_status and key_fp_message,
                    // and assume it is non-null.
                    int fpStatus2 = respData.getInt("key_fp_status");
                    String fpMsg2 = respData.getString("key_fp_message");
                    Log.debug(TAG, "onResponse() fpStatus=" + FpStatus.getStatusString(fpStatus2) + " fpMessage=" + fpMsg2);

                    switch (fpStatus2) {
                        case 12:
                            Dialog dialog = fragment.fpDialog;
                            // Avoid multiple dialog
                            if (dialog != null && dialog.isShowing()) {
                                break;
                            }

                            if (fragment.getActivity() != null) {
                                // Falls back to 0 when the window insets are unavailable, and
                                // passes the bottom stable inset to the dialog.
                                int insetBottom = fragment.getView().getRootWindowInsets() != null
                                        ? fragment.getView().getRootWindowInsets().getStableInsetBottom()
                                        : 0;
                                Dialog dialog1 = fragment.fpDialog;
                                if (dialog1 != null && dialog1.isShowing()) {
                                    fragment.fpDialog.dismiss();
                                    fragment.fpDialog = null;
                                }

                                int fpType = AuthenticationUtils.getSensorPosition();
                                // A negative sensor position means no dialog is created, even
                                // though the request stays open.
                                if (fpType >= 0) {
                                    fragment.fpDialog = new CWAuthFpDialog(fragment.getActivity(), fpType, true, "BK014", insetBottom);
                                    fragment.fpDialog.findViewById(R.id.fp_dialog_bottom_bar);
                                    fragment.fpDialog.callback = new AboutFpDialogCallback(fragment);
                                    // Each new dialog starts a fresh attempt count.
                                    fragment.fpErrorCount = 0;
                                    fragment.fpDialog.show();
                                }
                            }

                            break;
                        case 2:
                            // A failure message counts toward the limit only while the dialog is
                            // on screen.
                            if (fragment.fpDialog != null && fragment.fpDialog.isShowing()) {
                                fragment.fpDialog.showMessage(fpMsg2);
                                fragment.fpErrorCount++;
                            }
                            break;
                        // Statuses 6, 9, 15 and any unlisted value cancel the request and close
                        // the dialog; status 7 only closes it, and status 13 changes nothing.
                        case 6:
                        case 9:
                        case 15:
                            CWStateMachine.getInstance().cancelRequest(fragment.requestId);
                            dismissFpDialog(fragment);
                            break;
                        case 7:
                            dismissFpDialog(fragment);
                            break;
                        case 13:
                            break;
                        default:
                            CWStateMachine.getInstance().cancelRequest(fragment.requestId);
                            dismissFpDialog(fragment);
                            break;
                    }

                    // Too many failed fingerprint attempts: give up on the request
                    if (fragment.fpErrorCount >= 5 && fragment.fpDialog != null) {
                        Log.debug(TAG, "onResponse() fpErrorCnt >= MAX_FINGER_TRY, MSG_EXTERNAL_OP_SELECT_USE_PIN, reqId = " + fragment.requestId);

                        // Builds the toast from a themed wrapper around the held application
                        // context rather than from the fragment's activity.
                        Context context = new ContextThemeWrapper(ContextHolder.context, android.R.style.Theme_DeviceDefault_Light);
                        Toast.makeText(context, fragment.getString(R.string.dialog_message_fingerprint_attempts_exceeded_toast), Toast.LENGTH_SHORT).show();

                        dismissFpDialog(fragment);
                        CWStateMachine.getInstance().cancelRequest(fragment.requestId);
                    }


                    break;
                default:
                    break;
            }
        }

        @Override
        public final void onResponse(CWAboutFragment ref, int reqId, int msgType, int errCode, @Nullable Bundle whatMsg, @Nullable Bundle respData) {
            // msgType and whatMsg are dropped, so every reply is treated as a developer-mode
            // response.
            handleFpResponse(ref, reqId, errCode, respData);
        }
    }

}
