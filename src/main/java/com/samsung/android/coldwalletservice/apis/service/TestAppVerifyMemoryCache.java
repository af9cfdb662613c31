/*
 * Process-wide singleton holding one test app verification request, its response and a timestamp,
 * created on the first getInstance call; its public fields are read and written with no
 * synchronization.
 */
package com.samsung.android.coldwalletservice.apis.service;

import com.samsung.android.coldwalletservice.apis.model.TestAppVerifyApi;

public class TestAppVerifyMemoryCache {

    public TestAppVerifyApi.Request request;
    public TestAppVerifyApi.Response response;
    public long timestamp;

    public static TestAppVerifyMemoryCache getInstance() {
        return LazyHolder.instance;
    }

    /**
     * The JVM initializes this holder only on first access, so exactly one instance is built
     * lazily without locking.
     */
    public static class LazyHolder {
        public static final TestAppVerifyMemoryCache instance = new TestAppVerifyMemoryCache();
    }
}
