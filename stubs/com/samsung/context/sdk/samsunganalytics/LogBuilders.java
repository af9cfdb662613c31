// Stand-in for com.samsung.context.sdk.samsunganalytics.LogBuilders, the analytics SDK's builders of
// one log: an event (a sets a field) or a screen view (c sets the screen); b gives the log's fields.
package com.samsung.context.sdk.samsunganalytics;

import java.util.HashMap;

public class LogBuilders {

    private LogBuilders() {
    }

    public static class EventBuilder {
        private final HashMap<String, String> fields = new HashMap<>();

        public EventBuilder() {
            fields.put("t", "ev");
        }

        public EventBuilder a(String key, String value) {
            fields.put(key, value);
            return this;
        }

        public HashMap<String, String> b() {
            return new HashMap<>(fields);
        }
    }

    public static class ScreenViewBuilder {
        private final HashMap<String, String> fields = new HashMap<>();

        public ScreenViewBuilder() {
            fields.put("t", "pv");
        }

        public ScreenViewBuilder c(String screenId) {
            fields.put("pn", screenId);
            return this;
        }

        public HashMap<String, String> b() {
            return new HashMap<>(fields);
        }
    }
}
