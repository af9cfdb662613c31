/*
 * Reads and writes the stored PIN failure count and the time of the last failed try through
 * Registry, and turns them into the seconds of lockout left.
 */
package com.samsung.android.coldwalletservice.tui;

import com.samsung.android.coldwalletservice.common.Registry;
import com.samsung.android.coldwalletservice.utils.Log;

import unnamed.WalletUtils;

public class TuiUtil {
    private static final String TAG = "TuiUtil";

    public static int getPinFailCount() {
        Log.info(TAG, " getPinFailCount = " + Registry.getCredentialLong(0L, "PIN_FAIL_COUNT"));
        return (int) Registry.getCredentialLong(0L, "PIN_FAIL_COUNT");
    }

    public static void setPinFailCount(int _pinFailCount) {
        WalletUtils.logIntMessage(_pinFailCount," setTuiPinFailCount(int failCount) = ", TAG);
        Registry.credentialManager.setPreference(_pinFailCount, "PIN_FAIL_COUNT");
    }

    public static int getRemainingFreezeSeconds() {
        int failCount = getPinFailCount();
        int freezeSeconds = 60;

        // every five failures add one more minute of lockout after the last failed try
        int remainder = failCount / 5;

        // Fewer than five failures means no lockout at all, whatever time is stored.
        if (remainder < 1) {
            return 0;
        }

        long freezeMilli = (long) remainder * freezeSeconds * 1000;
        long now = System.currentTimeMillis();
        long lastTryTime = Registry.getCredentialLong(0L, "PIN_LAST_TRY_TIME");

        // A clock set earlier than the stored time and a lockout that has already run out both
        // give 0.
        if (now < lastTryTime || now > lastTryTime + freezeMilli) {
            return 0;
        }

        // For example, 10 failures give 2 minutes, 120000 ms; with 45000 ms passed since the last
        // try, 75000 ms remain and 75 is returned.
        return (int) Math.ceil(((lastTryTime + freezeMilli - now) / 1000.0));
    }
}
