/*
 * Reads the device country, sales code and CSC version once, at class load, into static flags, and
 * answers feature questions from them. Staging-test mode is detected lazily on the first isStgTest
 * call by probing for a staging package. When that package is present, values are pulled from its
 * properties content provider and cached in static fields, so getRegion can return a staged
 * country instead of the device one. isSupportedDevice combines the US and Verizon flags with the
 * CSC version, and Retail decides retail or demo mode from sales code, product code and secure
 * settings. Anything that reaches isStgTest needs ContextHolder's context set first, because it
 * reads the package manager and content resolver from it.
 */
package com.samsung.android.coldwalletservice.common;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.SemSystemProperties;
import android.provider.Settings;
import android.text.TextUtils;

import com.samsung.android.coldwalletservice.utils.Log;

import unnamed.StringUtils;

public final class CWFeature {

    /**
     * Read once from system properties when the class loads and never changed afterwards, unlike
     * the staging fields below.
     */
    public static final String countryIso;
    public static final String salesCode;
    public static final String cscVersion;
    // Country
    public static final boolean isUs;
    // Test stg
    public static Boolean stgTestFlag;
    /**
     * stageCountryIso and termsAgreedValue stay null unless isStgTest finds the staging package
     * and the provider returns a value for the key.
     */
    public static String stageCountryIso;
    public static String termsAgreedValue;
    public static final boolean isVerizon;
    public static final boolean isKorea;

    static {
        countryIso = SemSystemProperties.getCountryIso();
        salesCode = SemSystemProperties.getSalesCode();
        cscVersion = SemSystemProperties.get("ril.official_cscver");
        CWLog.logDebug("CWFeature", StringUtils.concat("ISO=", countryIso, " salesCode=", salesCode, " cscVersion=")
                .append(cscVersion).toString());

        isUs = "US".equals(countryIso);
        "CN".equals(countryIso);
        "CA".equals(countryIso);
        "JP".equals(countryIso);
        isKorea = "KR".equals(countryIso);
        "LR".equals(countryIso);
        isVerizon = "VZW".equals(salesCode);
        "GB".equals(countryIso);
        "IE".equals(countryIso);
        "AU".equals(countryIso);
        "ZA".equals(countryIso);
        "NZ".equals(countryIso);
        "HK".equals(countryIso);
        "SG".equals(countryIso);
        "IL".equals(countryIso);
        "AE".equals(countryIso);
        "MY".equals(countryIso);
        "PH".equals(countryIso);
        "TW".equals(countryIso);

        // A null or empty sales code becomes the empty string so the comparisons below cannot
        // throw; other codes are upper-cased, so "kdi" matches "KDI".
        String SALES_CODE = TextUtils.isEmpty(salesCode) ? "" : salesCode.toUpperCase();

        if (!"KDI".equals(SALES_CODE) && !"KDR".equals(SALES_CODE) && !"QDI".equals(SALES_CODE)
                && !"DCM".equals(SALES_CODE)) {
            "SER".equals(SALES_CODE);
        }
    }

    public static String getSalesCode() {
        return salesCode;
    }

    public static String getRegion() {
        // Because of the short-circuit, isStgTest runs first, so stageCountryIso is loaded before
        // it is read; outside staging, or when the provider gave no country, the device ISO is
        // returned.
        if (isStgTest() && stageCountryIso != null)
            return stageCountryIso;

        return countryIso;
    }

