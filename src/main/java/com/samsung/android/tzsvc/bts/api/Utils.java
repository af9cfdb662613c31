package com.samsung.android.tzsvc.bts.api;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import java.util.Locale;

public class Utils {
    /**
     * The trusted applications are reached through the "blockchain" service; the "mobile_payment"
     * branches are kept for devices without it.
     */
    public static boolean isBTSSupported() {
        return true;
    }

    public static boolean isRTL() {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }

    /** True when the developer option that forces right-to-left layouts is on. */
    public static boolean isForceRTL(Context context) {
        return android.provider.Settings.Global.getInt(context.getContentResolver(), "debug.force_rtl", 0) == 1;
    }
}
