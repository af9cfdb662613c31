/*
 * Tests setting up a new wallet through the setup screens and then reopening the app. Before each
 * test ScreensHost.start readies the host and secureworld.pin supplies the PIN typed on the
 * trusted UI; tearDown clears it and the restore words so no later test inherits them. After
 * setUpNewWallet, the trusted-UI images drawn since the mark are captured and a wallet UUID must
 * exist. Tapping the complete screen's action button then finishes setup.
 */
package com.samsung.android.coldwalletservice.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;

import com.samsung.android.coldwalletservice.imps.CWCredentialDataManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application.class)
public class CWSetupActivityTest {
    @Before
    public void host() throws Exception {
        ScreensHost.start();
        System.setProperty("secureworld.pin", "135790");
    }

    @After
    public void tearDown() {
        System.clearProperty("secureworld.pin");
        System.clearProperty("secureworld.restore.words");
    }

    @Test
    public void aNewWalletIsSetUpWithPinAndMnemonic() throws Exception {
        // AppHost.device can still be null here, in which case the count of drawn images starts
        // from zero.
        int mark = AppHost.device == null ? 0 : AppHost.device.drawn().size();
        CWSetupActivity setup = ScreensHost.setUpNewWallet();
        // The trusted UI's screens as the app drew them: the PIN to set, the phrase to back up and its quiz.
        Screens.trustedUiShots(mark, "TuiSetup", "pin screen", "action bar", "prompt", "screen");
        CWHomeSetupCompleteFragment complete = (CWHomeSetupCompleteFragment) setup.getCurrentFragment();
        assertFalse(TextUtils.isEmpty(CWCredentialDataManager.getInstance().getWalletUuid()));
        ScreensHost.tap(complete.binding.commonBottomLayout.actionButton);
        assertTrue(setup.isFinishing());

        // Opened again, the app goes straight to its settings.
        CWHomeActivity home = Robolectric.buildActivity(CWHomeActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        // With a wallet UUID saved, home shows CWSettingMainFragment instead of forwarding to the
        // intro.
        ScreensHost.await(home, CWSettingMainFragment.class);
        Screens.shot(home, "CWHomeActivity_wallet");
    }
}
