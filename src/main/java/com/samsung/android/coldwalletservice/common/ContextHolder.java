package com.samsung.android.coldwalletservice.common;

import android.content.Context;

import com.samsung.android.coldwalletservice.utils.Log;

public final class ContextHolder {
    /**
     * volatile lets any thread read the value without taking the lock.
     */
    public static volatile Context context;
    /** The same context as context, under the name other callers read; setContext sets both. */
    public static volatile Context appContext;

    public static Context getContext() {
        return context;
    }

    /**
     * The first non-null context wins and later calls only warn. Passing null leaves it unset.
     */
    public static synchronized void setContext(Context context) {
        if (ContextHolder.context == null) {
            ContextHolder.context = context;
            appContext = context;
        } else {
            Log.warn("ContextHolder", "Context was already set.");
        }
    }
}
