/*
 * Static helpers for the fingerprint sensor and the screen size. The sensor calls go through the
 * bridge of the FingerprintController singleton, so the first call also creates that singleton.
 * Any exception is logged and turned into a null area or the cached position.
 */
package com.samsung.android.coldwalletservice.auth;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.view.WindowManager;
import android.view.WindowMetrics;

import com.samsung.android.coldwalletservice.utils.Log;

public class AuthenticationUtils {
    /**
     * -1 means not yet fetched, so a fetched value of -1 is fetched again on the next call.
     */
    public static int cachedSensorPosition = -1;

    public static Rect getSensorArea() {
        try {
            return FingerprintController.FingerprintControllerLazyHolder.INSTANCE.bridge.getSensorArea();
        } catch (Exception e) {
            Log.logWarning("AuthenticationUtils", "exception , get sensor pos : " + e.toString());
            return null;
        }
    }

    public static int getSensorPosition() {
        try {
            if (cachedSensorPosition == -1) {
                cachedSensorPosition = FingerprintController.FingerprintControllerLazyHolder.INSTANCE.bridge.getSensorPosition();
            }
        } catch (Exception e) {
            Log.logWarning("AuthenticationUtils", "exception , get sensor pos : " + e.toString());
        }
        return cachedSensorPosition;
    }

    /**
     * Returns the longer side in pixels, from the real display size or, on API 30 and later, from
     * the current window bounds; a 1080 by 2340 screen gives 2340.
     */
    public static int getMaxScreenSize(Context context) {
        Point point = new Point();
        WindowManager windowManager = (WindowManager) context.getSystemService("window");
        windowManager.getDefaultDisplay().getRealSize(point);
        int width = point.x;
        int height = point.y;
        if (Build.VERSION.SDK_INT >= 30) {
            WindowMetrics currentWindowMetrics = windowManager.getCurrentWindowMetrics();
            width = currentWindowMetrics.getBounds().width();
            height = currentWindowMetrics.getBounds().height();
        }
        return Math.max(width, height);
    }
}
