package com.samsung.android.coldwalletservice.apis;

import com.samsung.android.coldwalletservice.apis.service.CWApiService;

/**
 * A class that provide cold wallet api service
 */
public class CWApiUtils {
    public static CWApiService getApiService() {
        // The first touch of LazyHolder builds both the production and the staging clients.
        return RetrofitClient.LazyHolder.productionRetrofit.create(CWApiService.class);
    }

    // Staging service when requested, otherwise the default one
    public static CWApiService selectApiService(boolean useStaging) {
        // When false, this behaves exactly like getApiService.
        if (useStaging) {
            return RetrofitClient.LazyHolder.stagingRetrofit.create(CWApiService.class);
        }
        return getApiService();
    }

    public static class Platform {
    }

    public static class Network {
    }
}
