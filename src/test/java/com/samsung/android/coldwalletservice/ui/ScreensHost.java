package com.samsung.android.coldwalletservice.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** For the setup screens, beside AppHost: the trusted UI's service process, the user's taps, and waits on the trusted UI. */
final class ScreensHost {
    private ScreensHost() {
    }

    static void start() {
        // The trusted UI runs only while its service process is up.
        Shadows.shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(new ActivityManager.RunningAppProcessInfo("com.trustonic.tuiservice", 1, null)));
        AppHost.start();
    }

    /** Waits (the server and the trusted UI answer on their own threads) until the condition holds. */
    static void until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        Screens.settle();
    }

    static <T extends CWBaseFragment> T await(CWBaseActivity activity, Class<T> screen) throws InterruptedException {
        until(() -> screen.isInstance(activity.getCurrentFragment()));
        return screen.cast(activity.getCurrentFragment());
    }

    /** A user's tap: the app drops taps within a second of the last one, as a real finger never lands sooner. */
    static void tap(View view) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        view.performClick();
        Screens.settle();
    }

    /** Opens the app with no wallet and taps through the intro to the setup choice. */
    static CWIntroActivity introToSetupChoice() throws Exception {
        ActivityController<CWHomeActivity> home = Robolectric.buildActivity(CWHomeActivity.class,
                new Intent(Intent.ACTION_MAIN)).setup();
        Screens.settle();
        CWIntroActivity intro = Robolectric.buildActivity(CWIntroActivity.class,
                shadowOf(home.get()).getNextStartedActivity()).setup().get();
        Screens.settle();
        CWHomeIntroFragment introFragment = (CWHomeIntroFragment) intro.getCurrentFragment();
        until(() -> !introFragment.binding.loading);
        tap(introFragment.binding.actionButton);
        Screens.shot(intro, "CWHomeIntroFragment_terms");
        tap(introFragment.binding.actionButton);
        assertTrue(intro.getCurrentFragment() instanceof CWHomeSetupWalletFragment);
        Screens.shot(intro, "CWHomeSetupWalletFragment");
        return intro;
    }

    static CWSetupActivity startSetup(Activity from) throws Exception {
        Intent started = shadowOf(from).getNextStartedActivity();
        CWSetupActivity setup = Robolectric.buildActivity(CWSetupActivity.class, started).setup().get();
        Screens.settle();
        return setup;
    }

    static void tapDialog(int which) throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        tap(((AlertDialog) dialog).getButton(which));
    }

    /** Sets up a new wallet as a user does, from the intro to the screen that tells it is done. */
    static CWSetupActivity setUpNewWallet() throws Exception {
        CWIntroActivity intro = introToSetupChoice();
        tap(((CWHomeSetupWalletFragment) intro.getCurrentFragment()).binding.cancel);
        CWSetupActivity setup = startSetup(intro);

        CwSelectBackupRecoveryPhraseFragment select = await(setup, CwSelectBackupRecoveryPhraseFragment.class);
        Screens.shot(setup, "CwSelectBackupRecoveryPhraseFragment");
        tap(select.binding.secondButton);
        CWHomeCreateWalletFragment create = (CWHomeCreateWalletFragment) setup.getCurrentFragment();
        Screens.shot(setup, "CWHomeCreateWalletFragment");
        tap(create.binding.commonBottomLayout.actionButton);
        tapDialog(DialogInterface.BUTTON_POSITIVE);

        await(setup, CWHomeSetupCompleteFragment.class);
        Screens.shot(setup, "CWHomeSetupCompleteFragment");
        return setup;
    }
}
