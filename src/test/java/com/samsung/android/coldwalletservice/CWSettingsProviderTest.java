/*
 * Queries the settings content provider on a device whose CSC country and sales code make it
 * unsupported. It expects exactly one row, cold_wallet, with both visible and enabled set to 0.
 */
package com.samsung.android.coldwalletservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.net.Uri;

import com.samsung.android.coldwalletservice.common.ContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemProperties;

// Its own sandbox (instrumentedPackages), so that CWFeature reads this device's CSC values when it loads.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "com.samsung.android.coldwalletservice.common")
public class CWSettingsProviderTest {
    @Test
    public void settingsMenuQueryHidesColdWalletOnUnsupportedDevice() {
        // A Verizon device in the US without an OYM CSC is not supported.
        ShadowSystemProperties.override("ro.csc.countryiso_code", "US");
        // Both properties are overridden before the provider is first queried, so any value read
        // at load time already sees them.
        ShadowSystemProperties.override("ro.csc.sales_code", "VZW");
        Application app = RuntimeEnvironment.getApplication();
        // Set by hand because the configured application is the plain Application class, not the
        // app's own.
        ContextHolder.context = app;

        // try-with-resources closes the cursor even when an assertion inside fails.
        try (Cursor cursor = app.getContentResolver().query(
                Uri.parse("content://com.samsung.android.coldwalletservice.settings"), null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("cold_wallet", cursor.getString(cursor.getColumnIndexOrThrow("key")));
            assertEquals(0, cursor.getInt(cursor.getColumnIndexOrThrow("visible")));
            assertEquals(0, cursor.getInt(cursor.getColumnIndexOrThrow("enabled")));
            // Checked last: a second row would mean the menu reports more than the one key.
            assertEquals(1, cursor.getCount());
        }
    }
}
