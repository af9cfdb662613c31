/*
 * Consumer that checks a calling app's request with the server and reports an integer status
 * through a CompletableFuture. Kind 0 expects a partner request and any other kind a test request.
 * Before calling the server it looks in the static cache on PartnerAppVerifyManager and completes
 * at once on a fresh match. The status is 0 for success, whether cached or from the server; -11 or
 * -24 for a null request or the matching server error code; -28 for a network failure; and -29 for
 * any other server error. Both kinds share one cache, so a success of either kind drops the other
 * kind's entry.
 */
package com.samsung.android.coldwalletservice.apis.service;

import android.os.SystemClock;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.samsung.android.coldwalletservice.apis.model.ErrorResp;
import com.samsung.android.coldwalletservice.apis.model.PartnerAppVerifyApi;
import com.samsung.android.coldwalletservice.apis.model.TestAppVerifyApi;
import com.samsung.android.coldwalletservice.utils.Log;

import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;

// kind 0 verifies a partner app request, any other kind a test app request
public final class AppVerifyResultHandler implements Consumer {
    public final int kind;
    /**
     * The manager's apiService must be set before accept runs on a non-cached request, because it
     * is dereferenced directly.
     */
    public final PartnerAppVerifyManager manager;
    /**
     * Raw future completed with an Integer status once per accept; callers read it as Object.
     */
    public final CompletableFuture future;

    public AppVerifyResultHandler(PartnerAppVerifyManager manager, CompletableFuture future, int kind) {
        this.kind = kind;
        this.manager = manager;
        this.future = future;
    }

