/*
 * Tests restoring a wallet from recovery words on the trusted UI, and leaving that restore through
 * its exit popup. Each test sets secureworld.pin first, and tearDown clears the PIN, restore-word
 * and leave properties, since system properties outlive a single test. The first test supplies
 * twelve words, goes from the intro to the setup choice and into setup, and waits for the complete
 * fragment. The second sets secureworld.leave, marks how many trusted-UI images were already
 * drawn, and waits for the popup's confirm button and an idle state machine. It then checks that
 * no wallet UUID was saved.
 */
package com.samsung.android.coldwalletservice.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.text.TextUtils;

import com.samsung.android.coldwalletservice.imps.CWCredentialDataManager;
import com.samsung.android.coldwalletservice.sm.CWStateMachine;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Its own class, so that it runs in its own process: the app's state machine lives once a process. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application.class)
public class CWRestoreWalletTest {
    @Before
    public void host() {
        ScreensHost.start();
        System.setProperty("secureworld.pin", "135790");
    }

    @After
    public void tearDown() {
        System.clearProperty("secureworld.pin");
        System.clearProperty("secureworld.restore.words");
        System.clearProperty("secureworld.leave");
    }

    @Test
    public void aWalletIsRestoredFromItsWords() throws Exception {
        // The twelve words form one space-separated string, the form read from this property.
        System.setProperty("secureworld.restore.words", "abandon abandon abandon abandon abandon abandon"
                + " abandon abandon abandon abandon abandon about");
        CWIntroActivity intro = ScreensHost.introToSetupChoice();
        ScreensHost.tap(((CWHomeSetupWalletFragment) intro.getCurrentFragment()).binding.confirm);
        CWSetupActivity setup = ScreensHost.startSetup(intro);

        CWHomeSetupCompleteFragment complete = ScreensHost.await(setup, CWHomeSetupCompleteFragment.class);
        Screens.shot(setup, "CWHomeSetupCompleteFragment_restored");
        assertFalse(TextUtils.isEmpty(CWCredentialDataManager.getInstance().getWalletUuid()));
        ScreensHost.tap(complete.binding.commonBottomLayout.actionButton);
        assertTrue(setup.isFinishing());
    }

    /** Backing out of the restore screen asks on the trusted UI's exit popup first; leaving makes no wallet. */
    @Test
    public void leavingTheRestoreAsksOnTheExitPopup() throws Exception {
        CWIntroActivity intro = ScreensHost.introToSetupChoice();
        System.setProperty("secureworld.leave", "true");
        // Images drawn before this count belong to earlier screens; trustedUiShots takes only the
        // ones drawn from here on.
        int mark = AppHost.device.drawn().size();
        ScreensHost.tap(((CWHomeSetupWalletFragment) intro.getCurrentFragment()).binding.confirm);
        ScreensHost.startSetup(intro);
        // Waiting for both the confirm-button image and no current operation means the popup was
        // shown and the request has ended.
        ScreensHost.until(() -> AppHost.device.drawn().stream().anyMatch(image -> image.getKey().equals("button 9140"))
                && CWStateMachine.getInstance().getOperation() == null);
        // The restore screen, then the popup with its cancel (9141) and confirm (9140) buttons.
        Screens.trustedUiShots(mark, "TuiRestoreExit", "screen", "button 9141", "button 9140");
        assertTrue(TextUtils.isEmpty(CWCredentialDataManager.getInstance().getWalletUuid()));
    }
}
