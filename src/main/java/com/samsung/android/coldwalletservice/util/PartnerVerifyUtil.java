package com.samsung.android.coldwalletservice.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.samsung.android.coldwalletservice.utils.Log;

import java.security.MessageDigest;

/**
 * Identifies a calling app for the partner verification: its label and its signing certificate.
 */
public class PartnerVerifyUtil {

    /**
     * The hex SHA-256 digest of the package's first signing certificate, or null if the package or
     * its signature can't be read.
     */
    public static String getSignature(Context context, String packageName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures == null || signatures.length == 0) {
                return null;
            }
            return HexUtil.toHex(false, MessageDigest.getInstance("SHA-256").digest(signatures[0].toByteArray()));
        } catch (Exception e) {
            Log.error("PartnerVerifyUtil", "getSignature failed for " + packageName + ": " + e);
            return null;
        }
    }

    /**
     * The app's label as the launcher shows it, or null for a package that isn't installed.
     */
    public static String getAppName(Context context, String packageName) {
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(packageName, 0);
            return pm.getApplicationLabel(appInfo).toString();
        } catch (PackageManager.NameNotFoundException e) {
            Log.error("PartnerVerifyUtil", "getAppName: no package " + packageName);
            return null;
        }
    }

    public static String getAppLabel(Context context, String packageName) {
        return getAppName(context, packageName);
    }
}
