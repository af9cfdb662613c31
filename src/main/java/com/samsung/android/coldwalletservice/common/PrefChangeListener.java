/*
 * Reacts to a preference change by handing the changed key to an ActionRunnable that runs on
 * CommonExecutor's pool. The task is wrapped in ThrowExceptionRunnable so that any failure is
 * posted to the main thread.
 */
package com.samsung.android.coldwalletservice.common;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Iterator;

import unnamed.ActionRunnable;

public final class PrefChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Timestamp keys are not dispatched, nor a clear, which Android reports with a null key
        if (key != null && !key.startsWith("pref.timestamp.key_")) {
            ArrayList<Registry.Entry> temp = new ArrayList<>(Registry.pendingListeners.size());

            synchronized (Registry.class) {
                Iterator<Registry.Entry> iterator = Registry.pendingListeners.iterator();
                if (iterator.hasNext()) {
                    iterator.next();
                    throw new NullPointerException();
                }
            }

            ActionRunnable action = new ActionRunnable(key, temp);
            CommonExecutor.ThrowExceptionRunnable runnable = new CommonExecutor.ThrowExceptionRunnable();
            runnable.delegate = action;
            // execute returns at once, so the work runs after this callback, on a pool thread
            // rather than on the thread that delivered the change.
            CommonExecutor.scheduler.execute(runnable);
        }
    }
}
