/*
 * Verifies the app that started an operation before the state machine moves on. enter() reads the
 * caller's id, package, version, signature and build type from the request bundle. It then reuses
 * a cached server verdict, or asks the verify endpoint through RetrofitRequester, or for internal
 * operations posts success at once. onResponse and onFailure only turn network results into
 * controller messages. processMessage maps those messages either to a status plus cleanup or to
 * the per-stage handler from the map filled in the constructor. The verdict cache is a shared
 * singleton keyed on the full app info, and only a fresh server success writes it.
 */
package com.samsung.android.coldwalletservice.sm.state;

import com.samsung.android.coldwalletservice.sm.Control;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.samsung.android.coldwalletservice.apis.CWApiUtils;
import com.samsung.android.coldwalletservice.apis.model.ErrorResp;
import com.samsung.android.coldwalletservice.apis.model.PartnerAppVerifyApi;
import com.samsung.android.coldwalletservice.apis.service.AppVerifyMemoryCache;
import com.samsung.android.coldwalletservice.apis.service.CWApiService;
import com.samsung.android.coldwalletservice.apis.service.RetrofitRequester;
import com.samsung.android.coldwalletservice.common.ContextHolder;
import com.samsung.android.coldwalletservice.db.entity.PartnerApp;
import com.samsung.android.coldwalletservice.model.State;
import com.samsung.android.coldwalletservice.sm.CWOperation;
import com.samsung.android.coldwalletservice.sm.IStateController;
import com.samsung.android.coldwalletservice.sm.Operation;
import com.samsung.android.coldwalletservice.util.PartnerVerifyUtil;
import com.samsung.android.coldwalletservice.utils.Log;

import java.io.IOException;
import java.util.HashMap;
import java.util.function.Consumer;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

import unnamed.AppVerifyOperationHandler;
import unnamed.AppVerifyTransactionHandler;
import unnamed.WalletUtils;

/**
 * Acts as its own Retrofit callback, so replies to the verify call enqueued in enter() arrive in
 * onResponse and onFailure with the operation's request code that was passed to enqueue.
 */
public class AppVerifyState extends State implements RetrofitRequester.CallbackWrapper<PartnerAppVerifyApi.Response> {
    private static final String TAG = "AppVerifyState";
    /**
     * Maps an operation stage to the Consumer run after a successful verification; processMessage
     * looks it up by operation.stage, and a stage missing from this map ends in status -3 through
     * the NullPointerException catch.
     */
    public final HashMap handlers = new HashMap<>();

    public AppVerifyState(IStateController controller) {
        super(controller);
        // Each stage is paired with one of two handler classes built with an index; this class
        // only stores them and never reads the index itself.
        this.handlers.put(1, new AppVerifyOperationHandler(this, 0));
        this.handlers.put(2, new AppVerifyOperationHandler(this, 2));
        this.handlers.put(4, new AppVerifyOperationHandler(this, 14));
        this.handlers.put(6, new AppVerifyOperationHandler(this, 26));
        this.handlers.put(10, new AppVerifyOperationHandler(this, 28));
        this.handlers.put(8, new AppVerifyOperationHandler(this, 29));
        this.handlers.put(3, new AppVerifyTransactionHandler(this, 0));
        this.handlers.put(105, new AppVerifyTransactionHandler(this, 1));
        this.handlers.put(102, new AppVerifyTransactionHandler(this, 2));
        this.handlers.put(1013, new AppVerifyTransactionHandler(this, 4));
        this.handlers.put(1012, new AppVerifyOperationHandler(this, 11));
        this.handlers.put(1005, new AppVerifyOperationHandler(this, 22));
        this.handlers.put(1006, new AppVerifyTransactionHandler(this, 3));
        this.handlers.put(1004, new AppVerifyTransactionHandler(this, 5));
        this.handlers.put(1008, new AppVerifyTransactionHandler(this, 6));
        this.handlers.put(1014, new AppVerifyTransactionHandler(this, 7));

        this.handlers.put(5, new AppVerifyTransactionHandler(this, 8));
        this.handlers.put(2015, new AppVerifyTransactionHandler(this, 9));
        this.handlers.put(2003, new AppVerifyTransactionHandler(this, 10));

        this.handlers.put(2004, new AppVerifyOperationHandler(this, 1));
        this.handlers.put(2005, new AppVerifyOperationHandler(this, 3));
        this.handlers.put(2006, new AppVerifyOperationHandler(this, 4));
        this.handlers.put(2007, new AppVerifyOperationHandler(this, 5));
        this.handlers.put(2008, new AppVerifyOperationHandler(this, 6));
        this.handlers.put(2001, new AppVerifyOperationHandler(this, 7));
        this.handlers.put(2013, new AppVerifyOperationHandler(this, 8));
        this.handlers.put(2014, new AppVerifyOperationHandler(this, 9));
        this.handlers.put(2002, new AppVerifyOperationHandler(this, 10));
        this.handlers.put(2009, new AppVerifyOperationHandler(this, 12));
        this.handlers.put(2010, new AppVerifyOperationHandler(this, 13));
        this.handlers.put(2011, new AppVerifyOperationHandler(this, 15));
        this.handlers.put(2012, new AppVerifyOperationHandler(this, 16));
        this.handlers.put(1011, new AppVerifyOperationHandler(this, 17));
        this.handlers.put(2019, new AppVerifyOperationHandler(this, 18));
        this.handlers.put(7, new AppVerifyOperationHandler(this, 19));
        this.handlers.put(2017, new AppVerifyOperationHandler(this, 20));
        this.handlers.put(9, new AppVerifyOperationHandler(this, 21));
        this.handlers.put(2022, new AppVerifyOperationHandler(this, 23));
        this.handlers.put(2023, new AppVerifyOperationHandler(this, 24));
        this.handlers.put(2024, new AppVerifyOperationHandler(this, 25));
        this.handlers.put(2025, new AppVerifyOperationHandler(this, 27));
    }