    @Override
    public final void accept(Object o) {
        // Static and shared by every handler and both kinds; any clear below wipes the partner and
        // test entries together.
        final PartnerAppVerifyManager.PartnerAppVerifyCache cache = PartnerAppVerifyManager.cache;
        switch (kind){
            case 0:
                PartnerAppVerifyApi.Request partnerRequest = (PartnerAppVerifyApi.Request) o;

                // A null partner request fails with -11 and makes no network call.
                if (partnerRequest == null) {
                    future.complete(-11);
                    return;
                }

                // Use cached result when matched
                if (!cache.isExpired()
                        && cache.partnerRequest != null
                        && TextUtils.equals(partnerRequest.getAppId(), cache.partnerRequest.getAppId())
                        && TextUtils.equals(partnerRequest.getPackageName(), cache.partnerRequest.getPackageName())
                        && TextUtils.equals(partnerRequest.getApkSignature(), cache.partnerRequest.getApkSignature())
                        && TextUtils.equals(partnerRequest.getAppVersion(), cache.partnerRequest.getAppVersion())
                        && TextUtils.equals(partnerRequest.getReleaseTypeCode(), cache.partnerRequest.getReleaseTypeCode())) {
                    // Cache hit: the entry is under its expiry age and all five fields match
                    // through TextUtils.equals, which also treats two nulls as equal. For example,
                    // a repeat of the same app id, package, signature, version and release type
                    // within the expiry window completes with 0 and sends nothing.
                    future.complete(0);
                    return;
                }

                // enqueue is asynchronous, so accept returns before the future completes, and the
                // future is then completed from a Retrofit callback.
                manager.apiService.verifyPartnerApp(partnerRequest).enqueue(new retrofit2.Callback<PartnerAppVerifyApi.Response>() {
                    @Override
                    public void onFailure(retrofit2.Call<PartnerAppVerifyApi.Response> call, Throwable t) {
                        // A network failure drops the cache, so the next request goes to the
                        // server, and reports -28.
                        cache.clear();
                        future.complete(-28);
                    }

                    @Override
                    public void onResponse(retrofit2.Call<PartnerAppVerifyApi.Response> call, retrofit2.Response<PartnerAppVerifyApi.Response> response) {
                        // Success means only a 2xx HTTP status; the response body is not read.
                        if (response.raw().isSuccessful()) {
                            // Clearing before storing means a partner success also removes any
                            // cached test request, so the cache holds at most one entry. The
                            // uptime timestamp starts that entry's expiry window.
                            cache.clear();
                            cache.partnerRequest = partnerRequest;
                            cache.timestamp = SystemClock.uptimeMillis();
                            future.complete(0);
                        } else {
                            // For a non-2xx status, the status code is logged and the cache is
                            // emptied before the error body is examined.
                            Log.e("PartnerAppVerifyManager", "onResponse() error " + response.raw().code());
                            cache.clear();

                            if (response.errorBody() != null) {
                                try {
                                    Gson gson = new Gson();
                                    // Any exception while reading or parsing the body is
                                    // swallowed, including a null result from an empty body, and
                                    // falls through to -29.
                                    ErrorResp errorRes = gson.fromJson(response.errorBody().string(), ErrorResp.class);
                                    // The partner rejection code CLD1N1001 is reported as -11, the
                                    // same status as a null request.
                                    if (ErrorResp.CldErrorCode.CLD1N1001.equals(errorRes.resultCode)) {
                                        future.complete(-11);
                                        return;
                                    }
                                } catch (Exception e) {
                                    // Ignored
                                }
                            }

                            // Any other non-2xx outcome, parsed or not, is reported as -29.
                            future.complete(-29);
                        }
                    }
                });
                // Without this break, a partner request would fall into the default branch and
                // fail its cast to the test request type.
                break;

            default:
                // Every kind other than 0 is treated as a test app request.
                TestAppVerifyApi.Request testRequest = (TestAppVerifyApi.Request) o;

                // A null test request fails with -24 and makes no network call.
                if (testRequest == null) {
                    future.complete(-24);
                    return;
                }

                // Use cached result when matched
                if (!cache.isExpired()
                        && cache.testRequest != null
                        && TextUtils.equals(testRequest.getFbaseId(), cache.testRequest.getFbaseId())
                        && TextUtils.equals(testRequest.getPackageName(), cache.testRequest.getPackageName())
                        && TextUtils.equals(testRequest.getAppName(), cache.testRequest.getAppName())) {
                    // Cache hit needs an unexpired entry whose Firebase id, package name and app
                    // name all match; unlike the partner check, no signature or version is
                    // compared.
                    future.complete(0);
                    return;
                }

                // Follows the same flow as the partner branch; a logged error still carries the
                // PartnerAppVerifyManager tag.
                manager.apiService.verifyTestApp(testRequest).enqueue(new retrofit2.Callback<TestAppVerifyApi.Response>() {
                    @Override
                    public void onFailure(retrofit2.Call<TestAppVerifyApi.Response> call, Throwable t) {
                        cache.clear();
                        future.complete(-28);
                    }

                    @Override
                    public void onResponse(retrofit2.Call<TestAppVerifyApi.Response> call, retrofit2.Response<TestAppVerifyApi.Response> response) {
                        if (response.raw().isSuccessful()) {
                            cache.clear();
                            // Storing the test request after the clear leaves any cached partner
                            // request removed.
                            cache.testRequest = testRequest;
                            cache.timestamp = SystemClock.uptimeMillis();
                            future.complete(0);
                        } else {
                            Log.e("PartnerAppVerifyManager", "onResponse() error " + response.raw().code());
                            cache.clear();
                            if (response.errorBody() != null) {
                                try {
                                    Gson gson = new Gson();
                                    ErrorResp errorRes = gson.fromJson(response.errorBody().string(), ErrorResp.class);
                                    // The test rejection code CLD2N4000 is reported as -24,
                                    // matching a null test request.
                                    if (ErrorResp.CldErrorCode.CLD2N4000.equals(errorRes.resultCode)) {
                                        future.complete(-24);
                                        return;
                                    }
                                } catch (Exception e) {
                                    // Ignored
                                }
                            }

                            // Any other non-2xx outcome, including an unparsable error body, gives
                            // -29.
                            future.complete(-29);
                        }
                    }
                });

        }
    }
}
