/*
 * Routes every call to println(int, String, String), which writes to android.util.Log under the
 * fixed tag and folds the caller's tag into the message text. The short v, d, i, w and e methods
 * choose the level, and the long-named ones only forward to them: print, log and logInfo all write
 * at INFO, and error writes at ERROR. println itself checks no level. isLoggable and canDebug only
 * report whether the shared tag is enabled, so a caller that wants to skip a line must test them
 * first.
 */
package com.samsung.android.coldwalletservice.utils;

/**
 * The app's logger: every line goes to android.util.Log under one tag, "ColdWallet", with the caller's
 * tag in brackets before the message (the form CWLog prints its exception lines in).
 */
public final class Log {
    private static final String TAG = "ColdWallet";

    private Log() {
    }

    /**
     * Example: tag "PartnerVerifyUtil" and msg "x" give "[PartnerVerifyUtil] x".
     */
    public static String buildMessage(String tag, String msg) {
        return "[" + tag + "] " + msg;
    }

    public static boolean canDebug() {
        return isLoggable(android.util.Log.DEBUG);
    }

    /**
     * Checks the shared tag, not the caller's, so one switch covers every caller.
     */
    public static boolean isLoggable(int level) {
        return android.util.Log.isLoggable(TAG, level);
    }

    public static void println(int level, String tag, String msg) {
        android.util.Log.println(level, TAG, buildMessage(tag, msg));
    }

    /**
     * A null throwable logs the bare message; otherwise the stack trace follows on a new line in
     * the same entry.
     */
    private static void println(int level, String tag, String msg, Throwable tr) {
        println(level, tag, tr == null ? msg : msg + '\n' + android.util.Log.getStackTraceString(tr));
    }

    public static void v(String tag, String msg) {
        println(android.util.Log.VERBOSE, tag, msg);
    }

    public static void d(String tag, String msg) {
        println(android.util.Log.DEBUG, tag, msg);
    }

    public static void i(String tag, String msg) {
        println(android.util.Log.INFO, tag, msg);
    }

    public static void w(String tag, String msg) {
        println(android.util.Log.WARN, tag, msg);
    }

    public static void w(String tag, String msg, Throwable tr) {
        println(android.util.Log.WARN, tag, msg, tr);
    }

    public static void e(String tag, String msg) {
        println(android.util.Log.ERROR, tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        println(android.util.Log.ERROR, tag, msg, tr);
    }

    public static void verbose(String tag, String msg) {
        v(tag, msg);
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void info(String tag, String msg) {
        i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        w(tag, msg);
    }

    public static void error(String tag, String msg) {
        e(tag, msg);
    }

    public static void print(String tag, String msg) {
        i(tag, msg);
    }

    public static void log(String tag, String msg) {
        i(tag, msg);
    }

    public static void logDebug(String tag, String msg) {
        d(tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        i(tag, msg);
    }

    public static void logWarning(String tag, String msg) {
        w(tag, msg);
    }
}
