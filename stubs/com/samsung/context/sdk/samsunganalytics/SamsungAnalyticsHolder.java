// Stand-in for the analytics SDK's holder of the configured SamsungAnalytics instance
// (com.samsung.context.sdk.samsunganalytics), which the app restores when its instance lost its set-up.
package com.samsung.context.sdk.samsunganalytics;

public class SamsungAnalyticsHolder {

    public static SamsungAnalytics a;

    private SamsungAnalyticsHolder() {
    }
}
