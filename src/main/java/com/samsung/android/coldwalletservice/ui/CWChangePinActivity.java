/*
 * Screen that asks the state machine to change the PIN and reacts to the reply. onCreate sets a
 * default cancelled result, or result code 2 for a change_pin link, and builds the listener before
 * sending the request. The request carries a Messenger around StateMachineListener, so replies
 * come back to onResponse, which finishes the screen or shows a dialog. A configuration change
 * cancels the pending request and finishes.
 */
package com.samsung.android.coldwalletservice.ui;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Messenger;
import android.text.TextUtils;

import com.samsung.android.coldwalletservice.sm.CWStateMachine;
import com.samsung.android.coldwalletservice.utils.Log;
import com.samsung.android.coldwalletservice.view.CWServiceCallback;

public class CWChangePinActivity extends CWBaseActivity {

    public static class StateMachineListener extends CWServiceCallback<CWChangePinActivity> {
        public StateMachineListener(final String logTag, final Object activity) {
            super(logTag, activity);
        }

        @Override
        public final void onResponse(final CWChangePinActivity target, final int token, final int opcode,
                final int errorCode, final Bundle reqInfo, final Bundle bundle) {
            CWChangePinActivity activity = (CWChangePinActivity) target;

            // Error codes shared across screens are handled first by the base activity under
            // screen id BK012, and nothing else runs once it reports them handled.
            if (activity.handleCommonErrorCode(token, errorCode, "BK012", bundle, false)) {
                return;
            }

            // change PIN operation
            if (opcode != 1003) {
                return;
            }

            // 0 and -2 both close the screen. -105, -12 and -1 each open their own dialog and keep
            // the activity open. 14 leaves it waiting for another reply, and any other code is
            // logged and closes it.
            switch (errorCode) {
                case 0:
                case -2:
                    activity.finish();
                    break;
                case -105:
                    activity.showAnalyticsDialog("BK012");
                    break;
                case -12:
                    activity.showRetryLimitDialog("BK012");
                    break;
                case -1:
                    activity.showTuiFailDialog("BK012", bundle);
                    break;
                case 14:
                    // ignored
                    break;
                default:
                    Log.error(TAG, "StateMachineListener() unexpected errorCode ");
                    activity.finish();
                    break;
            }
        }
    }

    /**
     * Created in onCreate before the first request, and requestChangePin does nothing while it is
     * still null.
     */
    public StateMachineListener stateListener = null;

    @Override
    public final void onPreInitialize() {
        finish();
    }

    @Override
    public final void onPostInitialize() {
        requestChangePin();
    }

    @Override
    public final void onReleaseResources() {
        finish();
    }

    /**
     * Replies reach stateListener through the Messenger stored under internal_callback.
     */
    public final void requestChangePin() {
        if (stateListener == null) {
            Log.error(logTag, "requestChangePin() StateMachineListener is not created");
            return;
        }

        Bundle data = new Bundle();
        Messenger messenger = new Messenger(stateListener);
        data.putParcelable("internal_callback", messenger);

        CWStateMachine.getInstance().requestChangePin(data);
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // The outstanding request is cancelled by its id before finishing, so the operation does
        // not continue after this screen closes.
        CWStateMachine.getInstance().cancelRequest(pendingRequestId);
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so any use of logTag during the base creation already
        // sees this value.
        logTag = "CWChangePinActivity";

        super.onCreate(savedInstanceState);

        stateListener = new StateMachineListener(logTag, this);

        // set result after super().onCreate
        setResult(Activity.RESULT_CANCELED);

        // When the action query parameter of the launch URI equals change_pin, result code 2
        // replaces the cancelled result. TextUtils.equals treats a missing parameter as not equal.
        if (this.getIntent().getData() != null) {
            if (TextUtils.equals(this.getIntent().getData().getQueryParameter("action"), "change_pin")) {
                setResult(2);
            }
        }

        requestChangePin();
    }
}
