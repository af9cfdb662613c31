/*
 * Fills the static mcc and mnc fields from the SIM operator code, falling back to the network
 * operator code. ContextHolder.context must be set first, or the call only logs. loadOperatorCodes
 * and loadMccMnc simply run initMccMnc.
 */
package com.samsung.android.coldwalletservice.util;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.samsung.android.coldwalletservice.common.ContextHolder;
import com.samsung.android.coldwalletservice.utils.Log;

public class TelephonyUtil {
    /**
     * These start empty and change only when a usable operator code is found, so a failed call
     * keeps earlier values.
     */
    public static String mcc = "";
    public static String mnc = "";
    public static String operator = "";

    public static void initMccMnc() {
        Context context = ContextHolder.context;
        if (context == null) {
            Log.debug("TelephonyUtil", "initMccMnc() error");
            return;
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService("phone");
        String currentOperator = null;
        if (tm == null) {
            Log.debug("TelephonyUtil", "getOperator error, tm is null");
            tm = null;
        }
        if (tm != null) {
            String operator2 = tm.getSimOperator();
            // The SIM code is used only when it is non-empty, the SIM state is 5 and it has no
            // leading "0". Otherwise the network code is tried with the same empty and
            // leading-zero checks but no state check.
            if (!TextUtils.isEmpty(operator2) && tm.getSimState() == 5 && !operator2.startsWith("0")) {
                currentOperator = operator2;
            } else {
                Log.debug("TelephonyUtil", "getOperator Failed to get SimOperator");
                String operator3 = tm.getNetworkOperator();
                if (TextUtils.isEmpty(operator3) || operator3.startsWith("0")) {
                    Log.debug("TelephonyUtil", "getOperator error, operator is null");
                } else {
                    currentOperator = operator3;
                }
            }
        }
        // The first three characters become mcc and the rest become mnc: "45005" gives "450" and
        // "05". Codes of three characters or fewer are ignored.
        if (currentOperator != null && currentOperator.length() > 3) {
            mcc = currentOperator.substring(0, 3);
            mnc = currentOperator.substring(3);
        }
        if (TextUtils.isEmpty(mcc)) {
            Log.debug("TelephonyUtil", "initMccMnc() mcc error");
        } else {
            Log.debug("TelephonyUtil", "initMccMnc() mcc=" + mcc);
        }
        if (TextUtils.isEmpty(mnc)) {
            Log.debug("TelephonyUtil", "initMccMnc() mnc error");
        } else {
            Log.debug("TelephonyUtil", "initMccMnc() mnc=" + mnc);
        }
    }

    public static void loadOperatorCodes() {
        initMccMnc();
    }

    public static void loadMccMnc() {
        initMccMnc();
    }
}
