/*
 * Checks that the About screen of CWAppInfoActivity shows the answer to the version check.
 * AppHost.start brings up the host and the app before the test. The test records a terms
 * agreement, opens the activity, waits until the version label has text, captures the screen and
 * compares the label with the about_status_latest string.
 */
package com.samsung.android.coldwalletservice.ui;

import static org.junit.Assert.assertEquals;



import android.app.Application;



import com.samsung.android.coldwalletservice.R;
import com.samsung.android.coldwalletservice.common.Registry;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AboutAndLockoutScreensTest {
    @Before
    public void setUp() {
        AppHost.start();
    }

    /** About asks the store stand-in for the version, which answers "no update". */
    @Test
    public void aboutShowsTheVersionCheckAnswer() {
        // The user agreed to the terms in force at setup.
        Registry.putString("terms.agreed.local.key", "GLOBAL-1677628800000");
        CWAppInfoActivity activity = Robolectric.buildActivity(CWAppInfoActivity.class).setup().get();
        CWAboutFragment about = (CWAboutFragment) Screens.current(activity);
        // The label may be filled only after setup returns, so the test waits for any text before
        // comparing it.
        Screens.until(() -> about.binding.versionLabel.getText().length() > 0);
        Screens.shot(activity, "CWAbout");
        // Comparing against the resource string rather than a literal keeps the check independent
        // of the device locale.
        assertEquals(activity.getString(R.string.about_status_latest), about.binding.versionLabel.getText().toString());
    }
}
