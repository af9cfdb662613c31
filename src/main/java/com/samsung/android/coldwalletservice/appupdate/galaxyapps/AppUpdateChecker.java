/*
 * Decides from stored version codes whether a newer or a required build of this app is offered,
 * limits how often checks run with a cooling period, and opens the app's store detail page. The
 * version checks only read values that other code writes into Registry.prefs. The class itself
 * adds just a constructor that passes through to the background store check it extends.
 */
package com.samsung.android.coldwalletservice.appupdate.galaxyapps;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.samsung.android.coldwalletservice.common.CWFeature;
import com.samsung.android.coldwalletservice.common.Registry;
import com.samsung.android.coldwalletservice.util.PackageUtil;
import com.samsung.android.coldwalletservice.utils.Log;

public class AppUpdateChecker extends GalaxyAppsApiStubCheck {
    public static final int DEFAULT_VALUE = 0;

    /**
     * Both the latest version and the store's version must be above the installed code 131605000
     * that the log reports, so the minimum of the two is compared. A missing key defaults to that
     * same code and so forces false. For example, latest 131700000 with store 131605000 gives a
     * minimum of 131605000, which is not greater, so the result is false.
     */
    public static boolean isUpdateAvailable() {
        int latestVersionCode = Registry.prefs.getInt("app.update.latest.version", 131605000);
        int galaxyAppsVersionCode = Registry.prefs.getInt("app.update.galaxy.version", 131605000);
        boolean result = Math.min(latestVersionCode, galaxyAppsVersionCode) > 131605000;
        Log.d("AppUpdateChecker", String.format("isUpdateAvailable - result : %s, latestVersionCode : %d, GalaxyAppsVersion : %d, installedVersion : %d", result, latestVersionCode, galaxyAppsVersionCode, 131605000));
        return result;
    }

    /**
     * Uses the same rule as isUpdateAvailable, but with the mandatory version key in place of the
     * latest one.
     */
    public static boolean isMandatoryUpdateAvailable() {
        int mandatoryVersionCode = Registry.prefs.getInt("app.update.mandatory.version", 131605000);
        int galaxyAppsVersionCode = Registry.prefs.getInt("app.update.galaxy.version", 131605000);
        boolean result = Math.min(mandatoryVersionCode, galaxyAppsVersionCode) > 131605000;
        Log.d("AppUpdateChecker", String.format("isMandatoryUpdateAvailable - result : %s, mandatoryVersion : %d, GalaxyAppsVersion : %d, installedVersion : %d", result, mandatoryVersionCode, galaxyAppsVersionCode, 131605000));
        return result;
    }

    /**
     * True only once more than the cooling time has passed since the stored request time: 600000
     * ms (ten minutes) under the staging test feature, otherwise 86400000 ms (24 hours). A gap
     * exactly equal to the cooling time still gives false. Because of Math.abs, a stored time in
     * the future counts the same as one in the past. With no stored time the default 0 makes the
     * gap huge, so the result is true.
     */
    public static boolean isCoolingTimeElapsed() {
        long lastRequestTime = Registry.prefs.getLong("app.update.request.time", 0L);
        long now = System.currentTimeMillis();
        long coolingTime = CWFeature.isStgTest() ? 600000L : 86400000L;
        String coolingTimeLog = String.format("getCoolingTime() %,d s", coolingTime / 1000L);
        return coolingTime - Math.abs(now - lastRequestTime) < 0;

    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-activity context start the store page.
     */
    public static void openGalaxyAppsDetail(final Context context) {
        Uri uri = Uri.parse("samsungapps://ProductDetail/com.samsung.android.coldwalletservice");

        Intent intent = new Intent();
        intent.setData(uri);
        intent.putExtra("type", "cover");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        PackageUtil.startActivityWithFade(context, intent);
    }

    public AppUpdateChecker(int requestCode, GalaxyAppsListener listener) {
        super(requestCode, listener);
    }

}
