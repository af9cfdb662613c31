/*
 * Builds the OkHttp client for the API. A header-adding interceptor runs first, then a logging
 * interceptor, and a certificate pinner is filled from the device's system CA store. Each call to
 * createHttpClient makes a fresh client and reads the CA store again. RequestInterceptor rewrites
 * every outgoing request so that a fixed set of device headers comes first, followed by the
 * request's own headers.
 */
package com.samsung.android.coldwalletservice.apis;

import android.os.Build;
import android.text.TextUtils;

import com.samsung.android.coldwalletservice.common.CWFeature;
import com.samsung.android.coldwalletservice.common.CWLog;
import com.samsung.android.coldwalletservice.util.TelephonyUtil;

import java.io.IOException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Base64;
import java.util.Enumeration;

import okhttp3.CertificatePinner;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Builds the OkHttp client used for the API requests.
 */
class HttpClient {
    public static OkHttpClient createHttpClient() {
        // Interceptor
        OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder().addInterceptor(new RequestInterceptor());

        // Loglevel handling
        HttpLogInterceptor httpLogInterceptor = new HttpLogInterceptor();
        // The second assignment overrides the first, so the logger runs at RELEASE and records
        // only server label, method, endpoint, status and timing.
        httpLogInterceptor.level = HttpLogInterceptor.Level.NONE;
        httpLogInterceptor.level = HttpLogInterceptor.Level.RELEASE;
        // Added after RequestInterceptor, so the request it sees already carries the added
        // headers.
        okHttpBuilder.addInterceptor(httpLogInterceptor);

        CertificatePinner certificatePinner;
        try {
            CertificatePinner.Builder certificatePinnerBuilder = new CertificatePinner.Builder();
            KeyStore emptyKeyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            emptyKeyStore.load(null, null);
            // Loads Android's CA store; only aliases beginning with "system:" are pinned below,
            // and all other aliases are skipped.
            KeyStore keystoreSystem = KeyStore.getInstance("AndroidCAStore");
            keystoreSystem.load(null, null);
            Enumeration<String> aliases = keystoreSystem.aliases();
            while(aliases.hasMoreElements()) {
                String alias = aliases.nextElement();
                X509Certificate x509Certificate = (X509Certificate) keystoreSystem.getCertificate(alias);
                if (alias.startsWith("system:")) {
                    // Each pin is "sha256/" plus the Base64 SHA-256 of the certificate's encoded
                    // public key, the form OkHttp's pinner expects.
                    byte[] publicKey = x509Certificate.getPublicKey().getEncoded();
                    MessageDigest digest = MessageDigest.getInstance("SHA-256");
                    byte[] sha256Hash = digest.digest(publicKey);
                    byte[] base64Hash = Base64.getEncoder().encode(sha256Hash);
                    String hash = new String(base64Hash);
                    String pin = "sha256/" + hash;
                    // All system roots are pinned for the same wildcard host, so a connection
                    // passes if its chain contains any one of them.
                    certificatePinnerBuilder.add("*.service-host.example", pin);
                }
            }
            certificatePinner = certificatePinnerBuilder.build();
        } catch (KeyStoreException | CertificateException | NoSuchAlgorithmException | IOException e) {
            CWLog.logException("HttpClient", "", e);
            // On any keystore, certificate, digest or IO failure, the error is logged and a pinner
            // with no pins is used, so connections go ahead without pin checks.
            certificatePinner = new CertificatePinner.Builder().build();
        }
        okHttpBuilder.certificatePinner(certificatePinner);

        return okHttpBuilder.build();
    }

    public static class RequestInterceptor implements Interceptor {
        /**
         * Intercepts a {@link Chain chain} to modify a request or a response. To
         * implement an interceptor, implement this method, handling the request using the
         * given chain.
         * <p>
         * <pre>{@code
         *     return chain.proceed(chain.request().newBuilder().header("User-Agent", "Android").build());
         * }</pre>
         * <p>
         * It is the interceptor's responsibility to call {@link Chain#proceed(Request)}
         * exactly once. An interceptor may also choose to not call {@code proceed()} and
         * instead respond directly. In this case the embedded code must return a {@link
         * Response} for the request.
         * @param chain Chain
         */
        @Override
        public final Response intercept(Chain chain) throws IOException {
            // Rebuilds the header set so the fixed device headers come first and the request's own
            // headers follow. addAll appends rather than replaces, so a name set in both places
            // appears twice.
            Headers.Builder customHearder = new Headers.Builder();
            Request request = chain.request();
            Request.Builder newBuilder = request.newBuilder();
            Headers.Builder originHeadersBuilder = new Headers.Builder();
            originHeadersBuilder
                    .add("Accept", "application/json")
                    .add("Content-Type", "application/json")
                    .add("x-smks-model", android.os.Build.MODEL)
                    .add("x-smks-cc2", CWFeature.getRegion())
                    .add("x-smks-dt", "01") // 01: Mobile
                    .add("x-smks-os", Integer.toString(android.os.Build.VERSION.SDK_INT))
                    .add("x-smks-ver", "1.3.16.5");
            // Operator codes are read lazily on first use
            if (TextUtils.isEmpty(TelephonyUtil.mcc)) {
                // Fills the shared mcc and mnc fields only when empty, so the lookup runs again on
                // later requests for as long as a value stays empty.
                TelephonyUtil.loadOperatorCodes();
            }
            originHeadersBuilder.add("x-smks-mcc", TelephonyUtil.mcc);
            if (TextUtils.isEmpty(TelephonyUtil.mnc)) {
                TelephonyUtil.loadOperatorCodes();
            }
            originHeadersBuilder
                    .add("x-smks-mnc", TelephonyUtil.mnc)
                    .add("x-smks-sales-cd", CWFeature.salesCode);
            Headers originHeaders = originHeadersBuilder.build();
            customHearder.addAll(originHeaders);
            customHearder.addAll(request.headers());
            // Method and body are passed on unchanged; only the headers differ from the original
            // request.
            Request newRequest = newBuilder.headers(customHearder.build())
                    .method(request.method(), request.body()).build();
            return chain.proceed(newRequest);
        }
    }
}
