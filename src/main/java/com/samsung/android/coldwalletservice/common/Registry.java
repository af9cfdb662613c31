/*
 * Static facade over the app's SharedPreferences: ErrorSharedPref installs the preferences through
 * setPrefs, and the put methods then write through one shared editor that is created lazily under
 * a lock. It also holds the credential manager used for credential-backed reads, and the
 * pending-listener list that PrefChangeListener inspects.
 */
package com.samsung.android.coldwalletservice.common;

import android.content.SharedPreferences;

import com.samsung.android.tzsvc.ICWCredentialDataManager;

import java.util.LinkedList;

public final class Registry {
    public interface OnRegistryChanged {
        void onRegistryChanged();
    }

    public static class Entry {
    }


    public static final LinkedList<Entry> pendingListeners = new LinkedList<>();
    public static final Object lock = new Object();
    public static volatile SharedPreferences prefs;
    /** The same preferences as prefs, under the name other callers read; setPrefs sets both. */
    public static volatile SharedPreferences preferences;
    /**
     * Shared by every put method; null until ensureEditor runs, and reset to null whenever
     * ErrorSharedPref is constructed.
     */
    public static volatile SharedPreferences.Editor editor;

    public static ICWCredentialDataManager credentialManager;

    /** Lets callers write through an instance: store.putLong(value, key). */
    public static final Registry store = new Registry();

    public static SharedPreferences getPrefs() {
        return prefs;
    }

    public static void setPrefs(SharedPreferences sharedPreferences) {
        prefs = sharedPreferences;
        preferences = sharedPreferences;
    }

    public static void setEditor(SharedPreferences.Editor newEditor) {
        editor = newEditor;
    }

    public static void setCredentialManager(ICWCredentialDataManager manager) {
        credentialManager = manager;
    }

    public static LinkedList<Entry> getPendingListeners() {
        return pendingListeners;
    }

    /**
     * Any exception, such as credentialManager still being null, is printed and defValue is
     * returned.
     */
    public static long getCredentialLong(long defValue, String key) {
        try {
            return Long.valueOf(credentialManager.getPreference(defValue, key));
        } catch (Exception e) {
            e.printStackTrace();
            return defValue;
        }
    }

    /**
     * prefs must be set first; the lock ensures only one editor is created when threads race here.
     */
    public static void ensureEditor() {
        synchronized (lock) {
            if (editor == null) {
                editor = prefs.edit();
            }
        }
    }


    public static void initEditor() {
        ensureEditor();
    }

    /** Unlike the put methods, this writes synchronously. */
    public static boolean editAndCommit(String key, String value) {
        ensureEditor();
        editor.putString(key, value);
        return editor.commit();
    }

    /**
     * The argument order differs: the int and long puts take the value and then the key, while the
     * string and boolean puts take the key and then the value. apply is asynchronous, and edits
     * that other callers queued on the shared editor go out with it.
     */
    public static void putInt(int value, String key) {
        ensureEditor();
        editor.putInt(key, value);
        editor.apply();
    }

    public static void putLong(long value, String key) {
        ensureEditor();
        editor.putLong(key, value);
        editor.apply();
    }

    public static void putString(String key, String value) {
        ensureEditor();
        editor.putString(key, value);
        editor.apply();
    }

    public static void putBoolean(String key, boolean value) {
        ensureEditor();
        editor.putBoolean(key, value);
        editor.apply();
    }
}
