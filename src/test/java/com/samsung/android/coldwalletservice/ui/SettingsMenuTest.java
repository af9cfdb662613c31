/*
 * Checks the home screen that appears once a wallet exists. setUp starts the app host and creates
 * a wallet with PIN 135790. The test then builds CWHomeActivity, lets pending work settle and
 * saves a screenshot. It checks the action bar title and that two settings rows are present.
 * Tapping two more rows must each queue a start of the expected activity. row() finds a row by
 * scanning the list's attached children for a TextView with the given title.
 */
package com.samsung.android.coldwalletservice.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.coldwalletservice.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** With a wallet, home shows the settings menu; its rows open their screens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "w411dp-h1200dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsMenuTest {
    @Before
    public void setUp() throws Exception {
        // The host must be started before createWallet, so that the wallet is created inside the
        // running app.
        AppHost.start();
        AppHost.createWallet("135790");
    }

    @Test
    public void menuRowsOpenTheirScreens() {
        CWHomeActivity activity = Robolectric.buildActivity(CWHomeActivity.class).setup().get();
        // Lets queued main-thread work run, so the list is bound and laid out before it is read.
        Screens.settle();
        Screens.shot(activity, "CWSettingMain");
        assertEquals(activity.getString(R.string.app_name), activity.getSupportActionBar().getTitle().toString());
        RecyclerView list = activity.findViewById(R.id.list);
        assertNotNull(row(list, "Change PIN"));
        assertNotNull(row(list, "View recovery phrase"));

        // getNextStartedActivity removes the intent it returns, so the second check below sees
        // only the start caused by the second tap.
        Screens.tap(row(list, "Notices"));
        assertEquals(CwNoticeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        Screens.tap(row(list, "About Cold Wallet"));
        assertEquals(CWAppInfoActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Only the children the RecyclerView has attached are searched, so a row outside the laid-out
     * area gives null. The tall screen qualifier on the class gives room for the rows to attach.
     */
    static View row(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            TextView text = Screens.findText(child, title);
            if (text != null) {
                return child;
            }
        }
        return null;
    }
}
