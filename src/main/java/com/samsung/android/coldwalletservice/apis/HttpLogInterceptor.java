/*
 * Logs each API call at one of three levels taken from the volatile level field. NONE passes
 * requests straight through. RELEASE logs server label, method, endpoint, status and elapsed time.
 * DEBUG also logs headers, the full URL and text bodies. endpointName and isPlainText support
 * intercept, which builds each message in one StringBuilder and clears it between the request and
 * response parts. Bodies are read from copies, so the request still goes out with its own body and
 * the response stays readable for the caller.
 */
package com.samsung.android.coldwalletservice.apis;

import android.text.TextUtils;

import com.samsung.android.coldwalletservice.utils.Log;

import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import okhttp3.Connection;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.HttpHeaders;

import okio.Buffer;
import okio.BufferedSource;

import unnamed.StringUtils;

public class HttpLogInterceptor implements Interceptor {
    /**
     * UTF-8 is the fallback charset when a body's content type declares none.
     */
    public static final Charset UTF8_CHARSET = Charset.forName("UTF-8");
    public volatile Level level;

    /**
     * Returns the last "/"-separated segment without its query string: a URL ending in
     * /v1/wallet/info?id=3 gives "info". split drops trailing empty strings, so a trailing slash
     * yields the segment before it, and an empty or null URL gives an empty string.
     */
    public static String endpointName(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String endPoint = "";
        String[] uriArr = url.split("/");
        for (String s : uriArr) {
            endPoint = s;
        }

        if (endPoint.contains("?")) {
            return endPoint.substring(0, endPoint.indexOf("?"));
        }
        return endPoint;
    }

    /**
     * Checks whether the first code points of the buffer look like plain text.
     * @param buffer Buffer
     * @return true or false
     */
    public static boolean isPlainText(Buffer buffer) {
        boolean textMark = true;
        try {
            Buffer prefix = new Buffer();
            // Copies at most the first 64 bytes into a separate buffer, leaving the source unread,
            // then checks at most 16 code points.
            long bs = (buffer.size() < 64) ? buffer.size() : 64;
            buffer.copyTo(prefix, 0, bs);
            for (int i = 0; i < 16; i++) {
                if (prefix.exhausted()) {
                    break;
                }

                int codePoint = prefix.readUtf8CodePoint();
                // A control character other than whitespace marks the data as binary; tab, newline
                // and carriage return still count as text.
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    textMark = false;
                    break;
                }
            }
        } catch (EOFException e) {
            return false; // Truncated UTF-8 sequence.
        }

