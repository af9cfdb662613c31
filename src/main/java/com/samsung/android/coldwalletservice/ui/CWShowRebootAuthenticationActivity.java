/*
 * Shows a transparent progress screen while a reboot authentication request runs, then finishes.
 * onCreate sends message 1 to an optional timeout_handler Messenger, reads the token, request id,
 * opcode and user data from the intent, and puts a Messenger for its listener into the request
 * info as internal_callback. It then calls requestRebootAuthentication. StateMachineListener acts
 * only on results for the stored token, except codes 3 and 4. On code 20 it dispatches the stored
 * operation again through ProcessCWOperation before finishing.
 */
package com.samsung.android.coldwalletservice.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.samsung.android.coldwalletservice.R;
import com.samsung.android.coldwalletservice.core.ProcessCWOperation;
import com.samsung.android.coldwalletservice.utils.Log;
import com.samsung.android.coldwalletservice.view.CWServiceCallback;

public class CWShowRebootAuthenticationActivity extends CWBaseActivity {
    /**
     * Read from extra_token, with -1 if absent. Responses carrying any other token are ignored.
     */
    public int token;
    /**
     * Read from the request info and used only when the operation is dispatched again on code 20.
     */
    public int opcode;
    public Bundle reqInfo;
    public Bundle userData;

    public static class StateMachineListener extends CWServiceCallback<CWShowRebootAuthenticationActivity> {
        public StateMachineListener(String tag, Object owner) {
            super(tag, owner);
        }

        @Override
        public final void onResponse(CWShowRebootAuthenticationActivity target, int requestId,
                        int token, int errorCode, Bundle configInfo, Bundle spec) {
            CWShowRebootAuthenticationActivity owner = (CWShowRebootAuthenticationActivity) target;
            String tag = TAG;

            // Codes 3 and 4 go to the common handler before the token check, so they are handled
            // whatever token they carry.
            if (errorCode == 3 || errorCode == 4) {
                owner.handleCommonErrorCode(requestId, errorCode, owner.screenId, spec, true);
                return;
            }
            if (token != owner.token) {
                return;
            }

            // Code -5 is tested before the general negative branch. It therefore gets a confirm
            // dialog built with value 4 instead of an immediate finish.
            if (errorCode == -5) {
                owner.dismissProgressDelayed(0);
                owner.showConfirmDialog(new ActivityFinishClickListener(owner, 4));
                return;
            }

            // Every other negative code, for example -1 or -7, hides progress and finishes at
            // once.
            if (errorCode < 0) {
                owner.dismissProgressDelayed(0);
                owner.finish();
                return;
            }

            switch (errorCode) {
                // Code 14 changes nothing and leaves progress showing.
                case 14:
                    break;
                case 0:
                    owner.dismissProgressDelayed(0);
                    owner.finish();
                    break;
                case 20:
                    // The callback is removed before the stored request info is sent again, so the
                    // new dispatch carries no Messenger to this activity. The activity finishes
                    // right after.
                    owner.reqInfo.remove("internal_callback");
                    // Resend
                    ProcessCWOperation.dispatchOperation(owner.stateMachine, owner.opcode, owner.reqInfo, owner.token, owner.userData, owner);
                    owner.dismissProgressDelayed(0);
                    owner.finish();
                    break;

                default:
                    Log.error(tag, "StateMachineListener() unexpected errorCode " + errorCode);
                    owner.dismissProgressDelayed(0);
                    owner.finish();
                    break;
            }
        }
    }

    public CWShowRebootAuthenticationActivity() {
        progressEnabled = true;
        isTransparentProgress = true;
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // A configuration change abandons the request: it is cancelled, progress is hidden and the
        // activity closes.
        stateMachine.cancelRequest(pendingRequestId);
        dismissProgressDelayed(0);
        finish();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        StateMachineListener listener = new StateMachineListener("CWShowRebootAuthenticationActivity", this);
        setContentView(R.layout.activity_requesting);

        Intent intent = getIntent();
        if (intent == null) {
            Log.error("CWShowRebootAuthenticationActivity", "onCreate() no intent");
            return;
        }
        // If the launcher supplied a timeout Messenger, it is sent message 1 as soon as this
        // screen starts. A failed send is ignored and setup carries on.
        Messenger timeoutHandler = intent.getParcelableExtra("timeout_handler");
        if (timeoutHandler != null) {
            Message message = Message.obtain();
            message.what = 1;
            try {
                timeoutHandler.send(message);
            } catch (RemoteException e) {
                e.getMessage();
            }
        }

        reqInfo = intent.getBundleExtra("extra_req_info");
        // Without request info nothing is requested and no progress is shown.
        if (reqInfo == null) {
            Log.error("CWShowRebootAuthenticationActivity", "onCreate() ReqInfo==null");
            return;
        }

        // This replaces any callback already in the request info with one that routes results to
        // this activity's listener.
        reqInfo.putParcelable("internal_callback", new Messenger(listener));
        token = intent.getIntExtra("extra_token", -1);
        pendingRequestId = intent.getIntExtra("key_reqId", -1);
        opcode = reqInfo.getInt("opcode");
        userData = intent.getBundleExtra("extra_userdata");

        // Progress is shown for the key_reqId id before the request is made.
        showProgress(pendingRequestId);

        stateMachine.requestRebootAuthentication(token, reqInfo, userData);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Turns off the transition animation when this screen leaves the foreground.
        overridePendingTransition(0, 0);
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }
}
