package com.samsung.android.coldwalletservice.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.bio.fingerprint.SemFingerprintManager;
import com.samsung.android.coldwalletservice.R;
import com.samsung.android.coldwalletservice.common.Registry;
import com.samsung.android.sdk.coldwallet.ICWServiceCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.shadows.ShadowToast;
import org.web3j.crypto.RawTransaction;
import org.web3j.crypto.TransactionEncoder;

import java.math.BigInteger;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * The fingerprint on the app's screens: the settings switch, the recovery phrase, and a signing
 * request confirmed on the fingerprint dialog of the confirm screen (a match, a failed match, five
 * failures and the PIN).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "w411dp-h1200dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FingerprintScreensTest {
    private final LinkedBlockingQueue<Object[]> answers = new LinkedBlockingQueue<>();
    private final ICWServiceCallback.Stub callback = new ICWServiceCallback.Stub() {
        @Override
        public void onResponse(int reqId, int token, int errorCode, Bundle userData, Bundle result) {
            answers.add(new Object[]{errorCode, result});
        }
    };
    private List<String> words;

    @Before
    public void setUp() throws Exception {
        AppHost.start();
        words = AppHost.createWallet("135790");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.USE_FINGERPRINT");
        ShadowSystemProperties.override("stub.fingerprint.enrolled", "true");
        ShadowSystemProperties.override("stub.fingerprint.authenticated", "false");
    }

    /** With no finger enrolled the switch asks for one first; once one is, PIN and finger turn it on. */
    @Test
    public void settingsSwitchTurnsOnOnlyWithAnEnrolledFinger() {
        ShadowSystemProperties.override("stub.fingerprint.enrolled", "false");
        ShadowSystemProperties.override("stub.fingerprint.authenticated", "true");
        CWHomeActivity activity = Robolectric.buildActivity(CWHomeActivity.class).setup().get();
        Screens.settle();
        Screens.tap(fingerprintSwitch(activity));
        // the recovery phrase is encrypted: the PIN is asked before
        Screens.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        Intent registration = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.samsung.settings.REGISTER_FINGERPRINT", registration.getAction());
        assertFalse(Registry.prefs.getBoolean("SETTING_FINGERPRINT", false));

        ShadowSystemProperties.override("stub.fingerprint.enrolled", "true");
        shadowOf(activity).receiveResult(registration, Activity.RESULT_OK, null);
        Screens.until(() -> Registry.prefs.getBoolean("SETTING_FINGERPRINT", false));
        assertTrue(Registry.prefs.getBoolean("SETTING_FINGERPRINT", false));
        assertTrue(fingerprintSwitch(activity).isChecked());
    }

    private static CompoundButton fingerprintSwitch(CWHomeActivity activity) {
        return settingsRow(activity, activity.getString(R.string.settings_fingerprint)).findViewById(R.id.switch_widget);
    }

    private static View settingsRow(CWHomeActivity activity, String title) {
        RecyclerView list = activity.findViewById(R.id.list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Screens.findText(list.getChildAt(i), title) != null) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + title);
    }

    /** With fingerprints on, the recovery phrase is shown on the trusted UI for a finger matched against the TA's nonce. */
    @Test
    public void recoveryPhraseShownForAMatchedFinger() {
        Registry.putBoolean("SETTING_FINGERPRINT", true);
        ShadowSystemProperties.override("stub.fingerprint.authenticated", "true");
        CWHomeActivity activity = Robolectric.buildActivity(CWHomeActivity.class).setup().get();
        Screens.settle();
        int shown = AppHost.device.shown().size();
        Screens.tap(settingsRow(activity, "View recovery phrase"));
        Screens.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        Screens.until(() -> AppHost.device.shown().size() > shown);
        assertEquals(shown + 1, AppHost.device.shown().size());
        assertEquals("backup: " + String.join(" ", words), AppHost.device.shown().get(shown));
    }

    /** An ETH signing request on its confirm screen, confirmed there: the fingerprint dialog opens. */
    private CWFingerprintAuthActivity confirmEthTransaction() {
        Registry.putBoolean("SETTING_FINGERPRINT", true);
        RawTransaction tx = RawTransaction.createTransaction(BigInteger.ONE, BigInteger.valueOf(20_000_000_000L),
                BigInteger.valueOf(21000), "0x3535353535353535353535353535353535353535", BigInteger.TEN, "");
        Bundle reqInfo = AppHost.request(1009, callback);
        reqInfo.putString("hd_path", "m/44'/60'/0'/0/0");
        reqInfo.putByteArray("transaction", TransactionEncoder.encode(tx));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CWFingerprintAuthActivity.class)
                .putExtra("extra_token", 12).putExtra("extra_req_info", reqInfo).putExtra("extra_userdata", new Bundle());
        CWFingerprintAuthActivity activity = Robolectric.buildActivity(CWFingerprintAuthActivity.class, intent).setup().get();
        Screens.until(() -> activity.getWindow().getDecorView().findViewWithTag(R.string.confirm_to) != null);
        Screens.tap(activity.findViewById(R.id.confirm_btn));
        Screens.until(() -> activity.mFingerPrintDialog != null && activity.mFingerPrintDialog.isShowing());
        return activity;
    }

    private Object[] answer() {
        Screens.until(() -> !answers.isEmpty());
        return answers.poll();
    }

    @Test
    public void matchedFingerSignsTheRequest() {
        CWFingerprintAuthActivity activity = confirmEthTransaction();
        Screens.shot(activity, "CWFingerprintAuth");
        Screens.shot(activity.mFingerPrintDialog.getWindow().getDecorView(), "CWAuthFpDialog");
        assertEquals(activity.getString(R.string.fingerprint_fail_to_match), activity.mFingerPrintDialog.messageText.getText().toString());

        ShadowSystemProperties.override("stub.fingerprint.authenticated", "true");
        SemFingerprintManager.touch();
        Object[] answer = answer();
        assertEquals(0, answer[0]);
        assertNotNull(((Bundle) answer[1]).getByteArray("result_signed_tx"));
    }

    /** A finger that doesn't match leaves the request waiting; the dialog's cancel ends it. */
    @Test
    public void failedMatchWaitsUntilCancelled() {
        CWFingerprintAuthActivity activity = confirmEthTransaction();
        CWAuthFpDialog dialog = activity.mFingerPrintDialog;
        assertEquals(1, activity.mFpErrorCnt);
        assertTrue(answers.isEmpty());

        Screens.tap(dialog.findViewById(R.id.auth_fp_cancel_button_mode2).isShown()
                ? dialog.findViewById(R.id.auth_fp_cancel_button_mode2) : dialog.findViewById(R.id.auth_fp_cancel_button));
        assertEquals(-2, answer()[0]);
        assertFalse(dialog.isShowing());
    }

    /** After five failed matches the dialog gives way to the PIN on the trusted UI, which signs. */
    @Test
    public void fiveFailedMatchesFallBackToThePin() {
        CWFingerprintAuthActivity activity = confirmEthTransaction();
        for (int i = 2; i <= 5; i++) {
            SemFingerprintManager.touch();
            Screens.settle();
        }
        assertEquals(activity.getString(R.string.fp_use_pin_popup), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.mFingerPrintDialog == null);
        Object[] answer = answer();
        assertEquals(0, answer[0]);
        assertNotNull(((Bundle) answer[1]).getByteArray("result_signed_tx"));
    }
}
