/*
 * Keeps a ring of the latest error records in its own preferences file, with the write position
 * stored through Registry. Constructing it also points Registry at the app's main preferences and
 * registers the change listener, so it has to exist before Registry's put methods are used.
 */
package com.samsung.android.coldwalletservice.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.samsung.android.coldwalletservice.imps.CWCredentialDataManager;

public class ErrorSharedPref {
    public final SharedPreferences dumpPrefs;
    public static ErrorSharedPref instance;
    // Held here so the preferences keep a live listener for as long as this instance lives.
    private final PrefChangeListener prefChangeListener = new PrefChangeListener();

    public ErrorSharedPref(Context context) {
        Registry.setPrefs(context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE));
        Registry.prefs.registerOnSharedPreferenceChangeListener(prefChangeListener);
        Registry.credentialManager = CWCredentialDataManager.getInstance();
        // Resetting to null makes Registry.ensureEditor build a fresh editor from the preferences
        // set above.
        Registry.editor = null;
        dumpPrefs = context.getSharedPreferences("SHARED_PREF_DUMP", Context.MODE_PRIVATE);
    }

    public static ErrorSharedPref getInstance(Context context) {
        if (instance == null) instance = new ErrorSharedPref(context);
        return instance;
    }

    public final void appendErrorDump(String errKey) {
        // Example: a stored index of 100 wraps to slot 0, so "0" is overwritten and 1 is saved; a
        // stored 5 writes slot "5" and saves 6.
        int idx = Registry.prefs.getInt("ERROR_DUMP_LATEST_IDX", 0);
        // Store only the latest 100 records and reuse them in a round-robin manner.
        idx = idx % 100;
        String value = System.currentTimeMillis() + "_" + errKey;
        dumpPrefs.edit().putString("" + idx, value).apply();
        Registry.putInt(++idx, "ERROR_DUMP_LATEST_IDX");
    }
}