        return textMark;
    }

    /**
     * Logs a summary of the request and the response.
     * @param chain Interceptor chain
     * @return http response
     */
    @Override
    public final Response intercept(Chain chain) throws IOException {
        // Reads the volatile level once so a whole request and response are logged at one
        // consistent level, even if the field changes in between.
        Level reqLevel = level;
        Request request = chain.request();
        if (reqLevel == Level.NONE) {
            return chain.proceed(request);
        }

        // Log request and response
        boolean isDebugMode = (reqLevel == Level.DEBUG);
        boolean logBody = isDebugMode;

        // request new builder
        RequestBody requestBody = request.body();
        boolean hasRequestBody = (requestBody != null);

        Connection connection = chain.connection();
        Protocol protocol = (connection != null) ? connection.protocol() : Protocol.HTTP_1_1;
        StringBuilder sb = StringUtils.newBuilder("----------------------------------> \n[#] Request\n[SERVER] ");
        String reqUrl = request.url().toString();
        // Labels the server STG when the URL contains "stg" anywhere, otherwise PRD.
        String coldWalletServer = (!TextUtils.isEmpty(reqUrl) && reqUrl.contains("stg")) ?
                "STG" : "PRD";
        sb.append(coldWalletServer + " " + protocol
                + "\n[METHOD] " + request.method() + "\n");
        if (isDebugMode) { // print Debug level log
            if (hasRequestBody) {
                if (requestBody.contentType() != null) {
                    sb.append("Content-Type: " + requestBody.contentType());
                }
                if (requestBody.contentLength() != -1) {
                    sb.append("Content-Length: " + requestBody.contentLength());
                }
            }

            Headers headers = request.headers();
            for (int i = 0, count = headers.size(); i < count; i++) {
                String name = headers.name(i);
                // Skip headers from the request body as they are explicitly  logged above.
                if (!"Content-Type".equalsIgnoreCase(name) && !"Content-Length".equalsIgnoreCase(name)) {
                    sb.append(headers.name(i) + ": " + headers.value(i));
                }
            }

            // Since logBody equals isDebugMode inside this branch, this case only applies to
            // requests without a body.
            if (!logBody || !hasRequestBody) {
                sb.append("\n" + "[#] END " + request.method());
            } else {
                String requestEncoding = request.headers().get("Content-Encoding");
                // Compressed or otherwise encoded bodies are not decoded; any encoding other than
                // identity is left out.
                if (requestEncoding != null
                        && !requestEncoding.equalsIgnoreCase("identity")) { // Encoded request body, omitting.
                    sb.append("\n" + "[#] END " + request.method() + " (encoded body omitted)");
                } else {
                    Buffer buffer = new Buffer();
                    // Writes the body into a separate buffer for logging; the request still
                    // proceeds with its own RequestBody.
                    requestBody.writeTo(buffer);

                    Charset charset = UTF8_CHARSET;
                    MediaType contentType = requestBody.contentType();
                    if (contentType != null) {
                        // Uses the content type's charset if one is declared, falling back to
                        // UTF-8.
                        charset = contentType.charset(UTF8_CHARSET);
                    }

                    if (isPlainText(buffer)) {
                        sb.append(buffer.readString(charset));
                        sb.append("\n" + "[#] END " + request.method()
                                + " (" + requestBody.contentLength() + "-byte body)");
                    } else { // non-UTF8 request body
                        sb.append("\n" + "[#] END " + request.method()
                                + " (binary " + requestBody.contentLength() + "-byte body omitted)");
                    }
                }
            }
            sb.append("\n}");
            Log.info("HttpLogInterceptor", sb.toString());
        } else {
            // Level has three values and NONE returned early, so this branch is the RELEASE case.
            if (reqLevel == Level.RELEASE) {
                sb.append("[API] " + endpointName(reqUrl));
                sb.append("[#] END " + request.method() + "----------------------------------> ");
                Log.info("HttpLogInterceptor", sb.toString()); // log request endpoint information in Release level.
            }
        }
        sb.setLength(0);

        // response
        long startNs = System.nanoTime();
        Response response;
        try {
            // Timing started just above, so tookMs covers the network exchange and any later
            // interceptors.
            response = chain.proceed(request);
        } catch (Exception e) {
            sb.append("<---------------------------------- "
                        + "[#] Response HTTP FAILED: " + e);
            Log.error("HttpLogInterceptor", sb.toString());
            sb.setLength(0);
            // The failure is logged and then rethrown, so callers still see the original
            // exception.
            throw e;
        }

        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);
        ResponseBody responseBody = response.body();
        // Read before the body is buffered; it can be -1 when the length is unknown.
        long contentLength = responseBody.contentLength();
        sb.append("<---------------------------------- " + "\n");
        sb.append("[#] Response" + "\n");
        sb.append("[METHOD] " + response.request().method() + "\n");
        if (isDebugMode) {
            sb.append("[API] " + response.request().url() + "\n");
        } else {
            // Outside DEBUG only the endpoint name is logged, not the full URL with its query.
            sb.append("[API] " + endpointName(response.request().url().toString()) + "\n");
        }
        sb.append("[STATUS] " + response.code()  + " " + response.message() + " " + tookMs + "ms" + "\n");

        if (isDebugMode) { // Debug mode
            Log.info("HttpLogInterceptor", sb.toString());
            sb.setLength(0);
            // Responses without a body, such as HEAD requests or 204 and 304 statuses, log only
            // the end marker.
            if (!HttpHeaders.hasBody(response)) {
                sb.append("[#] END HTTP" + "\n" + "<---------------------------------- " + "\n");
            } else {
                String responseEncoding = response.headers().get("Content-Encoding");
                if (responseEncoding != null && !responseEncoding.equalsIgnoreCase("identity")) {
                    // response body encoded
                    sb.append("\n" + "[#] END HTTP " + " (encoded body omitted)");
                } else {
                    BufferedSource source = responseBody.source();
                    // Buffers the whole body in the source's own buffer, so the caller can still
                    // read it after logging.
                    source.request(Long.MAX_VALUE); // Buffer the entire body.
                    Buffer buffer = source.buffer();

                    // original source
                    Charset charset = UTF8_CHARSET;
                    MediaType contentType = responseBody.contentType();

                    if (contentType != null) {
                        charset = contentType.charset(UTF8_CHARSET);
                    }

                    if (!isPlainText(buffer)) {
                        sb.append("\n" + "[#] END HTTP " + " (binary " + buffer.size() + "-byte body omitted)");
                        Log.info("HttpLogInterceptor", sb.toString());
                        // Returns early after logging, so binary content is never appended and the
                        // final log call below is skipped.
                        return response;
                    }

                    // An unknown length of -1 still prints; reading from a clone leaves the
                    // buffered bytes in place for the caller.
                    if (contentLength != 0) {
                        // Print response plain text
                        sb.append(buffer.clone().readString(charset));
                    }

                    sb.append("\n" + "[#] END HTTP " + " (" + buffer.size() + "-byte body)");
                }
            }
            Log.info("HttpLogInterceptor", sb.toString());
        } else {
            // RELEASE ends the response log here, after method, endpoint, status and timing.
            sb.append("[#] END HTTP" + "\n" + "<---------------------------------- " + "\n");
            Log.info("HttpLogInterceptor", sb.toString());
        }
        return response;
    }

    public enum Level {
        /**
         * It walks through the request and response details, including bodies.
         */
        DEBUG,
        /**
         * It will only log API name, method and status.
         */
        RELEASE,
        /**
         * It doesn't log anything.
         */
        NONE
    }
}
