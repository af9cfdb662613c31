/*
 * Checks that launching the home activity with no wallet set up forwards to the intro screen.
 * ScreensHost.start prepares the host before each test. The started intent is taken from the home
 * activity's shadow, the intro is built from that same intent, and both screens settle before the
 * intro is passed to Screens.shot.
 */
package com.samsung.android.coldwalletservice.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application.class)
public class CWHomeActivityTest {
    @Before
    public void host() throws Exception {
        ScreensHost.start();
    }

    @Test
    public void withNoWalletTheAppOpensOnTheIntro() throws Exception {
        ActivityController<CWHomeActivity> home = Robolectric.buildActivity(CWHomeActivity.class,
                new Intent(Intent.ACTION_MAIN)).setup();
        // Letting pending work run first means the home screen's start of the intro has happened
        // before the shadow is asked.
        Screens.settle();

        // getNextStartedActivity returns the oldest activity start by the home activity that the
        // test has not yet read.
        Intent started = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(CWIntroActivity.class.getName(), started.getComponent().getClassName());
        CWIntroActivity intro = Robolectric.buildActivity(CWIntroActivity.class, started).setup().get();
        Screens.settle();
        Screens.shot(intro, "CWIntroActivity");
    }
}
