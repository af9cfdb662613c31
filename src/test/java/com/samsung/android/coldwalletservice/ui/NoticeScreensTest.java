/*
 * Drives the notice list screen against whatever AppHost serves. It opens CwNoticeActivity, lets
 * background loading settle, and checks that the list holds three notices. It then taps the first
 * notice and reads the HTML that the same activity's WebView loaded. A screenshot is saved at each
 * stage.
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
public class NoticeScreensTest {
    @Before
    public void setUp() {
        AppHost.start();
    }

    @Test
    public void noticeListShowsTheServersNotices() {
        CwNoticeActivity activity = Robolectric.buildActivity(CwNoticeActivity.class).setup().get();
        Screens.settle();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        Screens.shot(activity, "CwNoticeList");
        assertEquals(3, list.getAdapter().getItemCount());

        // The tap opens the content inside this same activity, which is why webHtml(activity) can
        // find the WebView in its window. settle() has to run first so that the page has been
        // loaded before its data is read.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Screens.settle();
        String html = Screens.webHtml(activity);
        Screens.shot(activity, "CwNoticeContent");
        // The whole HTML is passed as the message, so a failure prints what was actually loaded.
        assertTrue(html, html.contains("Maintenance on Sunday."));
    }
}
