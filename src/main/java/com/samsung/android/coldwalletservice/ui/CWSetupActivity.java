/*
 * Runs one wallet setup flow per launch, but only when no wallet id is stored. onCreate hands the
 * state machine a request whose internal_callback Messenger wraps a StateMachineListener, and
 * keeps the returned id in requestId. Each result reaches StateMachineListener.onResponse, which
 * picks the next fragment, dialog or finish from the opcode and the error code. The same requestId
 * ties later steps to that request: sendUserResponse replies on it, the exit dialog's confirm
 * button carries it, and a configuration change cancels it. requestId is kept across recreation
 * through the saved instance state, and timeoutDialog is shared between the timeout popup and
 * onDestroy.
 */
package com.samsung.android.coldwalletservice.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Messenger;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.samsung.android.coldwalletservice.R;
import com.samsung.android.coldwalletservice.auth.FingerprintController;
import com.samsung.android.coldwalletservice.common.Registry;
import com.samsung.android.coldwalletservice.model.FpStatusInterface;
import com.samsung.android.coldwalletservice.sm.CWOperation;
import com.samsung.android.coldwalletservice.utils.Log;
import com.samsung.android.coldwalletservice.view.CWServiceCallback;

import unnamed.DialogClickHandler;
import unnamed.DialogDismissListener;
import unnamed.StateMachineClickListener;
import unnamed.WalletUtils;

/**
 * Hosts wallet setup. req_code picks the flow: 1000 sends an InitWallet operation, 1001 calls
 * requestRestoreWallet and 1002 calls requestUseSavedWallet. Results come back through
 * StateMachineListener.
 */
public class CWSetupActivity extends CWBaseActivity {
    /**
     * Id of the state machine request this activity started. -1 means none, and it is also the
     * value after restoring a bundle that lacks the key.
     */
    public int requestId = -1;
    /**
     * A Handler-backed callback, because it is wrapped in the internal_callback Messenger. State
     * machine results for the request therefore arrive as messages handled by onResponse.
     */
    public StateMachineListener listener;
    /**
     * Popup built by showTimeoutResetWalletPopup. It is kept so that the next popup or onDestroy
     * can dismiss it.
     */
    public AlertDialog timeoutDialog;
    /**
     * When non-null, it receives the spec bundle of every code 10 response, in all three flows.
     */
    public FpStatusInterface fingerprintStatus;


    @Override
    public final void onSaveInstanceState(Bundle outState) {
        WalletUtils.logWithValue(new StringBuilder("onSaveInstanceState STATE_REQUEST_ID = stateRequestIdmReqID = "), requestId, logTag);
        super.onSaveInstanceState(outState);
        // The id is saved under stateRequestId so a recreated activity can keep answering the same
        // request instead of falling back to -1.
        outState.putInt("stateRequestId", requestId);
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        WalletUtils.logWithValue(new StringBuilder("onRestoreInstanceState STATE_REQUEST_ID = stateRequestIdmReqID = "), requestId, logTag);
        super.onRestoreInstanceState(savedInstanceState);
        // Falls back to -1 when the bundle has no stateRequestId entry.
        requestId = savedInstanceState.getInt("stateRequestId", -1);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        logTag = "CWSetupActivity";
        super.onCreate(savedInstanceState);

        listener = new StateMachineListener(logTag, this);

        // Cancelled is the default result. Only RESULT_OK from onActivityResult, or result 1 after
        // error code 6, replaces it.
        setResult(RESULT_CANCELED);
        // A non-empty stored wallet.uuid counts as an existing wallet, and in that case no setup
        // request is started.
        boolean exist = !TextUtils.isEmpty(Registry.preferences.getString("wallet.uuid", ""));
        Intent intent = getIntent();
        // A missing req_code reads as 0, which matches no case. Nothing is then requested and
        // requestId stays -1.
        int reqCode = intent.getIntExtra("req_code", 0);

        if (!exist) {
            Bundle options;
            switch (reqCode) {
                case 1000:
                    options = new Bundle();
                    // Results for this request are delivered through this Messenger to the
                    // listener.
                    options.putParcelable("internal_callback", new Messenger(listener));
                    // The init flow builds its operation by hand. The id is drawn first, the
                    // operation is marked stage 1, awaiting the user and not from an external app,
                    // and the id is stored only after enqueueing.
                    int initRequestId = stateMachine.nextRequestId();
                    CWOperation.InitWallet operation = new CWOperation.InitWallet(1000, options, initRequestId, null);
                    operation.stage = 1;
                    operation.awaitingUser = true;
                    operation.fromExternalApp = false;
                    stateMachine.enqueueOperation(operation);
                    requestId = initRequestId;
                    break;
                case 1001:
                    options = new Bundle();
                    options.putParcelable("internal_callback", new Messenger(listener));
                    // The restore and saved-wallet flows let the state machine build the operation
                    // and return its id.
                    requestId = stateMachine.requestRestoreWallet(options);
                    break;
                case 1002:
                    options = new Bundle();
                    options.putParcelable("internal_callback", new Messenger(listener));
                    requestId = stateMachine.requestUseSavedWallet(options);
                    break;
            }
        } else {
            // Wallet already exists: only restore the saved request id
            if (savedInstanceState != null) {
                onRestoreInstanceState(savedInstanceState);
            }
        }
    }

