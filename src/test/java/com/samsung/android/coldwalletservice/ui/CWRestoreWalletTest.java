package com.samsung.android.coldwalletservice.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.text.TextUtils;

import com.samsung.android.coldwalletservice.imps.CWCredentialDataManager;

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
    }

    @Test
    public void aWalletIsRestoredFromItsWords() throws Exception {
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
}
