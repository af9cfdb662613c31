/*
 * Entry activity that controls access to the intro screen. onCreate stops after a non-cancelable
 * notice on an unsupported device, and also stops when NetworkUtil.showNetworkErrorPopup returns
 * false. On a first start with no fragments, it clears the terms update key, shows
 * CWHomeIntroFragment and requests a forced app version check. The reply arrives in
 * StateMachineListener, which may update the intro fragment's button and then passes the codes to
 * the common error handler. Back presses are offered to the current fragment first, and any
 * configuration change closes the activity.
 */
package com.samsung.android.coldwalletservice.ui;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Messenger;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.samsung.android.coldwalletservice.R;
import com.samsung.android.coldwalletservice.common.CWFeature;
import com.samsung.android.coldwalletservice.common.Registry;
import com.samsung.android.coldwalletservice.common.util.NetworkUtil;
import com.samsung.android.coldwalletservice.utils.Log;
import com.samsung.android.coldwalletservice.view.CWServiceCallback;

import java.util.Objects;

import unnamed.DialogClickHandler;

public class CWIntroActivity extends CWBaseActivity {
    public static final int initialState = 0;
    /**
     * Holds the unsupported-device notice once it is created; onCreate checks it so a notice that
     * is showing is not replaced.
     */
    public AlertDialog unsupportedCarrierDialog = null;

    /**
     * Receives the version-check reply through the Messenger built in onCreate; onResponse gets
     * the activity as its first argument.
     */
    public static class StateMachineListener extends CWServiceCallback<CWIntroActivity> {
        public StateMachineListener(String tag, CWIntroActivity object) {
            super(tag, object);
        }

        @Override
        public final void onResponse(CWIntroActivity activity, int err, int requestId, int state, Bundle body, Bundle state2) {
            // Only replies with request id 1000 are acted on; all others are ignored.
            if (requestId == 1000) {
                // State 4 while the intro fragment is current passes false to its
                // updateButtonState before the common handling runs.
                if (state == 4 && activity.getCurrentFragment() instanceof CWHomeIntroFragment) {
                    Log.d(this.TAG, "onResponse() TOKEN_CHECK_APP_VERSION as IN_PROGRESS_DISMISS_PROGRESS");
                    ((CWHomeIntroFragment) activity.getCurrentFragment()).updateButtonState(false);
                }
                // Runs for every request-1000 reply, whatever the state. body must not be null, or
                // getString throws.
                activity.handleCommonErrorCode(err, state, body.getString("extra_screen_id"), state2, true);
            }
        }
    }

    @Override
    public final void onPreInitialize() {
        // Closes this activity and the activities below it in the task that share its affinity.
        finishAffinity();
    }

    @Override
    public final void onActivityResult(int reqCode, int result, Intent data) {
        super.onActivityResult(reqCode, result, data);
        Log.d(this.logTag, "onActivityResult() reqCode=" + reqCode + " result=" + result);
        // Request code 0 matches the code CreateWalletClickListener and RecoverWalletClickListener
        // use. Result -1 (RESULT_OK) closes this activity, result 1 pops the current fragment, and
        // any other result changes nothing.
        if (reqCode == 0) {
            if (result == -1) {
                finish();
            } else if (result == 1) {
                popFragment();
            }
        }
    }

    @Override
    public final void onBackPressed() {
        Fragment currentFragment = this.fragmentManager.findFragmentById(R.id.fragment_container);
        Objects.toString(currentFragment);
        this.fragmentManager.executePendingTransactions();
        // A fragment that implements BackKeyHandler can consume the key by returning true.
        // Otherwise, including when there is no fragment, the activity finishes with result code
        // 1.
        if (currentFragment instanceof BackKeyHandler && ((BackKeyHandler) currentFragment).onBackKey()) {
            return;
        }
        setResult(1);
        finish();
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Any configuration change closes the activity instead of keeping it on screen.
        finish();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        this.logTag = "CWIntroActivity";
        super.onCreate(bundle);

        // An unsupported device gets only the notice; it never reaches the network check or the
        // fragment setup.
        if (!CWFeature.isSupportedDevice()) {
            if (isFinishing()) {
                Log.d(this.logTag, "activity is finishing");
            } else {
                Dialog dialog = this.unsupportedCarrierDialog;
                // An already visible popup is left as it is
                if (dialog == null || !dialog.isShowing()) {
                    // A notice that exists but is hidden is dismissed and dropped before a new one
                    // is built.
                    if (dialog != null) {
                        this.unsupportedCarrierDialog.dismiss();
                        this.unsupportedCarrierDialog = null;
                    }
                    Log.d(this.logTag, "showUnsupportedCarrierPopUp() show");
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle(R.string.cw_dialog_title_title);
                    builder.setMessage(R.string.cw_dialog_message_desc);
                    builder.setNeutralButton(android.R.string.ok, new DialogClickHandler(this, 3));
                    this.unsupportedCarrierDialog = builder.create();
                    // Not cancelable, so back presses and taps outside do not dismiss it; the
                    // neutral button is the way out.
                    this.unsupportedCarrierDialog.setCancelable(false);
                    this.unsupportedCarrierDialog.show();
                }
            }
            return;
        } else if (!NetworkUtil.showNetworkErrorPopup(this, new IntroNetworkErrorListener(this))) {
            return;
        }

        // Runs before the check below, so progress is turned off even when fragments already
        // exist.
        progressEnabled = false;
        // Only a fragment manager with no fragments gets the intro fragment and the version check,
        // so neither is added twice.
        if (!this.fragmentManager.getFragments().isEmpty()) {
            return;
        }
        Log.d("TncUtil", "updateLatestRemoteKey() r=null");
        // Writes null under the terms update key.
        Registry.putString("terms.agreed.update.key", null);
        replaceFragment(new CWHomeIntroFragment());
        Bundle args = new Bundle();
        // Wraps StateMachineListener in a Messenger so the reply to this request reaches
        // onResponse; the second bundle tags the request with screen id BK001.
        args.putParcelable("internal_callback", new Messenger(new StateMachineListener(this.logTag, this)));
        Bundle bundle2 = new Bundle();
        bundle2.putString("extra_screen_id", "BK001");
        this.stateMachine.requestForcedAppVersionCheck(args, bundle2);
    }

    @Override
    public final boolean canShowTermsDialog() {
        return false;
    }
}