    @Override
    public final void onResponse(int requestCode, Response response) {
        WalletUtils.logIntMessage(requestCode, "onResponse : ", TAG);
        // A successful HTTP reply hands the parsed body to processMessage as message 3200, with
        // the request code in arg1 so processMessage can drop replies that belong to another
        // request.
        if (response.raw().isSuccessful()) {
            this.controller.sendMessage(this.controller.obtainMessageWithObject(3200, requestCode, response.body()));
            Log.i(TAG, "onResponse() success");
            return;
        }
        ResponseBody responseBody = response.errorBody();
        if (responseBody != null) {
            try {
                // The error body is parsed as ErrorResp, and only result code CLD1N1001 gets its
                // own message 3204 so the server's resultMessage can reach the caller; any other
                // code, a null parse, or an IO or parse exception falls through to the generic
                // server-fail message below.
                ErrorResp errorResp = new Gson().fromJson(responseBody.string(), ErrorResp.class);
                Log.e(TAG, "onResponse() error" + errorResp);
                if (errorResp != null && "CLD1N1001".equals(errorResp.resultCode)) {
                    this.controller.sendMessage(this.controller.obtainMessageWithObject(3204, requestCode, errorResp));
                    return;
                }
            } catch (IOException | JsonParseException e) {
            }
        } else {
            Log.e(TAG, "onResponse() error " + response.raw().code());
        }
        this.controller.sendMessage(this.controller.obtainMessageWithArg(Control.MSG_RESP_APP_VERIFY_SERVER_FAIL, requestCode));
    }

    @Override
    public final void onFailure(int requestCode, Throwable t) {
        Log.e(TAG, "onFailure : " + requestCode);
        Log.e(TAG, t.toString());
        // Transport failures are reported with a network-fail message that is kept apart from the
        // server-fail message sent by onResponse.
        this.controller.sendMessage(this.controller.obtainMessageWithArg(Control.MSG_RESP_APP_VERIFY_NETWORK_FAIL, requestCode));
    }

