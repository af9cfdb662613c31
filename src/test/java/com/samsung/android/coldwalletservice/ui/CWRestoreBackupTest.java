/*
 * Checks that a wallet set up earlier comes back from its backup after the app's preferences are
 * cleared while the secure world keeps its seed. The PIN typed on the trusted UI comes from the
 * secureworld.pin system property; it is set before each test and cleared after, so later tests
 * don't inherit it. The test sets up a new wallet, wipes the default preferences, goes from the
 * intro to the setup choice and confirms. It then picks the restore-backup button in the password
 * dialog, waits for the setup-complete fragment and checks that a wallet UUID exists again.
 */
package com.samsung.android.coldwalletservice.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.samsung.android.coldwalletservice.R;
import com.samsung.android.coldwalletservice.imps.CWCredentialDataManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application.class)
public class CWRestoreBackupTest {
    @Before
    public void host() {
        ScreensHost.start();
        System.setProperty("secureworld.pin", "135790");
    }

    @After
    public void tearDown() {
        System.clearProperty("secureworld.pin");
    }

    @Test
    public void theSavedWalletIsUsedAgainAfterTheAppsDataIsCleared() throws Exception {
        ScreensHost.setUpNewWallet();
        // The app's data is cleared; the secure world keeps the wallet's seed.
        Application app = RuntimeEnvironment.getApplication();
        // "<package>_preferences" is the default shared-preferences file; commit writes the clear
        // at once, before the intro reads it.
        app.getSharedPreferences(app.getPackageName() + "_preferences", 0).edit().clear().commit();

        CWIntroActivity intro = ScreensHost.introToSetupChoice();
        ScreensHost.tap(((CWHomeSetupWalletFragment) intro.getCurrentFragment()).binding.confirm);
        AlertDialog passwordDialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ScreensHost.tap(passwordDialog.findViewById(R.id.dialog_restore_backup_button));
        CWSetupActivity setup = ScreensHost.startSetup(intro);

        // The PIN is checked on the trusted UI; with no fingerprint the wallet is back at once.
        CWHomeSetupCompleteFragment complete = ScreensHost.await(setup, CWHomeSetupCompleteFragment.class);
        Screens.shot(setup, "CWHomeSetupCompleteFragment_backup");
        assertFalse(TextUtils.isEmpty(CWCredentialDataManager.getInstance().getWalletUuid()));
        ScreensHost.tap(complete.binding.commonBottomLayout.actionButton);
        assertTrue(setup.isFinishing());
    }
}
