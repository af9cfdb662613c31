/*
 * Runs the fingerprint verification step of setup. In onResume the fragment registers itself as
 * the setup activity's fingerprintStatus and it clears that in onPause, so handleBundle gets
 * status bundles only while resumed. Window focus changes and the back key send pause or resume
 * codes to the activity. Status 7 stores SETTING_FINGERPRINT as true and calls navigateNext, which
 * picks the next screen from the Token argument; five status 2 failures also lead to navigateNext.
 */
package com.samsung.android.coldwalletservice.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.databinding.DataBindingUtil;

import com.samsung.android.coldwalletservice.R;
import com.samsung.android.coldwalletservice.auth.AuthenticationUtils;
import com.samsung.android.coldwalletservice.common.Registry;
import com.samsung.android.coldwalletservice.common.analytics.SamsungAnalyticsLog;
import com.samsung.android.coldwalletservice.databinding.SetupFpAuthBinding;
import com.samsung.android.coldwalletservice.model.FpStatusInterface;
import com.samsung.android.coldwalletservice.utils.Log;

import unnamed.ClickDispatcher;
import unnamed.MathStringUtils;
import unnamed.StringUtils;

public class CWHomeSetupVerifyFPFragment extends CWBaseFragment implements FpStatusInterface {

    public final String tag = getClass().getSimpleName();
    public SetupFpAuthBinding binding;
    /**
     * Reset in onCreateView and raised only by status 2; reaching 5 moves setup on.
     */
    public int fpErrorCount;
    /**
     * Kept so that onDestroyView can remove the exact listener instance it registered.
     */
    private ViewTreeObserver.OnWindowFocusChangeListener focusChangeListener;

    @Override
    public final String getScreenId() {
        return "BK002";
    }

    @Override
    public final boolean onBackKey() {
        // The back key sends the same code as a focus loss, then returns false so the key is left
        // to the activity.
        Log.info(tag, "onBackKey() MSG_EXTERNAL_FP_AUTH_PAUSE CWSetupActivity will show Exit pop up");
        ((CWSetupActivity) activity).sendUserResponse(200014);
        return false;
    }