    @Override
    public final void onPreInitialize() {
        finish();
    }

    @Override
    public final void onReleaseResources() {
        finish();
    }

    @Override
    public final boolean canShowTermsDialog() {
        return false;
    }

    public final void sendUserResponse(int response) {
        WalletUtils.logIntMessage(response,"sendUserResponse() response : ",logTag);
        // Sends the user's choice to the state machine against requestId, with no extra data. The
        // listener uses it in the init flow for code 1 when the activity was entered from a
        // particular caller.
        stateMachine.sendMessageWithData(requestId, response, null);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.debug(logTag, "CWSetupActivity onActivityResult() req=" + requestCode + " result=" + resultCode);
        // Only RESULT_OK is acted on: it becomes this activity's result and ends setup. Any other
        // result leaves the activity open with its cancelled result.
        switch (resultCode) {
            case RESULT_OK:
                setResult(resultCode);
                finish();
                break;
        }
    }

    @Override
    public final void onBackPressed() {
        Fragment fragment = fragmentManager.findFragmentById(R.id.fragment_container);
        Log.debug(logTag, "onBackPressed() " + fragment + " getBackStackEntryCount : " + fragmentManager.getBackStackEntryCount());

        // A fragment that implements BackKeyHandler gets the key first. A true return means it
        // consumed the key, and no exit dialog is shown.
        if (fragment instanceof BackKeyHandler) {
            boolean result = ((BackKeyHandler) fragment).onBackKey();

            if (result) {
                return;
            }
        }

        // No dialog is built for an activity that is already going away.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // A showing info dialog absorbs the key. A stored but hidden one is dismissed and dropped
        // so the exit dialog can take its place.
        if (infoDialog != null) {
            if (infoDialog.isShowing()) {
                return;
            }
            infoDialog.dismiss();
            infoDialog = null;
        }
        Log.debug(logTag, "showExitSetupPopup() show");

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The short app name is filled into the exit question's format string.
        builder.setMessage(String.format(getString(R.string.exit_setup_query),getString(R.string.app_name_short)));
        // The confirm button is given requestId, and the cancel button a DialogDismissListener
        // with value 1.
        builder.setPositiveButton(R.string.exit_setup, new StateMachineClickListener(requestId));
        builder.setNegativeButton(R.string.cancel, new DialogDismissListener(1));
        infoDialog = builder.create();
        // Not cancelable, so only its two buttons close it.
        infoDialog.setCancelable(false);
        infoDialog.show();
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The new configuration is not redrawn; setup is abandoned instead. The request is
        // cancelled first, then the activity finishes.
        stateMachine.cancelRequest(requestId);
        finish();
    }

    @Override
    public final void onDestroy() {
        // A dialog still showing when the activity is destroyed would leak its window, so it is
        // dismissed and the reference is cleared.
        if (timeoutDialog != null && timeoutDialog.isShowing()) {
            timeoutDialog.dismiss();
        }
        timeoutDialog = null;

        super.onDestroy();
    }

    public static class StateMachineListener extends CWServiceCallback<CWSetupActivity> {
        public StateMachineListener(String tag, Object owner) {
            super(tag, owner);
        }

