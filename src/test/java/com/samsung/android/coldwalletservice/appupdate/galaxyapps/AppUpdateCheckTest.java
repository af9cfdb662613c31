/*
 * Drives the settings screen's version check from end to end. It writes a server data folder in
 * which both the version file and the store list report version code 131700000, starts
 * ColdWalletServerStandIn on that folder, and points the server and app store URLs at it through
 * system properties. It then asks CWStateMachine for a version check. Replies come back through
 * the Messenger under "internal_callback" to a Handler on the main looper, which collects each
 * reply's arg2. The banner flag must be off before the check and on after it.
 */
package com.samsung.android.coldwalletservice.appupdate.galaxyapps;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Messenger;

import com.samsung.android.coldwalletservice.sm.CWStateMachine;
import com.samsung.android.coldwalletservice.ui.CWSettingsFragment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.RobolectricTestRunner;

import servers.ColdWalletServerStandIn;

/** The settings screen's version check (op 1006) through the state machine, against the stand-in servers. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateCheckTest {
    /**
     * Created inside the test itself; tearDown stops it and also stops the Koin global context, so
     * the next test starts with a fresh one.
     */
    private ColdWalletServerStandIn server;

    @After
    public void tearDown() {
        server.stop();
        GlobalContext.INSTANCE.stop();
    }

    @Test
    public void aNewerVersionOnTheServerAndInTheStoreAnswersUpdateAndShowsTheBanner() throws Exception {
        Path data = Files.createTempDirectory("standin");
        // Every default data file is copied first, so the two writes below replace only the
        // version answers and leave the rest of the server data as it is.
        for (Path file : Files.newDirectoryStream(Paths.get("stubs/servers/data"))) {
            Files.copy(file, data.resolve(file.getFileName()));
        }
        Files.write(data.resolve("app-version.json"), ("{\"version\": \"1.3.17.0\", \"versionCode\": 131700000, \"releaseNote\": \"\","
                + " \"mandatoryVersionCode\": 131500000, \"mandatoryReleaseNote\": \"\"}").getBytes(StandardCharsets.UTF_8));
        Files.write(data.resolve("store-apps.json"), "[{\"appId\": \"com.samsung.android.coldwalletservice\", \"versionCode\": 131700000}]"
                .getBytes(StandardCharsets.UTF_8));
        System.setProperty("coldwallet.standin.data", data.toString());
        server = ColdWalletServerStandIn.start(0);
        System.setProperty("coldwallet.server.url", server.url());
        System.setProperty("coldwallet.appstore.url", server.url());
        assertFalse(CWSettingsFragment.needToShowAppUpdateBanner());

        List<Integer> statuses = new CopyOnWriteArrayList<>();
        // Collects arg2 of each reply, which CWServiceCallback passes on as the error code.
        Handler listener = new Handler(Looper.getMainLooper(), msg -> statuses.add(msg.arg2));
        Bundle args = new Bundle();
        args.putParcelable("internal_callback", new Messenger(listener));
        CWStateMachine.getInstance().requestAppVersionCheck(args);
        // Polls for up to 300 rounds of 50 ms, about 15 seconds. Under Robolectric the main looper
        // runs only when it is idled, so each idle() call is what delivers queued replies to the
        // listener.
        for (int i = 0; i < 300 && !statuses.contains(14); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(String.valueOf(statuses), statuses.contains(14));
        assertTrue(CWSettingsFragment.needToShowAppUpdateBanner());
    }
}
