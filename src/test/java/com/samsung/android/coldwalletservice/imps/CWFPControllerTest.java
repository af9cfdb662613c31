/*
 * Drives the fingerprint flow through the process-wide FingerprintController with a CWFPController
 * listening. It checks the statuses reported to the callback and what AuthFramework.processFpta
 * returns. The sensor's enrolled and authenticated answers are set through system property
 * overrides. Queued work only runs when settle idles the controller's handler thread and the main
 * looper in turn. processFpta is called with 1 before identification starts and with 2 after it.
 * The data from the second call is unwrapped by SecureWorldDevice to find the nonce. tearDown
 * stops identification and removes the listener, so the shared controller carries nothing into the
 * next test.
 */
package com.samsung.android.coldwalletservice.imps;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.blockchain.IBlockchainManager;
import android.blockchain.SecureWorldDevice;
import android.content.Context;
import android.os.Looper;

import com.samsung.android.coldwalletservice.auth.AuthFramework;
import com.samsung.android.coldwalletservice.auth.AuthResult;
import com.samsung.android.coldwalletservice.auth.FingerprintController;
import com.samsung.android.coldwalletservice.common.ContextHolder;
import com.samsung.android.coldwalletservice.common.Registry;
import com.samsung.android.coldwalletservice.tzsvc.AbstractFpController;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowSystemProperties;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The fingerprint jobs through CWFPController registered with FingerprintController, as VerifyFPState
 * registers it, against the sensor stand-in (SemFingerprintManager) and the fingerprint TA stand-in
 * (SpassFingerprintProcess) that AuthFramework checks the nonce with.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CWFPControllerTest {
    private static final String TA_NAME = "coldwallet";

    /**
     * Statuses in the order they arrive. The list is thread-safe because settle runs both the
     * handler thread and the main looper.
     */
    private final List<Integer> statuses = new CopyOnWriteArrayList<>();
    private Application app;
    private FingerprintController controller;
    private CWFPController fpController;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The fingerprint feature, the permission and an enrolled finger are all in place before
        // the controller is fetched.
        shadowOf(app.getPackageManager()).setSystemFeature("android.hardware.fingerprint", true);
        shadowOf(app).grantPermissions("android.permission.USE_FINGERPRINT");
        ContextHolder.setContext(app);
        // Registry reads and writes the fingerprint setting in the fp_test preferences.
        Registry.setPrefs(app.getSharedPreferences("fp_test", Context.MODE_PRIVATE));
        Registry.setEditor(null);
        ShadowSystemProperties.override("stub.fingerprint.enrolled", "true");
        controller = FingerprintController.getInstance();
        // The controller lives for the process; each test has its own application.
        controller.bridge.context = app;
        fpController = new CWFPController(app);
        // Each status is recorded and the message is ignored.
        fpController.callback = (status, message) -> statuses.add(status);
        // The listener is added as VerifyFPState adds it, so the controller's events reach the
        // callback.
        controller.listeners.add(fpController);
    }

    @After
    public void tearDown() {
        // Stops any identification a test left running. settle lets the stop go through before the
        // listener is removed.
        AbstractFpController.stopFingerIdentify();
        settle();
        controller.listeners.remove(fpController);
    }

    /** Runs the worker's queued commands, then the sensor's answers on the main thread. */
    private void settle() {
        // The worker runs first to send its commands, then the main looper delivers the sensor's
        // answers, and the worker runs again to handle what those answers queued.
        shadowOf(controller.handlerThread.getLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(controller.handlerThread.getLooper()).idle();
    }

    @Test
    public void fingerprintSettingHoldsOnlyWithAnEnrolledFinger() {
        Registry.putBoolean("SETTING_FINGERPRINT", true);
        assertTrue(controller.hasEnrolledFingerprints());
        assertTrue(FingerprintController.hasFingerprintEnrolledAndEnabled());

        ShadowSystemProperties.override("stub.fingerprint.enrolled", "false");
        // With no enrolled finger, both checks turn false even though the setting was stored as
        // true.
        assertFalse(controller.hasEnrolledFingerprints());
        assertFalse(FingerprintController.hasFingerprintEnrolledAndEnabled());
        // the setting is cleared with the last finger, so the switch stays off when one is enrolled again
        ShadowSystemProperties.override("stub.fingerprint.enrolled", "true");
        // Because the default here is true, a false can only come from a stored value, not a
        // missing key.
        assertFalse(Registry.prefs.getBoolean("SETTING_FINGERPRINT", true));
        assertFalse(FingerprintController.hasFingerprintEnrolledAndEnabled());
    }

    @Test
    public void matchedFingerGivesTheProofForTheNonce() {
        SecureWorldDevice device = new SecureWorldDevice();
        // Only this test registers the device, because only it unwraps a proof.
        ShadowServiceManager.addBinderService("blockchain", IBlockchainManager.class, device);
        ShadowSystemProperties.override("stub.fingerprint.authenticated", "true");
        byte[] nonce = {1, 2, 3, 4, 5, 6, 7, 8};

        // The nonce is handed over with 1 before the finger is read, and that call must succeed.
        assertTrue(AuthFramework.processFpta(app, 1, TA_NAME, nonce).success);
        controller.startIdentify();
        settle();
        // A match ends the statuses with 7 where a failed match ends them with 2, and it leaves
        // state at 100.
        assertEquals(Arrays.asList(12, 13, 7), statuses);
        assertEquals(100, controller.state);

        AuthResult result = AuthFramework.processFpta(app, 2, TA_NAME, nonce);
        assertTrue(result.success);
        assertEquals(4096, result.code);
        // The data unwraps under "auth" to an 8-byte long followed by the nonce. That long is
        // skipped and the remaining bytes must equal 1 to 8.
        ByteBuffer proof = ByteBuffer.wrap(device.unwrap("auth", result.data, null));
        proof.getLong();
        byte[] proven = new byte[proof.remaining()];
        proof.get(proven);
        assertArrayEquals(nonce, proven);
    }

    @Test
    public void failedMatchKeepsListeningAndGivesNoProof() {
        ShadowSystemProperties.override("stub.fingerprint.authenticated", "false");
        byte[] nonce = {9, 9, 9};

        assertTrue(AuthFramework.processFpta(app, 1, TA_NAME, nonce).success);
        controller.startIdentify();
        settle();
        assertEquals(Arrays.asList(12, 13, 2), statuses);
        // After a failed match, the bridge is back in its ready state rather than idle.
        assertSame(controller.bridge.readyState, controller.bridge.getState());

        AuthResult result = AuthFramework.processFpta(app, 2, TA_NAME, nonce);
        assertFalse(result.success);
        // Without a match, the call with 2 fails and returns no data.
        assertNull(result.data);
    }

    @Test
    public void fallbackToPinStopsTheSensor() {
        ShadowSystemProperties.override("stub.fingerprint.authenticated", "false");
        controller.startIdentify();
        settle();
        assertEquals(Arrays.asList(12, 13, 2), statuses);

        // what VerifyFPState does on 200004 before it goes to VerifyPINState
        AbstractFpController.stopFingerIdentify();
        settle();
        // Stopping adds 9 to the statuses, puts state back to 100 and takes the bridge to its idle
        // state.
        assertEquals(Arrays.asList(12, 13, 2, 9), statuses);
        assertEquals(100, controller.state);
        assertSame(controller.bridge.idleState, controller.bridge.getState());
    }
}