        @Override
        public final void onResponse(CWSetupActivity target, int requestId, int opcode, int errorCode, Bundle configInfo, Bundle spec) {
            CWSetupActivity owner = (CWSetupActivity) target;
            CWBaseFragment fragment = owner.getCurrentFragment();
            // With no current fragment the screen id is an empty string, so the dialogs below
            // still receive a non-null id.
            String fgId = fragment == null ? "" : fragment.getScreenId();

            if (errorCode == 6) {
                owner.showTuiFailDialog(fgId, spec);
                owner.setResult(1);
                return;
            }
            if (owner.handleCommonErrorCode(requestId, errorCode, fgId, spec, false)) {
                return;
            }

            // Opcodes match the req_code values used in onCreate. For example, opcode 1001 with
            // error 1 and no enrolled fingerprint shows CWHomeEmptyFragment, while opcode 1002
            // with error 1 has no case and finishes through default.
            switch (opcode) {
                case 1000:
                    switch (errorCode) {
                        case 0:
                            owner.replaceFragment(new CWHomeSetupCompleteFragment());
                            break;
                        case -2:
                            owner.finish();
                            break;
                        case -105:
                            owner.showAnalyticsDialog("BK003");
                            break;
                        case -7:
                        case -1:
                            owner.showTuiFailDialog(fgId, spec);
                            break;
                        case -5:
                            // Here -5 shows a confirm dialog whose listener is built with value 3.
                            // The restore and saved-wallet flows show the timeout popup instead.
                            owner.showConfirmDialog(new ActivityFinishClickListener(owner, 3));
                            break;
                        // Codes 14 and 2 cause no change in this flow.
                        case 14:
                            break;
                        case 1:
                            // Code 1 has three paths: fingerprint verification when one is
                            // enrolled and enabled, an automatic reply of 200005 when
                            // key_enter_from names one specific caller package, and otherwise the
                            // recovery phrase backup choice.
                            if (FingerprintController.hasFingerprintEnrolledAndEnabled()) {
                                showVerifyFingerprintFragment(owner, opcode);
                            } else if ("com.sktelecom.myinitial".equals(owner.getIntent().getStringExtra("key_enter_from"))) {
                                owner.sendUserResponse(200005);
                            } else {
                                owner.replaceFragment(new CwSelectBackupRecoveryPhraseFragment());
                            }
                            break;
                        case 10:
                            if (owner.fingerprintStatus != null) {
                                owner.fingerprintStatus.handleBundle(spec);
                            }
                            break;

                        case 2:
                            break;
                        default:
                            // Any code not listed is logged and ends setup.
                            Log.error(TAG, "StateMachineListener() unexpected errorCode ");
                            owner.finish();
                            break;
                    }
                    break;

                case 1001:
                    switch (errorCode) {
                        case 0:
                            owner.replaceFragment(new CWHomeSetupCompleteFragment());
                            break;
                        case -2:
                            owner.finish();
                            break;
                        case -105:
                            owner.showAnalyticsDialog("BK003");
                            break;
                        // Code -12 shows the retry limit dialog, as in the saved-wallet flow. Code
                        // -107 is handled only in restore, by showing the recovery phrase screen.
                        case -12:
                            owner.showRetryLimitDialog("BK003");
                            break;
                        case -107:
                            owner.replaceFragment(new CWHomeRecoveryPhraseFragment());
                            break;
                        case -7:
                        case -1:
                            owner.showTuiFailDialog(fgId, spec);
                            break;
                        case 14:
                            break;
                        case -5:
                            showTimeoutResetWalletPopup(owner);
                            break;
                        // Without an enrolled fingerprint, restore goes to CWHomeEmptyFragment
                        // rather than to a backup choice.
                        case 1:
                            if (FingerprintController.hasFingerprintEnrolledAndEnabled()) {
                                showVerifyFingerprintFragment(owner, opcode);
                            } else {
                                owner.replaceFragment(new CWHomeEmptyFragment());
                            }
                            break;

                        case 10:
                            if (owner.fingerprintStatus != null) {
                                owner.fingerprintStatus.handleBundle(spec);
                            }
                            break;

                        default:
                            Log.error(TAG, "StateMachineListener() unexpected errorCode ");
                            owner.finish();
                            break;
                    }
                    break;

                case 1002:
                    switch (errorCode) {
                        case 0:
                            owner.replaceFragment(new CWHomeSetupCompleteFragment());
                            break;
                        case 10:
                            if (owner.fingerprintStatus != null) {
                                owner.fingerprintStatus.handleBundle(spec);
                            }
                            break;
                        case -2:
                            owner.finish();
                            break;
                        case -105:
                            owner.showAnalyticsDialog("BK003");
                            break;
                        case -12:
                            owner.showRetryLimitDialog("BK003");
                            break;
                        case -7:
                        case -1:
                            owner.showTuiFailDialog(fgId, spec);
                            break;
                        case 14:
                            break;
                        case -5:
                            showTimeoutResetWalletPopup(owner);
                            break;
                        // Code 18 goes straight to fingerprint verification without checking
                        // enrollment. Code 1 has no case here, so it finishes through default.
                        case 18:
                            showVerifyFingerprintFragment(owner, opcode);
                            break;

                        default:
                            Log.error(TAG, "StateMachineListener() unexpected errorCode ");
                            owner.finish();
                            break;
                    }
                    break;
            }
        }

        public static void showVerifyFingerprintFragment(CWSetupActivity owner, int opcode) {
            // The opcode is passed as the Token argument, and the new fragment replaces the
            // current one.
            CWHomeSetupVerifyFPFragment fragment = new CWHomeSetupVerifyFPFragment();
            Bundle arg = new Bundle();
            arg.putInt("Token", opcode);
            fragment.setArguments(arg);
            owner.replaceFragment(fragment);
        }


    }

    /**
     * Used by the restore and saved-wallet flows for code -5. Nothing is shown while the owner is
     * finishing.
     */
    public static void showTimeoutResetWalletPopup(CWSetupActivity owner) {
        if (owner.isFinishing()) {
            return;
        }
        // A stored dialog, showing or not, is dismissed and cleared before a new one is
        // built.
        if (owner.timeoutDialog != null) {
            owner.timeoutDialog.dismiss();
            owner.timeoutDialog = null;
        }

        Log.debug(owner.logTag, "showTimeoutResetWalletPopup()");

        AlertDialog.Builder builder = new AlertDialog.Builder(owner);
        builder.setMessage(owner.getResources().getString(R.string.time_out_description));
        // OK is wired to a DialogClickHandler with value 7. Because the dialog cannot be
        // cancelled, that button is the only way to close it.
        builder.setPositiveButton(android.R.string.ok, new DialogClickHandler(owner, 7));
        builder.setCancelable(false);
        // Stored on the owner so that onDestroy or the next call can dismiss it.
        owner.timeoutDialog = builder.create();
        owner.timeoutDialog.show();
    }
}
