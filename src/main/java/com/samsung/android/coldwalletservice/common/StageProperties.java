/*
 * Content URI of the staging properties provider queried by CWFeature.isStgTest.
 */
package com.samsung.android.coldwalletservice.common;

import android.net.Uri;

class StageProperties {
    public static final Uri CONTENT_URI = Uri.parse("content://com.samsung.android.cwstg.properties");

    public static class Methods {
    }
}
