/*
 * Holds one shared instance with a counter and a raw map, created on the first getInstance call
 * when the JVM initializes LazyHolder; every caller gets the same two objects.
 */
package com.samsung.android.coldwalletservice.did.initialdidassociation.storage.database;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class DidSearchHandle {
    public AtomicInteger handleCounter;
    public HashMap searchHandles;

    public static class LazyHolder {
        public static final DidSearchHandle instance;
        static {
            instance = new DidSearchHandle();
            instance.searchHandles = new HashMap<>();
            instance.handleCounter = new AtomicInteger();
        }
    }

    public static DidSearchHandle getInstance() {
        return LazyHolder.instance;
    }
}
