/*
 * Runs each settings job the way a user taps it, from the home screen's settings list to the
 * screen that the row starts. setUp makes a wallet with PIN 135790 and sets that PIN under
 * SecureWorldDevice.UserInput.PIN. It also marks the root seed as backed up and turns developer
 * mode off. tearDown clears the PIN property, AppHost.newPin and the fingerprint setting, because
 * system properties and static fields outlive a single test. Each of tapRow and viewPhrase builds
 * a fresh CWHomeActivity, and results are judged from AppHost.device.shown(), Registry
 * preferences, started intents and result codes.
 */
package com.samsung.android.coldwalletservice.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.blockchain.SecureWorldDevice;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.coldwalletservice.R;
import com.samsung.android.coldwalletservice.common.CWException;
import com.samsung.android.coldwalletservice.common.Registry;
import com.samsung.android.coldwalletservice.common.util.CWUtil;
import com.samsung.android.coldwalletservice.imps.CWCredentialDataManager;
import com.samsung.android.coldwalletservice.model.State;
import com.samsung.android.coldwalletservice.sm.CWStateMachine;
import com.samsung.android.coldwalletservice.sm.state.EncryptMnemonicState;
import com.samsung.android.coldwalletservice.tzsvc.ICWBCTAController;
import com.samsung.android.sdk.coldwallet.ScwDeepLink;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemProperties;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.List;

