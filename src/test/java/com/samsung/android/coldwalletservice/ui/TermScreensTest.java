/*
 * Runs the terms screen against the app host. It checks that the terms shown first are the 2023
 * edition. Pressing decline must then show a list of two earlier versions, and picking the second
 * entry must reload the page with the 2021 edition. Screens helpers settle the main looper, take
 * screenshots and read the WebView's HTML between these steps.
 */
package com.samsung.android.coldwalletservice.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import android.app.Application;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.coldwalletservice.R;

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
public class TermScreensTest {
    @Before
    public void setUp() {
        // No wallet is created here, unlike the settings and confirm tests.
        AppHost.start();
    }

    /** Terms open at the version in force; "previous versions" lists them and reopens an older one. */
    @Test
    public void termsShowTheServersTermAndItsVersions() {
        CWGeneralTermActivity activity = Robolectric.buildActivity(CWGeneralTermActivity.class).setup().get();
        Screens.settle();
        Screens.shot(activity, "CwTermContent");
        // The HTML is passed as the failure message, so a mismatch prints what the WebView
        // actually holds.
        assertTrue(Screens.webHtml(activity), Screens.webHtml(activity).contains("2023 edition"));

        ((CwTermContentFragment) Screens.current(activity)).binding.decline.performClick();
        Screens.settle();
        // The versions list is the RecyclerView with id versions_title_text.
        RecyclerView versions = activity.findViewById(R.id.versions_title_text);
        Screens.shot(activity, "CwTncVersions");
        assertEquals("Previous versions of the Terms and Conditions", activity.getSupportActionBar().getTitle().toString());
        assertEquals(2, versions.getAdapter().getItemCount());

        // Adapter position 1 is the second listed version, which must be the 2021 edition.
        versions.findViewHolderForAdapterPosition(1).itemView.performClick();
        Screens.settle();
        assertTrue(Screens.webHtml(activity).contains("2021 edition"));
    }
}
