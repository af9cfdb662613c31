package com.samsung.android.coldwalletservice.apis;

import com.google.gson.Gson;
import com.samsung.android.coldwalletservice.common.CWFeature;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the Retrofit clients for the cold wallet server.
 */
class RetrofitClient {
    // lazy holder for production / stg Client instance
    public static class LazyHolder {
        public static final Retrofit productionRetrofit;
        public static final Retrofit stagingRetrofit;

        static {
            // When isStgTest() is true, the "production" client also targets staging. The system
            // property "coldwallet.server.url", when set, points both clients at another server.
            String server = System.getProperty("coldwallet.server.url");
            String production = server != null ? server : CWFeature.isStgTest()
                    ? "https://api-stg.service-host.example" : "https://api.service-host.example";
            productionRetrofit = new Retrofit.Builder()
                    .client(HttpClient.createHttpClient())
                    .baseUrl(production)
                    .addConverterFactory(GsonConverterFactory.create(new Gson()))
                    .build();

            stagingRetrofit = new Retrofit.Builder()
                    .client(HttpClient.createHttpClient())
                    .baseUrl(server != null ? server : "https://api-stg.service-host.example")
                    .addConverterFactory(GsonConverterFactory.create(new Gson()))
                    .build();
        }
    }

}
