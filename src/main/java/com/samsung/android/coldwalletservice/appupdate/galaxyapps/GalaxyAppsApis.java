/*
 * Builds the store's update-check GET URL from a request, performs the call with HttpURLConnection
 * and turns the reply into a GalaxyAppsResp. urlEncode keeps the query values well formed.
 * GalaxyAppsApiStubCheck runs the callable on a worker thread after it fills in mReq.
 */
package com.samsung.android.coldwalletservice.appupdate.galaxyapps;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.Callable;

import org.xmlpull.v1.XmlPullParserException;

public class GalaxyAppsApis {
    /**
     * Null becomes an empty string, so a field passed here directly is sent as an empty parameter.
     * UTF-8 is a required Java charset, so the catch is not expected to run.
     */
    public static String urlEncode(String s) {
        try {
            return URLEncoder.encode(s == null ? "" : s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException("There are bigger problems here because there is no UTF-8 charset.");
        }
    }

    public static class GalaxyAppsUpdateCheckCallable implements Callable<GalaxyAppsResp> {
        /**
         * Must be set before call(), because call() dereferences it straight away.
         */
        public GalaxyAppsUpdateCheckRequest mReq;

        @Override
        public final GalaxyAppsResp call() throws IOException, XmlPullParserException {
            mReq.toString();

            // The system property "coldwallet.appstore.url", when set, replaces the store's address.
            String urlStr = System.getProperty("coldwallet.appstore.url", "https://" + mReq.vasUrl)
                    + "/stub/stubUpdateCheck.as";
            // Fields wrapped in String.valueOf arrive as the text "null" when unset, while fields
            // passed directly to urlEncode arrive empty. sdkVer is an int and is appended without
            // encoding.
            String urlStrBuilder = urlStr +
                    "?appId=" + GalaxyAppsApis.urlEncode(mReq.appId) +
                    "&versionCode=" + GalaxyAppsApis.urlEncode(String.valueOf(mReq.versionCode)) +
                    "&callerId=" + GalaxyAppsApis.urlEncode(String.valueOf(mReq.callerId)) +
                    "&stduk=" + GalaxyAppsApis.urlEncode(String.valueOf(mReq.stduk)) +
                    "&extuk=" + GalaxyAppsApis.urlEncode(String.valueOf(mReq.extuk)) +
                    "&deviceId=" + GalaxyAppsApis.urlEncode(mReq.deviceId) +
                    "&mcc=" + GalaxyAppsApis.urlEncode(mReq.mcc) +
                    "&mnc=" + GalaxyAppsApis.urlEncode(mReq.mnc) +
                    "&csc=" + GalaxyAppsApis.urlEncode(mReq.csc) +
                    "&sdkVer=" + mReq.sdkVersion
                    + "&systemId=" + GalaxyAppsApis.urlEncode(String.valueOf(mReq.systemId))
                    + "&abiType=" + GalaxyAppsApis.urlEncode(String.valueOf(mReq.abiType))
                    + "&pd=" + GalaxyAppsApis.urlEncode(mReq.pd);

            URL url = new URL(urlStrBuilder);
            HttpURLConnection connection = null;
            GalaxyAppsResp resp;
            try {
                // The connection is opened inside try so that finally disconnects it even if
                // reading or parsing throws.
                connection = (HttpURLConnection) url.openConnection();
                connection.setConnectTimeout(mReq.connectTimeout);
                connection.setReadTimeout(mReq.readTimeout);
                connection.setRequestMethod("GET");

                int responseCode = connection.getResponseCode();
                // Only status 200 is parsed. Any other status keeps the default result code 3 but
                // records the real status; for example, a 404 yields mHttpStatusCode 404 and
                // mResultCode 3.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    // try-with-resources closes the body stream before finally disconnects.
                    try (InputStream is = connection.getInputStream()) {
                        resp = GalaxyAppsResp.Parser.parse(is);
                    }
                } else {
                    resp = new GalaxyAppsResp();
                }
                // Overwrites the -1 default in both branches, including for a parsed body.
                resp.mHttpStatusCode = responseCode;
                resp.toString();
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
            return resp;
        }
    }
}
