/*
 * Keeps the API service used by AppVerifyResultHandler and a single static cache of the most
 * recent successful verification, which expires by device uptime.
 */
package com.samsung.android.coldwalletservice.apis.service;

import android.os.SystemClock;

import com.samsung.android.coldwalletservice.apis.model.PartnerAppVerifyApi;
import com.samsung.android.coldwalletservice.apis.model.TestAppVerifyApi;
import com.samsung.android.coldwalletservice.common.CWFeature;

public class PartnerAppVerifyManager {

    /**
     * One cache for the whole process, shared by every manager instance and both request kinds.
     */
    public static final PartnerAppVerifyCache cache = new PartnerAppVerifyCache();

    /**
     * Must be assigned before a handler issues a network call.
     */
    public CWApiService apiService;

    public static class PartnerAppVerifyCache {
        public PartnerAppVerifyApi.Request partnerRequest;
        public TestAppVerifyApi.Request testRequest;
        /**
         * Boxed, so that null can mean the cache holds no entry.
         */
        public Long timestamp;

        public final void clear() {
            partnerRequest = null;
            testRequest = null;
            timestamp = null;
        }

        /**
         * Measured with uptimeMillis, so time spent in deep sleep is not counted. Example: stored
         * at 1,000,000 and checked at 1,700,000 gives 700,000 > 600,000, so the entry has expired
         * outside staging test mode. The comparison is strict, so exactly 600,000 is still fresh.
         */
        public final boolean isExpired() {
            if (timestamp == null) {
                return true;
            }
            // 10 minutes or 60 seconds
            final long expireTime = SystemClock.uptimeMillis() - timestamp ;
            return expireTime > (CWFeature.isStgTest() ? 60000 : 600000);
        }
    }
}
