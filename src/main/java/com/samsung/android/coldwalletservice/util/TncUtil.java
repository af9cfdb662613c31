package com.samsung.android.coldwalletservice.util;

import android.text.TextUtils;

import com.samsung.android.coldwalletservice.common.CWFeature;
import com.samsung.android.coldwalletservice.common.Registry;
import com.samsung.android.coldwalletservice.utils.Log;

public class TncUtil {
    /**
     * Copies the remote key to the local key, so needToAgree2() stays false until the remote key
     * changes. With no remote key, nothing is stored.
     */
    public static boolean agreeTerm2() {
        String r = getRemoteTermKey();
        if (r != null) {
            Log.info("TncUtil", "agreeTerm() agree term, r=" + r);
            Registry.putString("terms.agreed.local.key", r);
            return true;
        }
        Log.info("TncUtil", "agreeTerm() remote key is null");
        return false;
    }

    public static String getRemoteTermKey() {
        // In staging test mode, a non-null CWFeature.termsAgreedValue overrides the stored remote key.
        if (CWFeature.isStgTest()) {
            String stgTestTemp = CWFeature.termsAgreedValue;
            if (stgTestTemp != null) {
                return stgTestTemp;
            }
        }
        return Registry.preferences.getString("terms.agreed.update.key", null);
    }

    public static boolean needToAgree2() {
        String l = Registry.preferences.getString("terms.agreed.local.key", null);
        String r = getRemoteTermKey();
        // TextUtils.equals treats two nulls as equal, so no agreement is asked for while neither
        // key exists.
        boolean ret = !TextUtils.equals(l, r);
        Log.debug("TncUtil", "needToAgree() ret=" + ret + " l=" + l + " r=" + r);
        return ret;
    }
}
