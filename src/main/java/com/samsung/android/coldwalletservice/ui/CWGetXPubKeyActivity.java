/*
 * Asks the state machine for a list of extended public keys and closes itself when the answer
 * arrives. onCreate reads the token and request bundle from the intent and queues a
 * GetPublicKeyList operation; onPostInitialize queues the same request again. The nested listener
 * gets the state machine's reply through a Messenger and picks a dialog or finishes based on the
 * result code.
 */
package com.samsung.android.coldwalletservice.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Messenger;

import com.samsung.android.coldwalletservice.sm.CWOperation;
import com.samsung.android.coldwalletservice.sm.CWStateMachine;
import com.samsung.android.coldwalletservice.utils.Log;
import com.samsung.android.coldwalletservice.view.CWServiceCallback;

import java.util.ArrayList;

public class CWGetXPubKeyActivity extends CWBaseActivity {
    /**
     * Created in onCreate before any request; requestGetXPubKeyList does nothing while it is null.
     */
    public StateMachineListener listener;
    public int token;
    public Bundle reqInfo;

    @Override
    public final void onPreInitialize() {
        finish();
    }

    @Override
    public final void onPostInitialize() {
        requestGetXPubKeyList(token, reqInfo);
    }

    @Override
    public final void onReleaseResources() {
        finish();
    }

    /**
     * The hd_path_list entry is read before the Messenger is added. The request id is stored in
     * pendingRequestId so the base class can match the reply.
     */
    public final void requestGetXPubKeyList(int token, Bundle reqInfo) {
        if (null == listener) {
            Log.e(logTag, "requestGetXPubKeyList() StateMachineListener is not created");
            return;
        }

        ArrayList<String> hdPathList = reqInfo.getStringArrayList("hd_path_list");
        // The state machine replies through this Messenger, which wraps the listener.
        reqInfo.putParcelable("internal_callback", new Messenger(listener));
        CWStateMachine machine = stateMachine;
        int requestId = machine.nextRequestId();
        machine.enqueueOperation(new CWOperation.GetPublicKeyList(token, reqInfo, null, requestId, hdPathList));
        pendingRequestId = requestId;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        logTag = "CWGetXPubKeyActivity";
        super.onCreate(savedInstanceState);
        listener = new StateMachineListener(logTag, this);
        // Cancelled is the default result, so closing the screen before a reply reports
        // cancellation.
        setResult(RESULT_CANCELED);

        Intent intent = getIntent();
        // A token of -1 means the intent had no token; replies are matched against this value.
        token = intent.getIntExtra("extra_token", -1);
        reqInfo = intent.getBundleExtra("extra_req_info");

        // With no request bundle nothing is queued and the activity stays open.
        if (null == reqInfo) {
            Log.e(logTag, "onCreate() ReqInfo==null");
            return;
        }

        requestGetXPubKeyList(token, reqInfo);
    }

    public static class StateMachineListener extends CWServiceCallback<CWGetXPubKeyActivity> {
        public StateMachineListener(String tag, Object parent) {
            super(tag, parent);
        }

        @Override
        public final void onResponse(CWGetXPubKeyActivity object, int reasonCode, int token, int resultCode, Bundle reqInfo, Bundle rspInfo) {
            CWGetXPubKeyActivity activity = (CWGetXPubKeyActivity) object;

            // Shared error codes are handled by the base activity first, and then nothing more is
            // done here.
            if (activity.handleCommonErrorCode(reasonCode, resultCode, "", rspInfo, false)) {
                return;
            }

            // Replies that carry another token belong to another request and are ignored.
            if (token != activity.token) {
                return;
            } else {
                switch (resultCode) {
                    case -105:
                        activity.showRetryLimitDialog("BK012");
                        break;

                    case -12:
                        activity.showAnalyticsDialog("BK012");
                        break;

                    case -1:
                        activity.showTuiFailDialog("BK012", rspInfo);
                        break;

                    // Result 14 leaves the activity open.
                    case 14:
                        // no action for this result
                        break;

                    case -2:
                    case 0:
                        activity.finish();
                        break;

                    // Any result code not listed above is logged and the activity closes.
                    default:
                        Log.e(TAG, "StateMachineListener() unexpected errorCode ");
                        activity.finish();
                        break;
                }
            }
        }
    }
}
