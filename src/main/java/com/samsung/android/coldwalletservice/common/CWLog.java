/*
 * Thin logging front end over the app's Log class: the info, warning and debug calls forward to
 * it, some after appending extra arguments to the message. logException instead writes straight to
 * android.util.Log at ERROR level under one fixed tag.
 */
package com.samsung.android.coldwalletservice.common;

import com.samsung.android.coldwalletservice.utils.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;
import java.util.Arrays;

import unnamed.WalletUtils;

public class CWLog {

    public static void logInfo(String TAG, String msg, Object... args) {
        String message = formatMessage(msg, args);
        Log.info(TAG, message);
    }

    public static void logWarning(String TAG, String msg) {
        Log.warn(TAG, msg);
    }

    public static void logException(String TAG, String msg, Exception e) {
        // The header and the stack trace go out as two separate println calls under the tag
        // "ColdWallet"; the caller's TAG survives only inside the built message.
        android.util.Log.println(android.util.Log.ERROR, "ColdWallet", Log.buildMessage(TAG, msg));

        // Stack trace is omitted when an UnknownHostException is in the cause chain
        Throwable tr = e;
        String exceptionMessage;
        while (true) {
            if (tr == null) {
                StringWriter sw = new StringWriter();
                PrintWriter pw = new PrintWriter(sw);
                // Reached only after walking the whole cause chain without a match; prints the
                // trace of the outer exception e, which includes its causes.
                e.printStackTrace(pw);
                exceptionMessage = sw.toString();
                break;
            }
            if (tr instanceof UnknownHostException) {
                exceptionMessage = "";
                break;
            }

            tr = tr.getCause();
        }
        android.util.Log.println(android.util.Log.ERROR, "ColdWallet", exceptionMessage);
    }

    public static void logDebug(String TAG, String msg) {
        Log.debug(TAG, msg);
    }

    public static void debug(String TAG, String msg, Object... args) {
        logDebug(TAG, formatMessage(msg, args));
    }

    /**
     * Debug level, with the exception's stack trace after the message.
     */
    public static void d(String TAG, String msg, Exception e) {
        logDebug(TAG, msg + '\n' + android.util.Log.getStackTraceString(e));
    }

    public static String formatMessage(String msg, Object... args) {
        if (msg == null) {
            return "null";
        }

        // Example: formatMessage("x", 1, new float[]{2f}) returns "x : 1 : [2.0]"; a null msg
        // yields "null" even when args are given.
        if (args.length == 0) {
            return msg;
        }

        StringBuilder result = WalletUtils.newStringBuilder(100, msg);
        for (Object obj : args) {
            result.append(" : ");

            // float arrays are expanded element by element; other arrays would print as their type
            // and hash.
            if (obj instanceof float[]) {
                result.append(Arrays.toString((float[]) obj));
            } else {
                result.append(obj);
            }
        }

        return result.toString();
    }
}
