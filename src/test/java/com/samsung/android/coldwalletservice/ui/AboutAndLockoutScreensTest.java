package com.samsung.android.coldwalletservice.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;


import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;



import com.samsung.android.coldwalletservice.R;
import com.samsung.android.coldwalletservice.common.Registry;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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
        Screens.until(() -> about.binding.versionLabel.getText().length() > 0);
        Screens.shot(activity, "CWAbout");
        assertEquals(activity.getString(R.string.about_status_latest), about.binding.versionLabel.getText().toString());
    }

    /** Too many wrong PINs: the lockout screen counts down the wait and then closes. */
    @Test
    public void pinLockoutCountsDownAndCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CWFrozenScreenActivity.class)
                .putExtra("WaitTime", 30).putExtra("FailCount", 5);
        CWFrozenScreenActivity activity = Robolectric.buildActivity(CWFrozenScreenActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Screens.shot(activity, "CWFrozenScreen");
        TextView countdown = activity.findViewById(R.id.frozen_countdown_text);
        assertTrue(countdown.getText().toString(), countdown.getText().toString().matches(".* 2[4-6]"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertTrue(activity.isFinishing());
    }
}
