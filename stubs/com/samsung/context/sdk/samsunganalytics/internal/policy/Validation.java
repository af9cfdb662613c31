// Stand-in for com.samsung.context.sdk.samsunganalytics.internal.policy.Validation, the analytics SDK's
// check of a log's custom details: a keeps the entries with a non-empty key and a value.
package com.samsung.context.sdk.samsunganalytics.internal.policy;

import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public class Validation {

    private Validation() {
    }

    public static Map<String, String> a(Map<String, String> details) {
        Map<String, String> valid = new LinkedHashMap<>();
        for (Map.Entry<String, String> entry : details.entrySet()) {
            if (!TextUtils.isEmpty(entry.getKey()) && entry.getValue() != null) {
                valid.put(entry.getKey(), entry.getValue());
            }
        }
        return valid;
    }
}
