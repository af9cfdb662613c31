package com.samsung.android.coldwalletservice.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.nio.charset.StandardCharsets;

import android.app.Application;
import android.util.Base64;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.coldwalletservice.R;

import org.junit.After;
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

    @After
    public void tearDown() {
        AppHost.stop();
    }

    @Test
    public void noticeListShowsTheServersNotices() {
        CwNoticeActivity activity = Robolectric.buildActivity(CwNoticeActivity.class).setup().get();
        Screens.settle();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        Screens.shot(activity, "CwNoticeList");
        assertEquals(3, list.getAdapter().getItemCount());

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Screens.settle();
        WebView web = activity.findViewById(R.id.web_view);
        String html = new String(Base64.decode(shadowOf(web).getLastLoadData().data, Base64.DEFAULT), StandardCharsets.UTF_8);
        Screens.shot(activity, "CwNoticeContent");
        assertTrue(html, html.contains("Maintenance on Sunday."));
    }
}
