/*
 * Shows an external app's request to sign a personal message and drives it through the shared
 * CWStateMachine. onCreate reads the token, request bundle and user data from the intent.
 * requestSignPersonalMessage then enqueues a paused SignPersonalMessage operation whose
 * internal_callback Messenger wraps a StateMachineListener. Replies come back through
 * handleResponse, which fills the address and message views, runs the fingerprint dialog or
 * finishes the screen. pendingRequestId ties every later cancel or message to that operation, and
 * onPause and onResume suspend or restore the trusted UI around screen-off.
 */
package com.samsung.android.coldwalletservice.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.PowerManager;
import android.os.RemoteException;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;

import com.samsung.android.bctui.BcTuiTAController;
import com.samsung.android.coldwalletservice.CWApplication;
import com.samsung.android.coldwalletservice.R;
import com.samsung.android.coldwalletservice.auth.AuthenticationUtils;
import com.samsung.android.coldwalletservice.auth.FpStatus;
import com.samsung.android.coldwalletservice.common.ContextHolder;
import com.samsung.android.coldwalletservice.common.analytics.SamsungAnalyticsLog;
import com.samsung.android.coldwalletservice.imps.CWCredentialDataManager;
import com.samsung.android.coldwalletservice.imps.CWTUITAController;
import com.samsung.android.coldwalletservice.sm.CWOperation;
import com.samsung.android.coldwalletservice.sm.CWStateMachine;
import com.samsung.android.coldwalletservice.utils.Log;
import com.samsung.android.coldwalletservice.view.CWServiceCallback;
import com.samsung.android.tzsvc.bts.utils.ChipsetInfo;

import unnamed.PersonalSignClickListener;
import unnamed.WalletUtils;

public class CWPersonalSignActivity extends CWBaseActivity
{
    public static final int INITIAL_CODE = 0;

    /**
     * Non-null only while a dialog made by showFingerprintAuthDialog is live;
     * dismissFingerprintDialog clears it, and several checks read null as "no dialog".
     */
    public CWAuthFpDialog fingerprintDialog;
    /**
     * Failed matches counted while the dialog is showing; reset to 0 each time a new dialog is
     * created, and reaching 5 moves the flow off fingerprint.
     */
    public int fpErrorCount;
    /**
     * Set only after unloadTA succeeds at screen-off, so the trusted UI is shown again once, on
     * the next screen-on check.
     */
    public boolean tuiSuspended;
    public TextView messageView;
    public TextView addressView;
    /**
     * Taken from extra_token, -1 when absent; handleResponse ignores replies whose opcode differs
     * from it, and it is passed into the operation.
     */
    public int token;
    public Bundle requestInfo;
    public Bundle userData;
    /**
     * Read from the request bundle; the value 1011 makes onPostInitialize enqueue the sign
     * request.
     */
    public int opcode;
    public StateMachineListener stateListener;
    /**
     * Screen id for analytics screen views, the common error handler and the fingerprint dialog.
     */
    public String screenId3;

    public CWPersonalSignActivity()
    {
        // Progress stays off until onCreate has queued the request.
        this.progressEnabled = false;
    }


    @Override
    public final void onPostInitialize()
    {
        if (this.opcode == 1011) {
            requestSignPersonalMessage();
        }
    }


    /**
     * A second call does nothing, because the field is already null by then.
     */
    public final void dismissFingerprintDialog()
    {
        if (this.fingerprintDialog != null) {
            this.fingerprintDialog.dismiss();
            this.fingerprintDialog = null;
        }
    }

    // Unloads the trusted UI TA while the screen is off and shows the trusted UI again once it is back on.
    public final void manageTuiSession()
    {
        // Runs only when the chipset name is "8550"; on any other chipset the trusted UI is left
        // alone.
        if (ChipsetInfo.chipsetName.equals("8550")) {
            Log.d(logTag, "handle TUI Session");

            PowerManager powerManager = (PowerManager)CWApplication.appContext.getSystemService(Context.POWER_SERVICE);
            boolean screenOn = powerManager.isInteractive();
            // isInteractive is false while the screen is off.
            if (!screenOn) {
                Log.d(logTag, "screen off");
                boolean result = BcTuiTAController.getInstance().unloadTA();
                // The flag is set only if the unload succeeded, so a failed unload never leads to
                // a redraw.
                this.tuiSuspended = result;
            }
            else if (this.tuiSuspended) {
                Log.d(logTag, "screen on");

                // On screen-on after an unload, the buffer from readPinSo is verified again before
                // showTUI; clearing the flag afterwards keeps later resumes from repeating this.
                byte[] TUIinputBuf = CWCredentialDataManager.getInstance().readPinSo();

                CWTUITAController tuiController = new CWTUITAController();
                tuiController.verifyTUIInput(TUIinputBuf);
                tuiController.showTUI();

                this.tuiSuspended = false;
            }
        }
    }

