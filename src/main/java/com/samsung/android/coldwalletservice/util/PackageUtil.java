/*
 * Wraps two package tasks: reading an installed package's version code, and starting an activity
 * with a fade transition. Each catches only the failure it expects, a missing package or a missing
 * activity. Instead of throwing, the first returns a sentinel and the second logs the error.
 */
package com.samsung.android.coldwalletservice.util;

import android.app.ActivityOptions;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.samsung.android.coldwalletservice.common.CWLog;

public final class PackageUtil {

    /**
     * Returns the named package's versionCode, or -1 when the package is not found. The value is
     * logged only on success.
     */
    public static int getVersionCode(PackageManager pm, String pkgName) {
        int versionCode;
        try {
            PackageInfo pi = pm.getPackageInfo(pkgName, 0);
            versionCode = pi.versionCode;
            CWLog.logInfo("CommonPackageUtil", "getVersionCode", pi.versionCode);
            return versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package is neither logged nor rethrown, so callers must check for -1.
            return -1;
        }
    }

    public static void startActivityWithFade(Context context, Intent intent) {
        try {
            // The fade animations are platform android.R resources, so no app resources are
            // required. Exceptions other than ActivityNotFoundException propagate to the caller.
            Bundle bundle = ActivityOptions.makeCustomAnimation(
                    context, android.R.anim.fade_in, android.R.anim.fade_out).toBundle();
            context.startActivity(intent, bundle);
        } catch (ActivityNotFoundException e) {
            CWLog.logException("CommonPackageUtil", CWLog.formatMessage("startActivity"), e);
        }
    }

}
