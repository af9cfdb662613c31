/*
 * Builds a customer support web URI for a target page, either FAQ or asking a question, and opens
 * it in a browser. The query carries country, target path, service code, language, device model,
 * OS version and carrier codes. Carrier values are cached in TelephonyUtil's static fields and
 * filled on first use. It also stores, in Registry, a next request time a given number of days
 * ahead.
 */
package com.samsung.android.coldwalletservice.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.samsung.android.coldwalletservice.common.CWFeature;
import com.samsung.android.coldwalletservice.common.ContextHolder;
import com.samsung.android.coldwalletservice.common.Registry;
import com.samsung.android.coldwalletservice.util.PackageUtil;
import com.samsung.android.coldwalletservice.util.TelephonyUtil;
import com.samsung.android.coldwalletservice.utils.Log;

import java.util.Locale;

import unnamed.StringUtils;

class SamsungCustomerSupport {

    public enum MuseTargetType {
        FAQ("/faq/searchFaq.do"),
        AskQuestions("/ticket/createQuestionTicket.do");
        
        public final String path;

        private MuseTargetType(String str) {
            this.path = str;
        }
    }

    public static Uri buildSupportUri(MuseTargetType museTargetType) {
        Uri.Builder builder = new Uri.Builder();
        // The staging test build uses plain http on port 8080 with country fixed to US; otherwise
        // https with the region from CWFeature.
        if (CWFeature.isStgTest()) {
            builder.scheme("http").encodedAuthority("help.support.example:8080").appendQueryParameter("_common_country", "US");
        } else {
            builder.scheme("https").authority("help.support.example").appendQueryParameter("_common_country", CWFeature.getRegion());
        }
        builder.path("/csweb/auth/gosupport.do").appendQueryParameter("targetUrl", museTargetType.path).appendQueryParameter("serviceCd", "sbkeystore");
        // The language tag is lowercased with '-' turned into '_', e.g. "en-US" becomes "en_us".
        String lowerCase = Locale.getDefault().toLanguageTag().toLowerCase().replace('-', '_');
        String[] strArr = {"en_gb", "ar_ae", "bg", "cs", "zh_hk", "zh_cn", "zh_tw", "hr", "da", "nl", "en_us", "et", "fi", "fr_ca", "fr_fr", "gd", "de", "el", "iw", "hu", "id", "it", "ja", "kk", "ko", "lv", "lt", "mk", "ms", "no", "fa", "pl", "pt_latn", "pt_pt", "ro", "ru", "sr", "sk", "sl", "es_latn", "es_es", "sv", "th", "tr", "uk", "uz", "vi"};
        // Map the device language tag to a supported language code; the last match wins.
        for (int i = 0; i < 47; i++) {
            String str = strArr[i];
            // A match replaces the value with the listed code, e.g. "de_de" becomes "de"; a tag
            // matching no entry, such as "fr_be", is sent unchanged.
            if (lowerCase.startsWith(str)) {
                lowerCase = str;
            }
        }
        builder.appendQueryParameter("_common_lang", lowerCase);
        builder.appendQueryParameter("chnlCd", "ODC");
        builder.appendQueryParameter("dvcModelCd", Build.MODEL);
        builder.appendQueryParameter("odcVersion", "1.3.16.5");
        builder.appendQueryParameter("dvcOSVersion", Build.VERSION.RELEASE);
        builder.appendQueryParameter("saccountID", "");
        // mcc and mnc are loaded by initMccMnc only when still empty, so later calls reuse the
        // cached values.
        if (TextUtils.isEmpty(TelephonyUtil.mcc)) {
            TelephonyUtil.initMccMnc();
        }
        builder.appendQueryParameter("mcc", TelephonyUtil.mcc);
        if (TextUtils.isEmpty(TelephonyUtil.mnc)) {
            TelephonyUtil.initMccMnc();
        }
        builder.appendQueryParameter("mnc", TelephonyUtil.mnc);
        if (TextUtils.isEmpty(TelephonyUtil.operator)) {
            // "phone" is the telephony service name; if the service is missing the operator stays
            // empty and is sent as is.
            TelephonyManager tm = (TelephonyManager) ContextHolder.context.getSystemService("phone");
            if (tm == null) {
                Log.d("TelephonyUtil", "getOperator error, tm is null");
            }
            if (tm != null) {
                TelephonyUtil.operator = tm.getNetworkOperatorName();
            }
        }
        builder.appendQueryParameter("brandNm", TelephonyUtil.operator);
        return builder.build();
    }

    public static void openSupportPage(Context context, MuseTargetType museTargetType) {
        if (context == null) {
            Log.e("SamsungCustomerSupport", "Muse:Param context is null");
            return;
        }
        // A browsable VIEW intent; 268435456 is FLAG_ACTIVITY_NEW_TASK, which lets a non-activity
        // context start it.
        Intent intent = new Intent("android.intent.action.VIEW", buildSupportUri(museTargetType));
        intent.addCategory("android.intent.category.BROWSABLE");
        intent.setFlags(268435456);
        PackageUtil.startActivityWithFade(context, intent);
    }

    /**
     * Stores the current time plus i days in milliseconds, e.g. i = 7 adds 604,800,000; the long
     * constant keeps the product from overflowing int. The log reads the stored value back.
     */
    public static void updateMembersTimestamp(int i) {
        Registry.putLong(i * 86400000L + System.currentTimeMillis(), "apps.members.next.request.time");
        Log.d("SamsungCustomerSupport",
                StringUtils.builderOf(i, "updateGalaxyStoreMembersTimestamp() days = ", ", current time = ")
                .append(System.currentTimeMillis()).append(", next req time = ")
                .append(Registry.prefs.getLong("apps.members.next.request.time", 0L)).toString());
    }
}
