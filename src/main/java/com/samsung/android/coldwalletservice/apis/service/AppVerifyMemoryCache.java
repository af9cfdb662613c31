/*
 * Process-wide singleton holding one partner verification request, its response and a timestamp;
 * the instance is created on the first getInstance call. Its public fields are read and written
 * with no synchronization.
 */
package com.samsung.android.coldwalletservice.apis.service;

import com.samsung.android.coldwalletservice.apis.model.PartnerAppVerifyApi;

public class AppVerifyMemoryCache {

    public PartnerAppVerifyApi.Request request;
    public PartnerAppVerifyApi.Response response;
    public long timestamp;

    public static AppVerifyMemoryCache getInstance() {
        return LazyHolder.instance;
    }

    /**
     * The JVM initializes this holder class only on first access, so the instance is built once
     * and lazily, without explicit locking.
     */
    public static class LazyHolder {
        public static final AppVerifyMemoryCache instance = new AppVerifyMemoryCache();
    }
}
