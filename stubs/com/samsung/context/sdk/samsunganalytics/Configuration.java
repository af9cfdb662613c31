// Stand-in for com.samsung.context.sdk.samsunganalytics.Configuration, the analytics SDK's set-up:
// a is the tracking id, c the app version, b whether logs may be sent before the user agrees, e the
// user-agreement state (-1: not asked).
package com.samsung.context.sdk.samsunganalytics;

public class Configuration {

    public String a;

    public boolean b;

    public String c;

    public int e;
}