    /**
     * Builds and enqueues the sign operation and stores its id in pendingRequestId. requestInfo
     * must be non-null; onCreate reaches this call only after checking it. The hd_path string
     * becomes op.address and the transaction bytes op.messageBytes. Without a listener,
     * pendingRequestId becomes -1, which onPause's greater-than-zero test never cancels.
     */
    public final void requestSignPersonalMessage()
    {
        Bundle args = this.requestInfo;
        Bundle userData = this.userData;
        String address = args.getString("hd_path");
        byte[] messageBytes = args.getByteArray("transaction");

        int reqId;
        if (stateListener == null) {
            Log.error(logTag, "requestSignETHRawTransaction() StateMachineListener is not created");
            reqId = -1;
        } else {
            // Written into requestInfo itself, so the state machine's replies for this operation
            // arrive at stateListener.onResponse.
            args.putParcelable("internal_callback", new Messenger(stateListener));
            CWStateMachine sm = this.stateMachine;

            reqId = sm.nextRequestId();
            CWOperation.SignPersonalMessage op = new CWOperation.SignPersonalMessage(this.token, args, reqId, userData);
            op.stage = 1011;
            op.address = address;
            op.messageBytes = messageBytes;
            op.paused = true;
            op.fromExternalApp = true;
            sm.enqueueOperation(op);
        }

        this.pendingRequestId = reqId;
    }

    @Override
    public final void finishActivity()
    {
        // runOnUiThread lets handleResponse and other callers finish the screen from any thread.
        runOnUiThread(this::finishActivityImpl);
    }
    
    private void finishActivityImpl()
    {
        finish();
        // Zero animation ids remove the exit transition.
        overridePendingTransition(0, 0);
    }

    @Override
    public final void onBackPressed()
    {
        // The pending operation is cancelled before closing, so backing out does not leave it
        // queued.
        stateMachine.cancelRequest(this.pendingRequestId);
        finishActivity();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        DataBindingUtil.setContentView(this, 2131492899);

        Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);