    @Override
    public final void processMessage(Message msg) {
        String errorMessage;
        int messageId = msg.what;
        Operation operation = this.controller.getOperation();
        if (operation == null) {
            return;
        }
        // The base class gets the first chance at shared operation results; only messages it does
        // not consume reach the checks below.
        if (!handleOperationResult(msg, operation)) {
            // Expiry of the 15,000 ms timer set in enter() ends the operation with status -29
            // before any reply is looked at.
            if (this.controller.isCurrentTimeout(msg)) {
                this.controller.sendStatus(this, -29);
                this.controller.transitionTo(this.controller.getCleanUpState());
                return;
            }
            int requestCode = operation.requestCode;
            // Every branch compares arg1 with the current request code, so a late reply to an
            // earlier operation is ignored.
            if (messageId == 3203 && msg.arg1 == requestCode) {
                this.controller.sendStatusWithMessage(this, -11, buildAppInfoMessage());
                this.controller.transitionTo(this.controller.getCleanUpState());
            } else if (messageId == 3204 && msg.arg1 == requestCode) {
                // When obj is not an ErrorResp the prefix is empty, and only the app info block is
                // sent with -11.
                if (msg.obj instanceof ErrorResp) {
                    errorMessage = ((ErrorResp) msg.obj).resultMessage;
                } else {
                    errorMessage = "";
                }
                this.controller.sendStatusWithMessage(this, -11, errorMessage + buildAppInfoMessage());
                this.controller.transitionTo(this.controller.getCleanUpState());
            } else if (messageId == 3202 && msg.arg1 == requestCode) {
                this.controller.sendStatus(this, -28);
                this.controller.transitionTo(this.controller.getCleanUpState());
            } else if (messageId == 3201 && msg.arg1 == requestCode) {
                this.controller.sendStatus(this, -29);
                this.controller.transitionTo(this.controller.getCleanUpState());
            } else {
                // Only a fresh server reply (3200) refreshes the cache and stamps it with the
                // current uptime; a cached reply (3205) leaves the timestamp alone, so the
                // one-hour window counts from the last real server check.
                if (messageId == 3200 && msg.arg1 == requestCode) {
                    PartnerAppVerifyApi.Response response = (PartnerAppVerifyApi.Response) msg.obj;
                    // The request that enter() saved under verify_pkg_info becomes the key that
                    // later enter() calls compare field by field.
                    PartnerAppVerifyApi.Request request =
                            (PartnerAppVerifyApi.Request) operation.requestExtras.getParcelable("verify_pkg_info");
                    AppVerifyMemoryCache cache = AppVerifyMemoryCache.getInstance();
                    cache.request = request;
                    cache.response = response;
                    cache.timestamp = SystemClock.uptimeMillis();
                }
                // Both fresh (3200) and cached (3205) successes go on to the stage handler; any
                // other message, or one with a different request code, stops here.
                if ((messageId != 3200 && messageId != 3205) || msg.arg1 != requestCode) {
                    return;
                }
                Object obj = msg.obj;
                if (obj instanceof PartnerAppVerifyApi.Response) {
                    // The access token from the verify reply is stored as the operation's
                    // applicationId before the handler runs; cached replies take the same path
                    // because they are also Response objects.
                    operation.applicationId = ((PartnerAppVerifyApi.Response) obj).getAccessToken();
                }
                // A stage without an entry in handlers makes get return null, so accept throws and
                // the operation ends with status -3; a NullPointerException thrown inside a
                // handler ends the same way.
                try {
                    ((Consumer) this.handlers.get(operation.stage)).accept(operation);
                } catch (NullPointerException e) {
                    this.controller.sendStatus(this, -3);
                    this.controller.transitionTo(this.controller.getCleanUpState());
                }
            }
        }
    }

