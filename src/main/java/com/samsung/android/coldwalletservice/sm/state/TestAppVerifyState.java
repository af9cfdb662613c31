/*
 * Runs the verification step for requests that come from other apps. On entry it builds a request
 * from the push-messaging token and the caller's package name and app label. It then either reuses
 * a recent matching answer from a shared in-memory cache or sends the request to a web service
 * through Retrofit. The network callbacks onResponse and onFailure do not act on the operation
 * themselves; they post messages back to the state controller. processMessage turns those messages
 * into status codes and a move to the clean-up state, or on success hands the operation to the
 * handler stored for its stage. enter starts a 15-second timer, and handleMessage clears it and
 * reports progress once if a server call was started.
 */
package com.samsung.android.coldwalletservice.sm.state;

import com.samsung.android.coldwalletservice.sm.Control;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.samsung.android.coldwalletservice.apis.CWApiUtils;
import com.samsung.android.coldwalletservice.apis.model.ErrorResp;
import com.samsung.android.coldwalletservice.apis.model.TestAppVerifyApi;
import com.samsung.android.coldwalletservice.apis.service.RetrofitRequester;
import com.samsung.android.coldwalletservice.apis.service.TestAppVerifyMemoryCache;
import com.samsung.android.coldwalletservice.common.ContextHolder;
import com.samsung.android.coldwalletservice.model.State;
import com.samsung.android.coldwalletservice.service.FCMUtils;
import com.samsung.android.coldwalletservice.sm.IStateController;
import com.samsung.android.coldwalletservice.sm.Operation;
import com.samsung.android.coldwalletservice.util.PartnerVerifyUtil;
import com.samsung.android.coldwalletservice.utils.Log;

import java.util.HashMap;
import java.util.function.Consumer;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

import unnamed.MathStringUtils;
import unnamed.StringUtils;
import unnamed.TestAppSignRouter;
import unnamed.TestAppVerifyRouter;
import unnamed.WalletUtils;

/**
 * The state is its own Retrofit callback: the request code passed to RetrofitRequester.enqueue
 * comes back as arg1 in onResponse and onFailure, and processMessage compares it with
 * operation.requestCode.
 */