    public static boolean isStgTest() {
        // A boxed Boolean where null means not yet checked; the package probe and provider queries
        // happen only on the first call, and later calls just log and return the cached answer.
        if (stgTestFlag == null) {
            PackageManager packageManager = ContextHolder.getContext().getPackageManager();
            try {
                // Only presence matters: NameNotFoundException means no staging package, so
                // staging stays off for the rest of the process.
                packageManager.getPackageInfo("com.samsung.android.cwstg", PackageManager.GET_META_DATA);
                stgTestFlag = true;
            } catch (PackageManager.NameNotFoundException e) {
                stgTestFlag = false;
            }

            if (stgTestFlag) {
                Bundle termsBundle;
                try {
                    // The provider queries are independent: an IllegalArgumentException, as
                    // ContentResolver.call throws for an unknown authority, is logged and treated
                    // as a missing value rather than stopping the later queries.
                    termsBundle = ContextHolder.getContext().getContentResolver()
                            .call(StageProperties.CONTENT_URI, "method_get_value", "terms.agreed.update.key", null);
                } catch (IllegalArgumentException e) {
                    Log.warn("StageProperties", e.getMessage());
                    termsBundle = null;
                }
                // The provider returns its answer under the "value" key; a null bundle leaves
                // termsAgreedValue null.
                termsAgreedValue = termsBundle == null ? null : termsBundle.getString("value");

                Bundle mandatoryBundle;
                try {
                    mandatoryBundle = ContextHolder.getContext().getContentResolver()
                            .call(StageProperties.CONTENT_URI, "method_get_value", "app.update.mandatory.version", null);
                } catch (IllegalArgumentException e) {
                    Log.warn("StageProperties", e.getMessage());
                    mandatoryBundle = null;
                }
                if (mandatoryBundle != null) {
                    String mandatoryVersion = mandatoryBundle.getString("value");
                    if (mandatoryVersion != null) {
                        Integer.valueOf(mandatoryVersion);
                    }
                }

                Bundle latestBundle;
                try {
                    latestBundle = ContextHolder.getContext().getContentResolver()
                            .call(StageProperties.CONTENT_URI, "method_get_value", "app.update.latest.version", null);
                } catch (IllegalArgumentException e) {
                    Log.warn("StageProperties", e.getMessage());
                    latestBundle = null;
                }
                if (latestBundle != null) {
                    String latestVersion = latestBundle.getString("value");
                    if (latestVersion != null) {
                        Integer.valueOf(latestVersion);
                    }
                }

                Bundle countryBundle;
                try {
                    countryBundle = ContextHolder.getContext().getContentResolver()
                            .call(StageProperties.CONTENT_URI, "method_get_value", "country.iso.code", null);
                } catch (IllegalArgumentException e) {
                    Log.warn("StageProperties", e.getMessage());
                    countryBundle = null;
                }
                stageCountryIso = countryBundle != null ? countryBundle.getString("value") : null;
            }
        }
        Log.info("CWFeature", "isStgTest ret=" + stgTestFlag);
        return stgTestFlag;
    }

    /**
     * @return true when support
     */
    public static boolean isSupportedDevice() {
        // Verizon devices in the US are supported only on OYM CSC builds
        boolean supported = !(isUs && isVerizon)
                || ((isUs && cscVersion != null && cscVersion.contains("OYM")));

        // Calling getRegion here can trigger the first isStgTest call, with its provider queries.
        // Example: US with VZW and a cscVersion containing OYM gives true, the same with
        // cscVersion null gives false, and any non-US country gives true.
        Log.debug("CWFeature", "isSupportedDevice=" + supported + " region=" + getRegion() + " salesCode=" + salesCode + " usOpen=" + (isUs && cscVersion != null && cscVersion.contains("OYM")));
        return supported;
    }

    /**
     * Retail and demo detection; the checks run in order and the first one that matches returns
     * true.
     */
    public static final class Retail {
        public static boolean isRetailMode(Context context) {
            if ("PAP".equals(CWFeature.getSalesCode()) || "FOP".equals(CWFeature.getSalesCode())) {
                return true;
            }
            if ("LDU".equals(CWFeature.getSalesCode())) {
                return true;
            }

            // Product code with '8' or '9' at index 10
            String productCode = SemSystemProperties.get("ril.product_code", "");
            // The length check guards charAt(10): an empty code, which is the default when the
            // property is unset, or any code shorter than 11 characters never counts as retail
            // here, while an 11-character code ending in 8 does.
            if (productCode.length() >= 11) {
                final char productCodeSepartor = productCode.charAt(10);
                if (productCodeSepartor == '8' || productCodeSepartor == '9') {
                    return true;
                }
            }

            // Demo mode settings
            if (Settings.Secure.getInt(context.getContentResolver(), "shopdemo", 0) == 1
                    || Settings.Secure.getInt(context.getContentResolver(), "verizonwireless_store_demo_mode", 0) == 1) {
                // A setting missing on the device reads as the default 0, so only an explicit 1
                // counts.
                return true;
            }

            return false;
        }
    }
}