    @Override
    public final void enter() {
        // Starts the timer whose expiry processMessage turns into status -29; handleMessage clears
        // it.
        this.controller.setTimer(15000L);
        Operation operation = this.controller.getOperation();
        if (operation == null) {
            return;
        }
        // Only operations that come from another app are verified; internal ones post the
        // verify-success message right away.
        if (operation.fromExternalApp) {
            Bundle requestBundle = operation.requestExtras;
            PartnerAppVerifyApi.Response cachedResponse = null;
            String appId;
            String packageName;
            String appSignature;
            String appVersion;
            String buildTypeCode;
            if (requestBundle != null) {
                // The package name is looked up from the calling uid first, which defaults to -1,
                // and falls back to the calling_pkg_name extra when getNameForUid returns null.
                int callingUid = requestBundle.getInt("calling_uid", -1);
                packageName = ContextHolder.context.getPackageManager().getNameForUid(callingUid);
                if (packageName == null) {
                    packageName = requestBundle.getString("calling_pkg_name");
                }
                if (packageName != null) {
                    appSignature = PartnerVerifyUtil.getSignature(ContextHolder.context, packageName);
                    Context context = ContextHolder.context;
                    appVersion = "";
                    try {
                        // If the package lookup throws, appVersion stays as the empty string, and
                        // the completeness check below rejects it.
                        appVersion = context.getPackageManager().getPackageInfo(packageName, 128).versionName;
                    } catch (Exception e) {
                    }
                    // Stored in the bundle so that buildAppInfoMessage can show the signature in
                    // error statuses.
                    requestBundle.putString("application_signature", appSignature);
                } else {
                    appSignature = null;
                    appVersion = null;
                }
                appId = requestBundle.getString("application_id");
                // getString returns 02 when the extra is absent or null, so only an explicitly
                // empty value fails the check below.
                buildTypeCode = requestBundle.getString("application_build_type", "02");
            } else {
                buildTypeCode = null;
                packageName = null;
                appSignature = null;
                appVersion = null;
                appId = null;
            }
            // All five fields must be non-empty. A null bundle leaves every field null and also
            // ends here, so operation.requestExtras is non-null wherever it is written further
            // down.
            if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(packageName) || TextUtils.isEmpty(appVersion) || TextUtils.isEmpty(appSignature) || TextUtils.isEmpty(buildTypeCode)) {
                logError(TAG, "insufficient appInfo id=" + appId + " pkg=" + packageName + " ver=" + appVersion + " sig=" + appSignature + " build=" + buildTypeCode);
                this.controller.sendMessage(this.controller.obtainMessageWithArg(Control.MSG_RESP_APP_VERIFY_INVALID_REQUST, operation.requestCode));
                return;
            }
            PartnerAppVerifyApi.Request request = new PartnerAppVerifyApi.Request(appId, packageName, appVersion, appSignature, buildTypeCode);
            CWApiService apiService;
            // Sign-BTC operations with networkType 111 use the service from selectApiService(true)
            // and never read the cache, so they always go to the server.
            if (operation instanceof CWOperation.SignBtcTransaction
                    && ((CWOperation.SignBtcTransaction) operation).networkType == 111) {
                apiService = CWApiUtils.selectApiService(true);
            } else {
                // A cached verification result is reused for up to one hour for the same app info
                AppVerifyMemoryCache cache = AppVerifyMemoryCache.getInstance();
                // Example: an entry stamped at uptime 1,000,000 ms has expired at 4,600,001 ms,
                // because the gap of 3,600,001 ms exceeds 3,600,000; an entry that has expired or
                // does not match is wiped, not kept.
                if (cache.response == null || SystemClock.uptimeMillis() - cache.timestamp > 3600000L) {
                    cache.request = null;
                    cache.response = null;
                    cache.timestamp = 0L;
                } else if (TextUtils.equals(request.getAppId(), cache.request.getAppId()) && TextUtils.equals(request.getPackageName(), cache.request.getPackageName()) && TextUtils.equals(request.getApkSignature(), cache.request.getApkSignature()) && TextUtils.equals(request.getAppVersion(), cache.request.getAppVersion()) && TextUtils.equals(request.getReleaseTypeCode(), cache.request.getReleaseTypeCode())) {
                    cachedResponse = cache.response;
                } else {
                    cache.request = null;
                    cache.response = null;
                    cache.timestamp = 0L;
                }
                apiService = CWApiUtils.getApiService();
            }
            // The partner app info is attached to the operation whether or not the cache was hit.
            PartnerApp partnerApp = new PartnerApp(appId, packageName, appVersion, appSignature, buildTypeCode);
            operation.requestExtras.putParcelable("partner_app_info", partnerApp);
            if (cachedResponse != null) {
                logDebug(TAG, "read AppVerifyApi.Response from cache");
                // A cache hit posts 3205 with the cached response, which processMessage passes
                // straight to the stage handler without any network call.
                this.controller.sendMessage(this.controller.obtainMessageWithObject(3205, operation.requestCode, cachedResponse));
            } else {
                logDebug(TAG, "read AppVerifyApi.Response from server");
                // For a server round trip, sendFinished is called and the progress flag is set
                // before the request is enqueued, so that handleMessage can send progress 300.
                this.controller.sendFinished(this);
                operation.requestExtras.putBoolean("sm_need_to_show_progress", true);
                // Saved so that the 3200 branch of processMessage can cache the verdict under this
                // exact request.
                operation.requestExtras.putParcelable("verify_pkg_info", request);
                Call<PartnerAppVerifyApi.Response> call = apiService.verifyPartnerApp(request);
                RetrofitRequester.enqueue(operation.requestCode, call, this);
            }
        } else {
            logDebug(TAG, "internal op, code=" + operation.stage);
            this.controller.sendMessage(this.controller.obtainMessageWithArg(Control.MSG_RESP_APP_VERIFY_SUCCESS, operation.requestCode));
        }
    }

    @Override
    public final void handleMessage(Message msg) {
        this.controller.clearTimer();
        Operation operation = this.controller.getOperation();
        if (operation == null) {
            return;
        }
        Bundle requestExtras = operation.requestExtras;
        // The flag is cleared on first use, so progress 300 goes out once per server request,
        // while every call cancels the enter() timer.
        if (requestExtras.getBoolean("sm_need_to_show_progress", false)) {
            requestExtras.putBoolean("sm_need_to_show_progress", false);
            this.controller.sendProgress(this, 300);
        }
    }

    /**
     * Builds the hint appended to -11 statuses from the bundle's application_id, calling_pkg_name
     * and application_signature; when there is no operation or no bundle, each value prints as
     * null.
     */
    public final String buildAppInfoMessage() {
        Bundle requestBundle;
        Operation op = this.controller.getOperation();
        String id = null;
        if (op != null) {
            requestBundle = this.controller.getOperation().requestExtras;
        } else {
            requestBundle = null;
        }
        String pkg = null;
        String sig = null;
        if (requestBundle != null) {
            id = requestBundle.getString("application_id");
            pkg = requestBundle.getString("calling_pkg_name");
            sig = requestBundle.getString("application_signature");
        }
        StringBuilder builder = new StringBuilder();
        builder.append("\nNeed to check if your app information exactly matches what you submitted to Samsung Blockchain team.\nYour current app information: \n- appId : ").append(id).append("\n- packageName : ").append(pkg).append("\n- appSignature : ").append(sig);
        return builder.toString();
    }
}
