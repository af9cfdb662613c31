package com.samsung.android.coldwalletservice.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.samsung.android.coldwalletservice.imps.CWCredentialDataManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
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
        ScreensHost.stop();
    }

    /** Opens the app with no wallet and taps through the intro to the setup choice. */
    private CWIntroActivity introToSetupChoice() throws Exception {
        ActivityController<CWHomeActivity> home = Robolectric.buildActivity(CWHomeActivity.class,
                new Intent(Intent.ACTION_MAIN)).setup();
        ScreensHost.settle();
        CWIntroActivity intro = Robolectric.buildActivity(CWIntroActivity.class,
                shadowOf(home.get()).getNextStartedActivity()).setup().get();
        ScreensHost.settle();
        CWHomeIntroFragment introFragment = (CWHomeIntroFragment) intro.getCurrentFragment();
        ScreensHost.tap(introFragment.binding.actionButton);
        ScreensHost.screenshot(intro, "CWHomeIntroFragment_terms");
        ScreensHost.tap(introFragment.binding.actionButton);
        assertTrue(intro.getCurrentFragment() instanceof CWHomeSetupWalletFragment);
        ScreensHost.screenshot(intro, "CWHomeSetupWalletFragment");
        return intro;
    }

    private CWSetupActivity startSetup(Activity from) throws Exception {
        Intent started = shadowOf(from).getNextStartedActivity();
        CWSetupActivity setup = Robolectric.buildActivity(CWSetupActivity.class, started).setup().get();
        ScreensHost.settle();
        return setup;
    }

    private static void tapDialog(int which) throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ScreensHost.tap(((AlertDialog) dialog).getButton(which));
    }

    @Test
    public void aNewWalletIsSetUpWithPinAndMnemonic() throws Exception {
        CWIntroActivity intro = introToSetupChoice();
        ScreensHost.tap(((CWHomeSetupWalletFragment) intro.getCurrentFragment()).binding.cancel);
        CWSetupActivity setup = startSetup(intro);

        CwSelectBackupRecoveryPhraseFragment select = ScreensHost.await(setup, CwSelectBackupRecoveryPhraseFragment.class);
        ScreensHost.screenshot(setup, "CwSelectBackupRecoveryPhraseFragment");
        ScreensHost.tap(select.binding.secondButton);
        CWHomeCreateWalletFragment create = (CWHomeCreateWalletFragment) setup.getCurrentFragment();
        ScreensHost.screenshot(setup, "CWHomeCreateWalletFragment");
        ScreensHost.tap(create.binding.commonBottomLayout.actionButton);
        tapDialog(DialogInterface.BUTTON_POSITIVE);

        CWHomeSetupCompleteFragment complete = ScreensHost.await(setup, CWHomeSetupCompleteFragment.class);
        ScreensHost.screenshot(setup, "CWHomeSetupCompleteFragment");
        assertFalse(TextUtils.isEmpty(CWCredentialDataManager.getInstance().getWalletUuid()));
        ScreensHost.tap(complete.binding.commonBottomLayout.actionButton);
        assertTrue(setup.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(setup).getResultCode());
    }
}
