// Stand-in for the analytics SDK's tracker (com.samsung.context.sdk.samsunganalytics.internal): it
// keeps every log it is sent, with the tracking id and app version of its configuration b, in sent.
package com.samsung.context.sdk.samsunganalytics.internal;

import com.samsung.context.sdk.samsunganalytics.Configuration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {

    public final Configuration b;

    /** The logs sent, oldest first. */
    public final List<Map<String, String>> sent = Collections.synchronizedList(new ArrayList<>());

    public Tracker(Configuration configuration) {
        this.b = configuration;
    }

    /** Sends one log. */
    public void c(HashMap<String, String> log) {
        HashMap<String, String> entry = new HashMap<>(log);
        if (b != null) {
            entry.put("tid", b.a);
            entry.put("av", b.c);
        }
        sent.add(entry);
    }
}