/** The settings jobs as a user taps them: each starts on the settings menu of a wallet made with PIN 135790. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "w411dp-h1200dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsJobsTest {
    /**
     * The recovery words that createWallet returned. Device output is compared against them joined
     * by single spaces: for example, the words a, b and c are expected as "recovery: a b c".
     */
    private List<String> phrase;
    /**
     * Held as a field rather than a local so that the lambdas passed to Screens.until can read the
     * latest home activity.
     */
    private CWHomeActivity home;

    @Before
    public void setUp() throws Exception {
        ScreensHost.start();
        phrase = AppHost.createWallet("135790");
        System.setProperty(SecureWorldDevice.UserInput.PIN, "135790");
        // Set up and backed up, as the setup screens leave it, with no developer mode.
        CWUtil.setRootSeedBackup(true);
        Registry.putBoolean("DEVELOPER_MODE", false);
    }

    @After
    public void tearDown() {
        // System properties are global to the JVM, so a PIN left here would carry into the next
        // test class.
        System.clearProperty(SecureWorldDevice.UserInput.PIN);
        AppHost.newPin = null;
        Registry.putBoolean("SETTING_FINGERPRINT", false);
    }

    /** Opens the settings menu and taps the row with this title; returns the screen it starts. */
    private <T extends Activity> T tapRow(String title, Class<T> screen) {
        // A new home activity is built on each call. The settings list R.id.list appears only
        // after loading, hence the wait before looking up the row.
        home = Robolectric.buildActivity(CWHomeActivity.class).setup().get();
        Screens.until(() -> home.findViewById(R.id.list) != null);
        RecyclerView list = home.findViewById(R.id.list);
        Screens.tap(SettingsMenuTest.row(list, title));
        // getNextStartedActivity consumes the intent. It is checked against the expected class and
        // then used itself to build the screen, so any extras the row put on it reach the
        // activity.
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, started).setup().get();
        Screens.settle();
        return activity;
    }

    /** Taps "View recovery phrase" on the settings menu and OK on its dialog; returns how many screens were shown before. */
    private int viewPhrase(String dialogShot) throws Exception {
        // Records how many entries the device had shown before this job. The caller can then slice
        // shown().subList(before, size) to see only what this view added.
        int before = AppHost.device.shown().size();
        home = Robolectric.buildActivity(CWHomeActivity.class).setup().get();
        Screens.until(() -> home.findViewById(R.id.list) != null);
        Screens.tap(SettingsMenuTest.row(home.findViewById(R.id.list), "View recovery phrase"));
        // A null name skips the dialog screenshot.
        if (dialogShot != null) {
            Screens.shot(ShadowDialog.getLatestDialog().getWindow().getDecorView(), dialogShot);
        }
        ScreensHost.tapDialog(DialogInterface.BUTTON_POSITIVE);
        // Waits for two things: a new shown entry, and the state machine to hold no operation. A
        // following viewPhrase or change cannot start while this operation is still running.
        ScreensHost.until(() -> AppHost.device.shown().size() > before && CWStateMachine.getInstance().getOperation() == null);
        return before;
    }

    /**
     * Calling this with nothing shown throws IndexOutOfBoundsException, since get(-1) is out of
     * range.
     */
    private static String lastShown() {
        List<String> shown = AppHost.device.shown();
        return shown.get(shown.size() - 1);
    }

    @Test
    public void tenTapsOnTheVersionSwitchDeveloperModeOn() {
        CWAppInfoActivity activity = tapRow("About Cold Wallet", CWAppInfoActivity.class);
        CWAboutFragment about = (CWAboutFragment) Screens.current(activity);
        Screens.until(() -> about.binding.versionLabel.getText().length() > 0);
        // Screens.tap idles the clock 1100 ms before each click. Each of the ten taps therefore
        // lands more than a second after the previous one and is counted.
        for (int i = 0; i < 10; i++) {
            Screens.tap(about.binding.versionText);
        }
        // Developer mode only turns on once the PIN is verified, which is why the last shown entry
        // is checked to be "PIN verify".
        Screens.until(() -> Registry.prefs.getBoolean("DEVELOPER_MODE", false));
        Screens.shot(activity, "CWAbout_developerMode");
        assertEquals("PIN verify", lastShown());
        assertTrue(Registry.prefs.getBoolean("DEVELOPER_MODE", false));
        assertTrue(about.binding.appNameText.getText().toString().endsWith(" (Developer Mode)"));
    }

    /** The version held three seconds offers a bug report; its OK brings the send-log button, which mails the transaction log zipped. */
    @Test
    public void longPressOnTheVersionSendsTheTransactionLog() throws Exception {
        CWAppInfoActivity activity = tapRow("About Cold Wallet", CWAppInfoActivity.class);
        CWAboutFragment about = (CWAboutFragment) Screens.current(activity);
        Screens.until(() -> about.binding.versionLabel.getText().length() > 0);
        assertEquals(android.view.View.GONE, about.binding.licenseButton.getVisibility());
        // Only a down event is sent and never an up, so the press stays held. The idleFor below
        // then moves the looper clock 3000 ms, and the dialog is read after that.
        about.binding.versionText.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(3000));
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        // The expected message is the bug-report string formatted with the support email string.
        assertEquals(activity.getString(R.string.send_bug_report_desc, activity.getString(R.string.wallet_cloud_support_email)),
                shadowOf(dialog).getMessage().toString());
        Screens.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        // A short idle runs what the OK click posted, before the button's visibility is checked.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        Screens.shot(activity, "CWAbout_sendLog");
        assertEquals(android.view.View.VISIBLE, about.binding.licenseButton.getVisibility());

        Screens.tap(about.binding.licenseButton);
        Screens.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // The started intent wraps the actual send intent under EXTRA_INTENT, so the mail type and
        // the attachment are read from the inner one.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", send.getType());
        // The provider serves files/transactions/ under the same path.
        Uri zip = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The zip is opened straight from getFilesDir() plus the URI path, rather than through the
        // content provider.
        try (java.util.zip.ZipInputStream in = new java.util.zip.ZipInputStream(new java.io.FileInputStream(new java.io.File(activity.getFilesDir(), zip.getPath())))) {
            assertEquals("signed_transactions.txt", in.getNextEntry().getName());
            // The 4096-bit RSA-wrapped key, the IV and at least one block of the log.
            assertTrue(in.readAllBytes().length >= 512 + 16 + 16);
        }
        // After sending, the button is hidden again, as it was before the long press.
        assertEquals(android.view.View.GONE, about.binding.licenseButton.getVisibility());
    }

    /** The open-source licence and terms buttons open their screens; the licences page holds the asset's lines. */
    @Test
    public void aboutOpensTheLicencesAndTheTerms() {
        CWAppInfoActivity activity = tapRow("About Cold Wallet", CWAppInfoActivity.class);
        CWAboutFragment about = (CWAboutFragment) Screens.current(activity);
        Screens.until(() -> about.binding.versionLabel.getText().length() > 0);
        Screens.tap(about.binding.privacyButton);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CWOpenSourceActivity.class.getName(), started.getComponent().getClassName());
        CWOpenSourceActivity licences = Robolectric.buildActivity(CWOpenSourceActivity.class, started).setup().get();
        Screens.settle();
        Screens.shot(licences, "CWOpenSourceLicence");
        android.webkit.WebView web = Screens.findFirst(licences.getWindow().getDecorView(), android.webkit.WebView.class);
        // The check expects pairs of &nbsp; and a <br>, so the loaded data holds the asset's
        // spaces and line ends written as HTML.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("Open&nbsp;&nbsp;source&nbsp;&nbsp;licences<br>"));

        Screens.tap(about.binding.termsButton);
        // Only the started class is checked; the terms screen itself is never built.
        assertEquals(CWGeneralTermActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backupShowsThePhraseAndEndsOnTheCompleteScreen() throws Exception {
        // Cleared first, so that the isRootSeedBackedUp assertion later proves the backup flow
        // itself set the flag.
        CWUtil.setRootSeedBackup(false);
        int before = AppHost.device.shown().size();
        CwBackupRecoveryPhraseActivity activity = tapRow("Back up recovery phrase", CwBackupRecoveryPhraseActivity.class);
        CwSelectBackupRecoveryPhraseFragment select = (CwSelectBackupRecoveryPhraseFragment) Screens.current(activity);
        Screens.shot(activity, "CwSelectBackupRecoveryPhrase_settings");
        Screens.tap(select.binding.secondButton);
        CwBackupRecoveryPhraseFragment backup = (CwBackupRecoveryPhraseFragment) Screens.current(activity);
        Screens.shot(activity, "CwBackupRecoveryPhrase");
        Screens.tap(backup.binding.commonBottomLayout.actionButton);
        // Confirms the dialog that the bottom action button opens. Without this tap the complete
        // fragment is never reached.
        ScreensHost.tapDialog(DialogInterface.BUTTON_POSITIVE);

        CWBackupCompleteFragment complete = ScreensHost.await(activity, CWBackupCompleteFragment.class);
        Screens.shot(activity, "CWBackupComplete");
        // Only entries added since before are searched, so a "backup:" line from an earlier step
        // cannot satisfy the check.
        assertTrue(AppHost.device.shown().subList(before, AppHost.device.shown().size())
                .contains("backup: " + String.join(" ", phrase)));
        assertTrue(CWUtil.isRootSeedBackedUp());
        Screens.tap(complete.binding.completeButton);
        assertEquals(4, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void viewPhraseShowsItOnTheTrustedUi() throws Exception {
        viewPhrase("CWSettingMain_viewPhraseDialog");
        assertEquals("recovery: " + String.join(" ", phrase), lastShown());
    }

    /** With fingerprints on, a matched finger (proof for the TA's nonce) opens the phrase on the trusted UI. */
    @Test
    public void viewPhraseByFingerprintShowsIt() throws Exception {
        // The fingerprint path needs all four conditions: the permission granted, the stub
        // enrolled and authenticated properties, and the SETTING_FINGERPRINT preference on.
        // tearDown turns the preference off again.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.USE_FINGERPRINT");
        ShadowSystemProperties.override("stub.fingerprint.enrolled", "true");
        ShadowSystemProperties.override("stub.fingerprint.authenticated", "true");
        Registry.putBoolean("SETTING_FINGERPRINT", true);
        int before = viewPhrase(null);
        // Exactly one entry was added, the phrase. The fingerprint path therefore showed nothing
        // else on the device before it.
        assertEquals(Collections.singletonList("recovery: " + String.join(" ", phrase)),
                AppHost.device.shown().subList(before, AppHost.device.shown().size()));
    }

    @Test
    public void changePinVerifiesTheOldAndSetsTheNew() throws Exception {
        // newPin is set before the row is tapped. The change then runs without any screen taps
        // until the activity finishes, and "PIN setup" must be the last entry shown.
        AppHost.newPin = "246802";
        CWChangePinActivity activity = tapRow("Change PIN", CWChangePinActivity.class);
        ScreensHost.until(activity::isFinishing);
        assertEquals("PIN setup", lastShown());

        // The phrase, moved under the new PIN, opens with the new PIN.
        System.setProperty(SecureWorldDevice.UserInput.PIN, "246802");
        viewPhrase(null);
        assertEquals("recovery: " + String.join(" ", phrase), lastShown());
    }

    /** A secure-world error while the phrase moves under the new PIN ends the change with the failure notice; the old PIN still opens it. */
    @Test
    public void changePinFailsWhenThePhraseCannotMoveAndKeepsTheOldPin() throws Exception {
        // Swaps the controller of the registered EncryptMnemonicState for a dynamic proxy. Only
        // encryptMnemonic throws, with CWException code 5; every other call goes to the real
        // controller. InvocationTargetException is unwrapped so that callers see the real
        // exception type.
        EncryptMnemonicState state = (EncryptMnemonicState) State.lookupState(EncryptMnemonicState.class);
        ICWBCTAController real = state.ctaController;
        state.ctaController = (ICWBCTAController) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{ICWBCTAController.class}, (proxy, method, args) -> {
            if (method.getName().equals("encryptMnemonic")) {
                throw new CWException("secure world error", 5);
            }
            try {
                return method.invoke(real, args);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        });
        // The finally block puts the real controller back even when the assertion fails. Otherwise
        // the shared state object would keep the failing proxy for later calls.
        try {
            AppHost.newPin = "246802";
            CWChangePinActivity activity = tapRow("Change PIN", CWChangePinActivity.class);
            ScreensHost.until(() -> ShadowDialog.getLatestDialog() != null);
            assertEquals(activity.getString(R.string.tui_update_failure),
                    ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        } finally {
            state.ctaController = real;
        }
        // With newPin cleared and the old PIN restored, viewPhrase must still show the phrase.
        // This proves the failed change left the phrase under the old PIN.
        AppHost.newPin = null;
        System.setProperty(SecureWorldDevice.UserInput.PIN, "135790");
        viewPhrase(null);
        assertEquals("recovery: " + String.join(" ", phrase), lastShown());
    }

    @Test
    public void resetRemovesTheWalletAndHomeGoesBackToTheIntro() throws Exception {
        CWResetActivity activity = tapRow("Reset Cold Wallet", CWResetActivity.class);
        Screens.shot(activity, "CWHomeReset");
        Screens.tap(activity.findViewById(R.id.button));
        ScreensHost.until(activity::isFinishing);
        assertEquals(3, shadowOf(activity).getResultCode());
        // A missing wallet can show up as either a null or an empty UUID, and both count as
        // removed.
        assertTrue(CWCredentialDataManager.getInstance().getWalletUuid() == null
                || CWCredentialDataManager.getInstance().getWalletUuid().isEmpty());

        // A fresh home opened with ACTION_MAIN after the reset must send the user to the intro, as
        // it does when no wallet exists.
        CWHomeActivity again = Robolectric.buildActivity(CWHomeActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        Screens.settle();
        assertEquals(CWIntroActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theResetDeepLinkOpensResetWhoseBackReturnsToThePartnerApp() {
        // The reset deep link goes to CWResetActivity, and the home passes the same data string on
        // to it.
        home = Robolectric.buildActivity(CWHomeActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(ScwDeepLink.RESET))).setup().get();
        Screens.until(() -> home.findViewById(R.id.list) != null);
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(CWResetActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(ScwDeepLink.RESET, started.getDataString());

        CWResetActivity reset = Robolectric.buildActivity(CWResetActivity.class, started).setup().get();
        Screens.settle();
        // Back on the reset screen finishes it with result 2. Feeding that result to the home
        // through receiveResult makes the home finish as well, so the user returns to the calling
        // app.
        reset.onBackPressed();
        assertTrue(reset.isFinishing());
        assertEquals(2, shadowOf(reset).getResultCode());
        shadowOf(home).receiveResult(started, 2, null);
        assertTrue(home.isFinishing());
    }

    @Test
    public void contactUsOpensTheSupportPages() {
        CWContactUsActivity activity = tapRow("Contact us", CWContactUsActivity.class);
        Screens.shot(activity, "CWContactUs");
        RecyclerView list = activity.findViewById(R.id.contact_us_list);
        Screens.tap(SettingsMenuTest.row(list, "FAQ"));
        // The FAQ page is started from the app's own context, not this activity. Its intent is
        // therefore read through Screens.nextStartedFromApp, and shadowOf(activity) would not see
        // it.
        Intent page = Screens.nextStartedFromApp();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        // The full URI is the failure message. Only the targetUrl query parameter's ending is
        // checked.
        assertTrue(page.getData().toString(), page.getData().getQueryParameter("targetUrl").endsWith("/faq/searchFaq.do"));
        assertNotNull(SettingsMenuTest.row(list, "Ask questions"));
    }

    @Test
    public void howToUseShowsItsHeaderAndFiveRows() {
        CWHowToUseActivity activity = tapRow("How to use", CWHowToUseActivity.class);
        Screens.shot(activity, "CWHowToUse");
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Six items: the header plus the five rows named in the test.
        assertEquals(6, list.getAdapter().getItemCount());
        assertNotNull(Screens.findText(list, "Keystore"));
    }
}
