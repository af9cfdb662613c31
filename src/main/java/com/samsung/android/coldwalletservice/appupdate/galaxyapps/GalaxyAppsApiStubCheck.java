/*
 * Runs one store update check off the main thread and returns the parsed answer to a listener on
 * the main thread. doInBackground takes the app id as its first argument and gathers device
 * details into a builder. It copies them into a request and runs GalaxyAppsApis' callable on it.
 * onPostExecute then passes requestCode and the response to the listener. Network or parsing
 * failures inside the call reach the listener as a default response rather than an exception.
 */
package com.samsung.android.coldwalletservice.appupdate.galaxyapps;

import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;

import com.samsung.android.coldwalletservice.common.CWFeature;
import com.samsung.android.coldwalletservice.common.CWLog;
import com.samsung.android.coldwalletservice.common.ContextHolder;
import com.samsung.android.coldwalletservice.util.PackageUtil;
import com.samsung.android.coldwalletservice.util.TelephonyUtil;
import com.samsung.android.coldwalletservice.utils.Log;

import java.io.File;

public class GalaxyAppsApiStubCheck extends AsyncTask<String, Void, GalaxyAppsResp> {
    /**
     * Passed back unchanged to the listener together with the result.
     */
    public final int requestCode;
    /**
     * May be null, in which case the result is dropped.
     */
    public final GalaxyAppsListener listener;

    public interface GalaxyAppsListener {
        void onUpdateCheckResult(int requestCode, GalaxyAppsResp resp);
    }

    public GalaxyAppsApiStubCheck(int requestCode, GalaxyAppsListener listener) {
        this.requestCode = requestCode;
        this.listener = listener;
    }

    @Override
    public final GalaxyAppsResp doInBackground(final String... strings) {
        GalaxyAppsUpdateCheckRequest.Builder builder = new GalaxyAppsUpdateCheckRequest.Builder();
        builder.appId = strings[0];
        builder.callerId = "com.samsung.android.coldwalletservice";
        builder.stduk = "";
        builder.extuk = Settings.Secure.getString(ContextHolder.context.getContentResolver(), Settings.Secure.ANDROID_ID);
        builder.versionCode = 131605000;
        // replaceFirst removes only the first occurrence of the literal vendor text, wherever it
        // appears in the model name.
        builder.deviceId = Build.MODEL.replaceFirst("SAMSUNG-", "");
        // MCC and MNC are cached in TelephonyUtil statics and loaded on demand. The second check
        // reloads only if the first load still left mnc empty.
        if (TextUtils.isEmpty(TelephonyUtil.mcc)) {
            TelephonyUtil.loadMccMnc();
        }
        builder.mcc = TelephonyUtil.mcc;
        if (TextUtils.isEmpty(TelephonyUtil.mnc)) {
            TelephonyUtil.loadMccMnc();
        }
        builder.mnc = TelephonyUtil.mnc;
        builder.csc = CWFeature.salesCode;
        builder.sdkVersion = Build.VERSION.SDK_INT;
        // Wall-clock time minus time since boot gives the approximate boot moment in epoch
        // milliseconds, which stays roughly constant across calls within one boot.
        builder.systemId = System.currentTimeMillis() - SystemClock.elapsedRealtime();
        // Reports "64" if any 64-bit ABI is supported, otherwise "32" if any 32-bit ABI is,
        // otherwise "ex".
        builder.abiType = Build.SUPPORTED_64_BIT_ABIS.length > 0 ? "64" : (Build.SUPPORTED_32_BIT_ABIS.length > 0) ? "32" : "ex";

        // pd is "1" when the store's QA marker file exists; newer store versions look for it under Android/obb
        int storeVersionCode = PackageUtil.getVersionCode(ContextHolder.context.getPackageManager(), "com.sec.android.app.samsungapps");
        String obbMarkerPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/obb/go_to_andromeda.test";
        String markerPath = storeVersionCode < 454001000
                ? Environment.getExternalStorageDirectory().getAbsolutePath() + "/go_to_andromeda.test" : obbMarkerPath;
        boolean exists = new File(markerPath).exists();
        Log.print("GalaxyAppsApiStubCheck", "Apps QA Exists : " + exists);
        String pd = exists ? "1" : "0";

        // Copies every builder value and adds the host and 3-second connect and read timeouts;
        // gearOsVersion stays null and is never placed in the query.
        final GalaxyAppsUpdateCheckRequest req = new GalaxyAppsUpdateCheckRequest();
        req.vasUrl = "vas.samsungapps.com";
        req.connectTimeout = 3_000;
        req.readTimeout = 3_000;
        req.appId = builder.appId;
        req.callerId = builder.callerId;
        req.stduk = builder.stduk;
        req.extuk = builder.extuk;
        req.versionCode = builder.versionCode;
        req.deviceId = builder.deviceId;
        req.mcc = builder.mcc;
        req.mnc = builder.mnc;
        req.csc = builder.csc;
        req.sdkVersion = builder.sdkVersion;
        req.gearOsVersion = null;
        req.systemId = builder.systemId;
        req.abiType = builder.abiType;
        req.pd = pd;

        GalaxyAppsApis.GalaxyAppsUpdateCheckCallable checkCallable = new GalaxyAppsApis.GalaxyAppsUpdateCheckCallable();
        checkCallable.mReq = req;
        GalaxyAppsResp resp;
        // Exceptions from the network or XML parsing are logged and replaced by a default response
        // with HTTP status -1 and result code 3.
        try {
            resp = checkCallable.call();
        } catch (Exception e) {
            CWLog.logException("GalaxyAppsApiStubCheck", "", e);
            resp = new GalaxyAppsResp();
        }
        return resp;
    }

    @Override
    public final void onPostExecute(GalaxyAppsResp resp) {
        super.onPostExecute(resp);
        if (this.listener != null) {
            this.listener.onUpdateCheckResult(requestCode, resp);
        }
    }
}