        if(myToolbar != null) {
            setSupportActionBar(myToolbar);
        }

        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setDisplayShowHomeEnabled(true);
            ab.setTitle(2131820912);
            ab.show();
        }

        // Created before any intent check, so requestSignPersonalMessage finds it non-null
        // whenever onCreate calls it.
        this.stateListener = new StateMachineListener(this.logTag, this);

        this.screenId3 = "BK0018";

        Intent intent = getIntent();
        // Each early return leaves the views unbound and no request enqueued.
        if (intent == null) {
            Log.error(logTag, "onCreate() no intent");
            return;
        }
        this.token = intent.getIntExtra("extra_token", -1);
        this.requestInfo = intent.getBundleExtra("extra_req_info");
        if (this.requestInfo == null) {
            Log.error(logTag, "onCreate() ReqInfo==null");
            return;
        }
        this.opcode =
            this.requestInfo.getInt("opcode");
        this.userData = intent.getBundleExtra("extra_userdata");
        // A caller-supplied timeout_handler gets a message with what = 1 once the screen is
        // created; a RemoteException is ignored so the screen still opens.
        Messenger extraMessenger = intent.getParcelableExtra("timeout_handler");
        if (extraMessenger != null) {
            Message message = Message.obtain();
            message.what = 1;
            try {
                extraMessenger.send(message);
            } catch (RemoteException e) {
                // ignored
            }
        }

        this.messageView = findViewById(R.id.input_message_view);
        this.addressView = findViewById(R.id.address_view);

        // Both buttons use PersonalSignClickListener and differ only in the int: 1 for cancel, 0
        // for accept.
        findViewById(R.id.cancel_button_1).setOnClickListener(new PersonalSignClickListener(this, 1));
        findViewById(R.id.accept_button_1).setOnClickListener(new PersonalSignClickListener(this, 0));

        requestSignPersonalMessage();

        this.isTransparentProgress = true;
        this.progressEnabled = true;

        if (this.getWindow() != null) {
            getWindow().setNavigationBarColor(this.getResources().getColor(2131100834,
                null));
        }
    }

    @Override
    public final void onPause()
    {
        super.onPause();
        overridePendingTransition(0, 0);

        // This check must run before dismissFingerprintDialog, which nulls the field; ids that are
        // not positive, such as -1, are never cancelled.
        if (this.fingerprintDialog != null && this.pendingRequestId > 0) {
            CWStateMachine.getInstance().cancelRequest(this.pendingRequestId);
        }

        dismissFingerprintDialog();
        // At screen-off this unloads the trusted UI.
        manageTuiSession();
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        SamsungAnalyticsLog.sendScreenView(this.screenId3);
        // Restores the trusted UI if the last pause unloaded it.
        manageTuiSession();
    }

    /**
     * Replaces any showing dialog with a new one placed above the stable bottom inset and wires
     * its callbacks to the pending request. If ContextHolder.context is null or getSensorPosition
     * is negative, no dialog is created; the old one is still dismissed and fpErrorCount keeps its
     * value.
     */
    private void showFingerprintAuthDialog()
    {
        String screenId = this.screenId3;
        if (this.fingerprintDialog != null && this.fingerprintDialog.isShowing()) {
            this.fingerprintDialog.dismiss();
            this.fingerprintDialog = null;
        }
        if (ContextHolder.context == null) {
            return;
        }

        int stableInsetBottom;
        // Root insets can be null before the view is attached; the dialog then uses an inset of 0.
        if (getWindow().getDecorView().getRootView().getRootWindowInsets() != null) {
            stableInsetBottom = getWindow().getDecorView().getRootView().getRootWindowInsets()
                .getStableInsetBottom();
            WalletUtils.logValue(stableInsetBottom, "showFingerprintAuthDialog = ", logTag);
        } else {
            stableInsetBottom = 0;
        }

        int sensorType = AuthenticationUtils.getSensorPosition();
        if (sensorType < 0) {
            return;
        }
        this.fpErrorCount = 0;
        this.fingerprintDialog = new CWAuthFpDialog(this, sensorType, true, screenId, stableInsetBottom);
        this.fingerprintDialog.findViewById(2131296510);
        this.fingerprintDialog.callback = new CWAuthFpDialog.AuthFpDialogCallback()
        {
            @Override
            public void onCancel()
            {
                Log.info(logTag, "showFingerprintAuthDialog onBackKeyPressed cancelRequest() reqId = "
                        + pendingRequestId);
                // Cancels the operation outright rather than switching it to PIN.
                CWStateMachine.getInstance().cancelRequest(pendingRequestId);
                dismissFingerprintDialog();
            }

            @Override
            public void onRetry()
            {
                WalletUtils.logBuilder(new StringBuilder("showFingerprintAuthDialog onPinClicked() "),
                        pendingRequestId, logTag);
                // Sends 200004 for the pending request, the same message handleResponse sends
                // after 5 failed matches, then closes the dialog.
                stateMachine.sendMessageWithData(pendingRequestId, 200004, null);
                dismissFingerprintDialog();
            }

            @Override
            public void onWindowFocusChanged(boolean hasWindowFocus)
            {
                Log.info(logTag, "showFingerprintAuthDialog() hasWindowFocus = " + hasWindowFocus);
                // Losing focus sends 200014 and regaining it sends 200013 for the same request.
                if (!hasWindowFocus) {
                    stateMachine.sendMessageWithData(pendingRequestId, 200014, null);
                } else {
                    stateMachine.sendMessageWithData(pendingRequestId, 200013, null);
                }
            }
        };
        this.fingerprintDialog.show();
    }


    /**
     * Receives the state machine's replies through the Messenger built in
     * requestSignPersonalMessage; onResponse gets the activity as obj and drops userData before
     * handleResponse.
     */
    public static class StateMachineListener extends CWServiceCallback<CWPersonalSignActivity>
    {
        public static final int DEFAULT_CODE = 0;

        public StateMachineListener(String logTag, Object obj)
        {
            super(logTag, obj);
        }

        @Override
        public final void onResponse(CWPersonalSignActivity obj, int reqId, int opcode, int errorCode, Bundle userData, Bundle extra)
        {
            handleResponse(obj, reqId, opcode, errorCode, extra);
        }

        /**
         * Order matters. handleCommonErrorCode gets first claim on every reply, then replies whose
         * opcode is not this screen's token are dropped. -5 swaps the fingerprint dialog for a
         * confirm dialog, other negatives and 0 finish, 14 is ignored, 10 carries fingerprint
         * status, 11 carries the text to show, and any other code finishes.
         */
        public final void handleResponse(
                CWPersonalSignActivity obj, int reqId, int opcode, int errorCode, Bundle extra)
        {
            if (obj.handleCommonErrorCode(reqId, errorCode, obj.screenId3, extra, false)) {
                return; // handled
            }

            if (opcode != obj.token) {
                return;
            }

            if (errorCode == -5) {
                obj.dismissFingerprintDialog();
                obj.showConfirmDialog(new ActivityFinishClickListener(obj, 2));
                return;
            } else if (errorCode < 0) {
                obj.finishActivity();
                return;
            }
            switch (errorCode) {
                case 0:
                    obj.finishActivity();
                    return;
                case 14:
                    return;
                case 10: {
                    int fpStatus = extra.getInt("key_fp_status");
                    String fpMessage = extra.getString("key_fp_message");
                    Log.info(TAG, "onResponse() fpStatus=" + FpStatus.getStatusString(fpStatus) + " fpMessage=" + fpMessage);
                    // Status 9, 15, 6 and any unlisted value cancel the request and close the
                    // dialog. 7 and 13 change nothing, and 2 and 5 show the message on a visible
                    // dialog, with only 2 counting as a failure. 12 opens the dialog if none is
                    // showing.
                    switch (fpStatus) {
                        case 9:
                        case 15:
                            CWStateMachine.getInstance().cancelRequest(obj.pendingRequestId);
                            obj.dismissFingerprintDialog();
                            break;
                        case 7:
                            break;
                        case 2:
                            if (obj.fingerprintDialog != null && obj.fingerprintDialog.isShowing()) {
                                obj.fingerprintDialog.showMessage(fpMessage);
                                obj.fpErrorCount++;
                            }
                            break;
                        case 5:
                            if (obj.fingerprintDialog != null && obj.fingerprintDialog.isShowing()) {
                                obj.fingerprintDialog.showMessage(fpMessage);
                            }
                            break;
                        case 12:
                            if (obj.fingerprintDialog == null || !obj.fingerprintDialog.isShowing()) {
                                obj.showFingerprintAuthDialog();
                            }
                            break;
                        case 13:
                            break;
                        case 6:
                        default:
                            CWStateMachine.getInstance().cancelRequest(obj.pendingRequestId);
                            obj.dismissFingerprintDialog();
                            break;
                    }
                    // Example: five status-2 replies on a visible dialog take fpErrorCount from 0
                    // to 5, so the fifth shows a toast, closes the dialog and sends 200004. The
                    // null check stops this once a cancel branch has closed the dialog.
                    final int fpErrorCount = obj.fpErrorCount;
                    if (fpErrorCount >= 5 && obj.fingerprintDialog != null) {
                        Log.info(TAG, "onResponse() fpErrorCnt >= MAX_FINGER_TRY, "
                                + "MSG_EXTERNAL_OP_SELECT_USE_PIN" + ", reqId = " + obj.pendingRequestId);
                        ContextThemeWrapper contextWrapper = new ContextThemeWrapper(ContextHolder.context,
                            android.R.style.Theme_DeviceDefault_Light);
                        Toast.makeText(contextWrapper, obj.getString(2131820644),
                            Toast.LENGTH_SHORT).show();
                        obj.dismissFingerprintDialog();
                        obj.stateMachine.sendMessageWithData(obj.pendingRequestId, 200004, null);
                    }
                    return;
                }
                case 11: {
                    String address = extra.getString("personal_sign_address");
                    String message = extra.getString("message_to_sign");
                    obj.addressView.setText(address);
                    obj.messageView.setText(message);
                    // Lets a long message scroll inside its TextView.
                    obj.messageView.setMovementMethod(new ScrollingMovementMethod());
                    return;
                }
                default:
                    Log.error(TAG, "StateMachineListener() unexpected errorCode ");
                    obj.finishActivity();
                    break;
            }
        }
    }
}
