// Stand-in for com.samsung.context.sdk.samsunganalytics.SamsungAnalytics, the entry of Samsung's
// analytics SDK (an outside reporting service; no registry serves it): a plain stand-in that keeps the
// logs it is sent in its tracker, where the program can read them back. b is the app's instance;
// a is its tracker, which exists only for an instance made with the application.
package com.samsung.context.sdk.samsunganalytics;

import android.app.Application;

import com.samsung.context.sdk.samsunganalytics.internal.Tracker;

public class SamsungAnalytics {

    public static SamsungAnalytics b;

    public final Tracker a;

    public SamsungAnalytics(Application application, Configuration configuration) {
        this.a = application == null ? null : new Tracker(configuration);
    }
}