public class TestAppVerifyState extends State
        implements RetrofitRequester.CallbackWrapper<TestAppVerifyApi.Response> {

    private static final String TAG = "TestAppVerifyState";

    // Cached verification result stays valid for 10 minutes.
    private static final long CACHE_EXPIRY_TIMEOUT_MILLIS = 600000L;
    /**
     * Maps an operation stage number to the Consumer that runs once verification has passed. Each
     * value is a router object built with this state and an integer index. processMessage looks up
     * operation.stage here; a stage with no entry makes get return null, so accept throws the
     * NullPointerException that processMessage turns into status -3.
     */
    public final HashMap messageHandlers = new HashMap();


    public TestAppVerifyState(IStateController controller) {
        super (controller);

        messageHandlers.put(1, new TestAppVerifyRouter(this,0));
        messageHandlers.put(2, new TestAppVerifyRouter(this,2));
        messageHandlers.put(4, new TestAppVerifyRouter(this,14));
        messageHandlers.put(6, new TestAppVerifyRouter(this,26));
        messageHandlers.put(8, new TestAppVerifyRouter(this,27));
        messageHandlers.put(10, new TestAppVerifyRouter(this,28));
        messageHandlers.put(3, new TestAppVerifyRouter( this,29));

        // Some stages go to TestAppSignRouter and the rest to TestAppVerifyRouter. If a stage were
        // put twice, HashMap.put would keep only the later router.
        messageHandlers.put(102, new TestAppSignRouter(this, 0));
        messageHandlers.put(1013, new TestAppSignRouter( this,1));
        messageHandlers.put(1012, new TestAppSignRouter( this,2));
        messageHandlers.put(1005, new TestAppVerifyRouter(this,11));

        messageHandlers.put(1006, new TestAppVerifyRouter(this,22));
        messageHandlers.put(1004, new TestAppSignRouter( this,3));

        messageHandlers.put(1008, new TestAppSignRouter( this,4));
        messageHandlers.put(1014, new TestAppSignRouter( this,5));
        messageHandlers.put(5, new TestAppSignRouter( this,6));
        messageHandlers.put(2015, new TestAppSignRouter( this,7));
        messageHandlers.put(2003, new TestAppSignRouter( this,8));
        messageHandlers.put(2004, new TestAppSignRouter( this,9));

        messageHandlers.put(2005, new TestAppVerifyRouter(this,1));
        messageHandlers.put(2006, new TestAppVerifyRouter(this,3));
        messageHandlers.put(2007, new TestAppVerifyRouter(this,4));
        messageHandlers.put(2008, new TestAppVerifyRouter(this,5));
        messageHandlers.put(2001,new TestAppVerifyRouter(this,6));
        messageHandlers.put(2013, new TestAppVerifyRouter(this,7));
        messageHandlers.put(2014,new TestAppVerifyRouter(this,8));
        messageHandlers.put(2002,new TestAppVerifyRouter(this,9));
        messageHandlers.put(2009, new TestAppVerifyRouter(this,10));
        messageHandlers.put(2010, new TestAppVerifyRouter(this,12));
        messageHandlers.put(2011, new TestAppVerifyRouter(this,13));
        messageHandlers.put(2012, new TestAppVerifyRouter(this,15));
        messageHandlers.put(1011, new TestAppVerifyRouter(this,16));
        messageHandlers.put(2019, new TestAppVerifyRouter(this,17));
        messageHandlers.put(7, new TestAppVerifyRouter(this,18));
        messageHandlers.put(2017, new TestAppVerifyRouter(this,19));
        messageHandlers.put(9, new TestAppVerifyRouter(this,20));
        messageHandlers.put(2022, new TestAppVerifyRouter(this,21));
        messageHandlers.put(2023, new TestAppVerifyRouter(this,23));
        messageHandlers.put(2024, new TestAppVerifyRouter(this,24));
        messageHandlers.put(2025, new TestAppVerifyRouter(this,25));
    }

    @Override
    public void onResponse(int arg1, Response response) {

        String s = "onResponse : ";
        String s1 = TAG;
        WalletUtils.logIntMessage(arg1, s, s1);

        if (response.raw().isSuccessful())
        {
            controller.sendMessage(controller.obtainMessageWithObject(3800, arg1, response.body()));
            Log.debug(s1, "onResponse() success");
        } else
        {
            okhttp3.Response response1 = response.raw();
            ResponseBody responsebody = response.errorBody();
            if (responsebody != null)
            {
                try
                {
                    // string() consumes the error body, so it is read once and the same text is
                    // used for both the log line and the JSON parse.
                    String s2 = responsebody.string();
                    Log.error(s1, (new StringBuilder("onResponse() error")).append(s2).append(" ").append(response1.code()).toString());
                    ErrorResp errorResp = (new Gson()).fromJson(s2, ErrorResp.class);
                    // Comparing from the literal side keeps a null resultCode from throwing. If
                    // Gson returns null for an empty body, the field access throws, and the catch
                    // leads to the generic failure message.
                    if ("CLD2N4000".equals(errorResp.resultCode))
                    {
                        controller.sendMessage(controller.obtainMessageWithObject(3804, arg1, errorResp));
                        // Returning here skips the generic failure below, so a device-limit error
                        // is not reported twice.
                        return;
                    }
                }
                catch (Exception exception) { }
            } else
            {
                Log.error(s1, (new StringBuilder()).append("onResponse() error ").append(response1.code()).toString());
            }
            // Reached by every unsuccessful response except the CLD2N4000 case, including bodies
            // that failed to parse.
            controller.sendMessage(controller.obtainMessageWithArg(Control.MSG_RESP_TEST_APP_VERIFY_SERVER_FAIL, arg1));
        }
    }

    @Override
    public void processMessage(Message msg) {
        int msgWhat = msg.what;
        IStateController stateCtrl = this.controller;
        Operation operation = stateCtrl.getOperation();
        if (operation == null) {
            return;
        }
        if (handleOperationResult(msg, operation)) {
            return;
        }
        if (stateCtrl.isCurrentTimeout(msg)) {
            stateCtrl.sendStatus(this, -29);
            stateCtrl.transitionTo(stateCtrl.getCleanUpState());
        }else{

            int msgWhat1 = msg.what;
            int arg1 = msg.arg1;
            int reqCode = operation.requestCode;

            // 3803 ends the request with status -24 and a text that quotes the caller's package
            // and app name from requestExtras. Either value prints as null when it is not there,
            // for example when the package could not be resolved in enter.
            if (msgWhat1 == 3803 && arg1 == reqCode) {
                Operation operation1 = stateCtrl.getOperation();
                String s1 = null;
                String s = null;
                if (operation1 != null) {
                    Bundle requestExtra = operation1.requestExtras;
                    if (requestExtra != null) {
                        s1 = requestExtra.getString("calling_pkg_name");
                        s = requestExtra.getString("calling_app_name");
                    }
                }
                stateCtrl.sendStatusWithMessage(this, -24, MathStringUtils.concat("\n" +
                        "Insufficient parameters.what you submitted to Contoso Ledger staff.\n" +
                        "Your current app information: \n" +
                        "- packageName : ", s1, "\n- appName : ", s));
                stateCtrl.transitionTo(stateCtrl.getCleanUpState());
            }else if (msgWhat1 == 3804 && arg1 == reqCode) {
                Operation operation1 = stateCtrl.getOperation();
                String s1 = null;
                String s = null;
                if (operation1 != null) {
                    Bundle requestExtra = operation1.requestExtras;
                    if (requestExtra != null) {
                        s1 = requestExtra.getString("calling_pkg_name");
                        s = requestExtra.getString("calling_app_name");
                    }
                }
                stateCtrl.sendStatusWithMessage(this, -24, MathStringUtils.concat("\n" +
                        "Exceeded number of devices allowed per package in Developer Mode.\n" +
                        "what you submitted to Contoso Ledger staff.\n" +
                        "Your current app information: \n" +
                        "- packageName : ", s1, "\n- appName : ", s));
                stateCtrl.transitionTo(stateCtrl.getCleanUpState());
            }else if (msgWhat1 == 3802 && arg1 == reqCode) {
                // 3802 and 3801 carry no payload and map to statuses -28 and -29; -29 is also what
                // the timeout path sends.
                stateCtrl.sendStatus(this, -28);
                stateCtrl.transitionTo(stateCtrl.getCleanUpState());
            }else if (msgWhat1 == 3801 && arg1 == reqCode) {
                stateCtrl.sendStatus(this, -29);
                stateCtrl.transitionTo(stateCtrl.getCleanUpState());
            }else {

                Bundle reqExtra2 = operation.requestExtras;
                // Only a fresh server answer (3800) is written to the cache, keyed by the request
                // that enter stored under verify_pkg_info. A 3805 came from the cache and is not
                // stored again, so its timestamp is not refreshed and the 10-minute window counts
                // from the original server reply. The instanceof check also skips a 3800 that
                // carries no response object.
                if (msgWhat == 3800 && arg1 == reqCode) {
                    if (msg.obj instanceof TestAppVerifyApi.Response) {
                        TestAppVerifyApi.Response resp = (TestAppVerifyApi.Response) msg.obj;
                        TestAppVerifyApi.Request verifyRequest = reqExtra2.getParcelable("verify_pkg_info");
                        TestAppVerifyMemoryCache cache = TestAppVerifyMemoryCache.getInstance();
                        cache.request = verifyRequest;
                        cache.response = resp;
                        cache.timestamp = SystemClock.uptimeMillis();
                    }
                }

                if ((msgWhat == 3800 || msgWhat == 3805) && arg1 == reqCode)
                {
                    if (msg.obj instanceof TestAppVerifyApi.Response)
                    {
                        TestAppVerifyApi.Response verifyResponse = (TestAppVerifyApi.Response)msg.obj;
                        // The access token becomes operation.applicationId and the app id goes
                        // into requestExtras under application_id. Both are set before the stage
                        // handler runs, so the handler can read them.
                        operation.applicationId = verifyResponse.getAccessToken();
                        reqExtra2.putString("application_id", verifyResponse.getAppId());
                    }

                    try {
                        // consumer is null when the stage has no entry, and accept then throws the
                        // NullPointerException caught below. A NullPointerException thrown inside
                        // a handler ends in the same catch and also gives status -3.
                        Consumer consumer = (Consumer)messageHandlers.get(operation.stage);
                        consumer.accept(operation);
                    }
                    catch (NullPointerException e) {
                        stateCtrl.sendStatus(this, -3);
                        stateCtrl.transitionTo(stateCtrl.getCleanUpState());
                    }
                }
            }

        }
    }

    @Override
    public void enter() {
        IStateController stateController = this.controller;
        stateController.setTimer(15000L);
        Operation operation = this.controller.getOperation();
        if (operation == null) {
            return;
        }
        // Only operations from an external app go through server verification. All others go
        // straight to 3800 without a response object.
        if (operation.fromExternalApp) {
            Bundle requestExtra = operation.requestExtras;
            String fcmtoken = FCMUtils.fetchFcmToken();
            String packageName = null;
            String calling_app_name = null;
            if (requestExtra != null) {
                // -1 is the default when calling_uid is absent. getNameForUid returns null for an
                // unknown uid, so the package name from the extras is used instead.
                int calling_uid = requestExtra.getInt("calling_uid", -1);
                packageName = ContextHolder.context.getPackageManager().getNameForUid(calling_uid);
                if (packageName == null) {
                    packageName = requestExtra.getString("calling_pkg_name");
                }
                if (packageName != null) {
                    calling_app_name = PartnerVerifyUtil.getAppLabel(ContextHolder.context, packageName);
                }
                // Written even when the label is null, so a label left from an earlier request is
                // replaced.
                requestExtra.putString("calling_app_name", calling_app_name);
            }

            // TextUtils.isEmpty treats null and "" alike. When requestExtras is null, packageName
            // stays null and the request always ends here.
            if (TextUtils.isEmpty(fcmtoken) || TextUtils.isEmpty(packageName) || TextUtils.isEmpty(calling_app_name)) {
                logError(TAG, StringUtils.newBuilderFive("insufficient fbaseId=", fcmtoken, " packageName=", packageName, " appName=").append(calling_app_name).toString());
                stateController.sendMessage(stateController.obtainMessageWithArg(Control.MSG_RESP_TEST_APP_VERIFY_INVALID_REQUST, operation.requestCode));
            } else {

                TestAppVerifyApi.Request request = new TestAppVerifyApi.Request(fcmtoken, packageName, calling_app_name);
                TestAppVerifyMemoryCache memoryCache = TestAppVerifyMemoryCache.getInstance();
                TestAppVerifyApi.Response cache = null;
                // The cache is a process-wide singleton holding one request/response pair. A
                // response is reused only if it is younger than CACHE_EXPIRY_TIMEOUT_MILLIS and
                // the app name, token and package name all match. Every other case wipes all three
                // fields, so a stale or foreign answer cannot be read later.
                if (memoryCache.response == null) {
                    memoryCache.request = null;
                    memoryCache.response = null;
                    memoryCache.timestamp = 0L;
                } else {
                    // uptimeMillis does not advance during deep sleep, so the age counts awake
                    // time only. For example, stored at 1,000,000 and checked at 1,700,000 gives
                    // 700,000 > 600,000, so the entry is discarded; checked at 1,500,000, the
                    // 500,000 ms age keeps it if the fields match.
                    long current_milli = SystemClock.uptimeMillis();
                    long timestap = memoryCache.timestamp;
                    if (current_milli - timestap > CACHE_EXPIRY_TIMEOUT_MILLIS) {
                        memoryCache.request = null;
                        memoryCache.response = null;
                        memoryCache.timestamp = 0L;
                    }else if (TextUtils.equals(request.getAppName(), memoryCache.request.getAppName()) && TextUtils.equals(request.getFbaseId(), memoryCache.request.getFbaseId()) && TextUtils.equals(request.getPackageName(), memoryCache.request.getPackageName())) {
                        cache = memoryCache.response;
                    }else {
                        memoryCache.request = null;
                        memoryCache.response = null;
                        memoryCache.timestamp = 0L;
                    }
                }


                if (cache != null) {
                    logDebug(TAG, "read TestAppVerifyApi.Response from cache");
                    IStateController stateController2 = this.controller;
                    // 3805 takes the same processMessage path as a fresh answer, but
                    // processMessage does not write it back to the cache.
                    stateController2.sendMessage(stateController2.obtainMessageWithObject(3805, operation.requestCode, cache));
                } else {
                    logDebug(TAG, "read TestAppVerifyApi.Response from server");
                    this.controller.sendFinished(this);

                    // handleMessage reads this flag, reports progress 300 once and clears it. Only
                    // the server path sets it, so cached and internal paths report no progress.
                    operation.requestExtras.putBoolean("sm_need_to_show_progress", true);
                    // Stored so that processMessage caches exactly this request next to the
                    // server's answer.
                    operation.requestExtras.putParcelable("verify_pkg_info", request);
                    Call<TestAppVerifyApi.Response> success = CWApiUtils.getApiService().verifyTestApp(request);
                    // The request code travels with the call and returns as arg1 in onResponse or
                    // onFailure.
                    RetrofitRequester.enqueue(operation.requestCode, success, this);
                }
            }
        }else {
            logDebug(TAG, "internal op, code=" + operation.stage);
            stateController.sendMessage(stateController.obtainMessageWithArg(Control.MSG_RESP_TEST_APP_VERIFY_SUCCESS, operation.requestCode));
        }
    }

    @Override
    public void onFailure(int requestCode, Throwable throwable) {
        Log.error(TAG, (new StringBuilder("onFailure : ")).append(requestCode).toString());
        Log.error(TAG, throwable.toString());
        IStateController stateController = this.controller;
        stateController.sendMessage(stateController.obtainMessageWithArg(Control.MSG_RESP_TEST_APP_VERIFY_NETWORK_FAIL, requestCode));
    }

    @Override
    public void handleMessage(Message msg) {
        IStateController stateController = this.controller;
        stateController.clearTimer();
        Operation operation = stateController.getOperation();
        if (operation == null) {
            return;
        }
        Bundle bundle = operation.requestExtras;
        boolean mNeedToShowProgress2 = bundle.getBoolean("sm_need_to_show_progress", false);
        if (mNeedToShowProgress2) {
            bundle.putBoolean("sm_need_to_show_progress", false);
            stateController.sendProgress(this, 300);
        }
    }
}