    @Override
    public final void setupActionBar() {
        super.setupActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.setup_fp_auth_cw_actionbar_title);
            actionBar.show();
        }
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = (SetupFpAuthBinding) DataBindingUtil.b(container, inflater, R.layout.setup_fp_auth);

        fpErrorCount = 0;

        binding.back.setOnClickListener(new ClickDispatcher(this, 3));

        focusChangeListener =
                hasFocus -> {
                    if (!hasFocus) {
                        // pause fingerprint auth
                        ((CWSetupActivity) activity).sendUserResponse(200014);
                    } else {
                        // resume fingerprint auth
                        ((CWSetupActivity) activity).sendUserResponse(200013);
                    }
                };
        binding.getRoot().getViewTreeObserver().addOnWindowFocusChangeListener(focusChangeListener);

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Without this removal, the view tree observer would keep calling the lambda, and so the
        // activity, after the view is gone.
        if (binding != null && focusChangeListener != null) {
            binding.getRoot().getViewTreeObserver().removeOnWindowFocusChangeListener(focusChangeListener);
            focusChangeListener = null;
        }
        super.onDestroyView();
    }

    @Override
    public final void onPause() {
        super.onPause();
        CWSetupActivity setupActivity = (CWSetupActivity) activity;
        Log.debug(setupActivity.logTag, "unregisterFpStatusListener()");
        // With the field cleared, status bundles stop reaching this fragment until onResume
        // registers it again.
        setupActivity.fingerprintStatus = null;

        // The same sensor-position check as in onResume, so the XOR flips the bits only on the
        // devices where onResume set them.
        int authType = AuthenticationUtils.getSensorPosition();
        if (authType == 2) {
            // toggles the extra system UI flags set in onResume
            int visibility = activity.getWindow().getDecorView().getSystemUiVisibility() ^ 0x1200000;
            activity.getWindow().getDecorView().setSystemUiVisibility(visibility);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        SamsungAnalyticsLog.sendFragmentScreenView(this);

        CWSetupActivity setupActivity = (CWSetupActivity) activity;
        Log.debug(setupActivity.logTag, "registerFpStatusListener()");
        setupActivity.fingerprintStatus = this;

        int authType = AuthenticationUtils.getSensorPosition();
        if (authType == 2) {
            // OR adds the bits and keeps the other flags; the XOR in onPause removes the same bits
            // again.
            int visibility = activity.getWindow().getDecorView().getSystemUiVisibility() | 0x1200000;
            activity.getWindow().getDecorView().setSystemUiVisibility(visibility);
        }
    }

    public final void navigateNext() {
        // Without arguments nothing happens, and not even code 200015 is sent.
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        ((CWSetupActivity) activity).sendUserResponse(200015);
        // Tokens 1001 and 1002 open the empty home screen. Token 1000 either sends code 200005 to
        // the activity, when entered from the single package named below, or opens the recovery
        // phrase screen. Any other token sends 200015 and does not navigate.
        int stateMachineToken = bundle.getInt("Token");
        if (stateMachineToken == 1001) {
            activity.replaceFragment(new CWHomeEmptyFragment());
        } else if (stateMachineToken == 1000) {
            String fromApp = activity.getIntent().getStringExtra("key_enter_from");
            if ("com.sktelecom.myinitial".equals(fromApp)) {
                ((CWSetupActivity) activity).sendUserResponse(200005);
            } else {
                activity.replaceFragment(new CwSelectBackupRecoveryPhraseFragment());
            }
        } else if (stateMachineToken == 1002) {
            activity.replaceFragment(new CWHomeEmptyFragment());
        }
    }

    @Override
    public final void handleBundle(Bundle bundle) {
        int fpStatus = bundle.getInt("key_fp_status");
        String fpMsg = bundle.getString("key_fp_message");
        // The first switch only builds the log text; statuses it does not list, such as 15, are
        // logged as unknown with their number.
        StringBuilder builder = new StringBuilder("onFpStatusChanged status=");
        String statusName;
        switch (fpStatus) {
            case 0:
                statusName = "FINGER_NOT_SUPPORTED";
                break;
            case 1:
                statusName = "FINGER_NOT_REGISTERD";
                break;
            case 2:
                statusName = "FINGER_AUTHENTICATION_FAILED";
                break;
            case 4:
                statusName = "FINGER_TIMEOUT_FAILED";
                break;
            case 5:
                statusName = "FINGER_QUALITY_FAILED";
                break;
            case 6:
                statusName = "FINGER_RESULT_FAIL";
                break;
            case 7:
                statusName = "FINGER_RESULT_SUCCESS";
                break;
            case 8:
                statusName = "AUTH_OVER_MAX_TRY";
                break;
            case 9:
                statusName = "FINGER_USER_CANCELED";
                break;
            case 10:
                statusName = "FINGER_STATUS_REMOVED";
                break;
            case 12:
                statusName = "FINGER_RESUME";
                break;
            case 13:
                statusName = "FINGER_READY";
                break;
            case 14:
                statusName = "FINGER_SENSOR_TROUBLE";
                break;
            default:
                statusName = MathStringUtils.concat(fpStatus, "FINGER_RESULT_UNKNOWN, st=");
                break;
        }
        String logMessage = StringUtils.appendAll(builder, statusName, " err=", fpMsg);
        Log.debug(tag, logMessage);

        // The second switch acts on the status. Statuses 0 and 15 clear the fingerprint setting
        // and end setup, and statuses not listed change nothing.
        switch (fpStatus) {
            case 7:
                // The setting becomes true only on status 7; statuses 2 and 5 write false.
                Registry.putBoolean("SETTING_FINGERPRINT", true);
                navigateNext();
                break;
            case 15:
                Registry.putBoolean("SETTING_FINGERPRINT", false);
                activity.finishActivity();
                break;
            case 0:
                Registry.putBoolean("SETTING_FINGERPRINT", false);
                activity.finishActivity();
                break;
            case 2:
                Registry.putBoolean("SETTING_FINGERPRINT", false);
                // Only status 2 counts as a failure; status 5 shows its message without counting.
                fpErrorCount++;
                binding.subDescription.setText(fpMsg);
                break;
            case 5:
                Registry.putBoolean("SETTING_FINGERPRINT", false);
                binding.subDescription.setText(fpMsg);
                break;
            default:
                // do nothing
                break;
        }

        // Too many failed fingerprint attempts: move on
        if (fpErrorCount >= 5) {
            // The check runs after every bundle. Example: a fifth status 2 makes the count 5, so
            // the toast appears and navigateNext runs just as it does on success, but with
            // SETTING_FINGERPRINT left false.
            Log.debug(tag, "fpErrorCnt = " + fpErrorCount);
            Context context = new ContextThemeWrapper(getActivity(), android.R.style.Theme_DeviceDefault_Light);
            Toast.makeText(context, getString(R.string.fp_status_max_limit_over), Toast.LENGTH_SHORT).show();
            navigateNext();
        }
    }
}
