// Stand-in for com.samsung.android.feature.SemFloatingFeature, Samsung's table of device features,
// which stock Android lacks: each feature is read from the system property of the same name.
package com.samsung.android.feature;

import android.os.SystemProperties;

public class SemFloatingFeature {

    private static final SemFloatingFeature INSTANCE = new SemFloatingFeature();

    private SemFloatingFeature() {
    }

    public static SemFloatingFeature getInstance() {
        return INSTANCE;
    }

    public boolean getBoolean(String feature) {
        return SystemProperties.getBoolean(feature, false);
    }
}
