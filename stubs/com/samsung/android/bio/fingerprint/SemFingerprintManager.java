// Stand-in for com.samsung.android.bio.fingerprint.SemFingerprintManager, the fingerprint sensor of
// Samsung's framework: a device, so a plain stand-in. Whether a finger is enrolled and whether the next
// touch matches come from the system properties "stub.fingerprint.enrolled" and
// "stub.fingerprint.authenticated"; authenticate answers once on the handler (the main thread by
// default), a finger that does not match leaves it listening (touch() is the user's next touch), and a
// cancel ends it with an error, as the sensor does. The sensor is not in the display.
package com.samsung.android.bio.fingerprint;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemProperties;

public class SemFingerprintManager {

    static final String ENROLLED = "stub.fingerprint.enrolled";
    static final String AUTHENTICATED = "stub.fingerprint.authenticated";

    /** Error code of an operation that was cancelled. */
    public static final int FINGERPRINT_ERROR_CANCELED = 5;
    /** Error code of an authentication with no finger enrolled. */
    public static final int FINGERPRINT_ERROR_NO_FINGERPRINTS = 11;

    private final Characteristics characteristics = new Characteristics();
    /** The answer to the next touch of the authentication that listens, if any. */
    private static volatile Runnable listening;

    public static SemFingerprintManager createInstance(Context context) {
        return new SemFingerprintManager();
    }

    public boolean hasEnrolledFingerprints() {
        return SystemProperties.getBoolean(ENROLLED, false);
    }

    public Characteristics getCharacteristics() {
        return characteristics;
    }

    public void authenticate(Object cryptoObject, CancellationSignal cancel, final AuthenticationCallback callback,
            Handler handler, int flags, Bundle attributes) {
        final Handler target = handler != null ? handler : new Handler(Looper.getMainLooper());
        final boolean[] done = new boolean[1];
        if (cancel != null) {
            if (cancel.isCanceled()) {
                return;
            }
            cancel.setOnCancelListener(() -> target.post(() -> {
                if (!done[0]) {
                    done[0] = true;
                    callback.onAuthenticationError(FINGERPRINT_ERROR_CANCELED, "Fingerprint operation canceled.");
                }
            }));
        }
        Runnable answer = () -> {
            if (done[0]) {
                return;
            }
            // a finger that does not match leaves the sensor listening, until a cancel ends it
            if (!hasEnrolledFingerprints()) {
                done[0] = true;
                callback.onAuthenticationError(FINGERPRINT_ERROR_NO_FINGERPRINTS, "No fingerprints enrolled.");
            } else if (SystemProperties.getBoolean(AUTHENTICATED, false)) {
                done[0] = true;
                callback.onAuthenticationSucceeded(new AuthenticationResult());
            } else {
                callback.onAuthenticationFailed();
            }
        };
        listening = () -> target.post(answer);
        target.post(answer);
    }

    /** The user touches the sensor again: the authentication that listens answers as at its start. */
    public static void touch() {
        Runnable next = listening;
        if (next != null) {
            next.run();
        }
    }

    /** The sensor's place: a sensor outside the display has an empty area. */
    public static class Characteristics {

        public Rect getSensorAreaInDisplay() {
            return new Rect();
        }

        public int getSensorPosition() {
            return 0;
        }
    }

    public static class AuthenticationCallback {

        public void onAuthenticationError(int errorCode, CharSequence errString) {
        }

        public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
        }

        public void onAuthenticationSucceeded(AuthenticationResult result) {
        }

        public void onAuthenticationFailed() {
        }
    }

    public static class AuthenticationResult {
    }
}
