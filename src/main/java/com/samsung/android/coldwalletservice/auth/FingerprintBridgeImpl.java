/*
 * Drives fingerprint authentication through a small state machine of Idle, Start, StartPended,
 * Ready and Cancel objects. Start and cancel requests from the base class, and the
 * SemFingerprintManager callbacks, all run under the shared LOCK and go to the current State,
 * which may switch state and report a status code to the single listener. The callback turns each
 * framework event into an internal result: 1000 success, 1001 no match, 1002 error, 1003 help, and
 * 1004 for an error that arrives after the cancellation signal was cancelled. init must run once
 * before use; it creates the manager and enters Idle.
 */
package com.samsung.android.coldwalletservice.auth;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.CancellationSignal;

import androidx.core.content.ContextCompat;

import com.samsung.android.bio.fingerprint.SemFingerprintManager;
import com.samsung.android.coldwalletservice.R;
import com.samsung.android.coldwalletservice.common.CWLog;
import com.samsung.android.coldwalletservice.utils.Log;

public class FingerprintBridgeImpl extends FingerprintController.FingerprintBridge {
    public final State idleState;
    /**
     * Created fresh for each authenticate call; the error callback checks it to tell a requested
     * cancel (1004) from any other error (1002).
     */
    public CancellationSignal cancellationSignal;
    public final Start startState;
    public final State startPendedState;
    public SemFingerprintManager fingerprintManager;
    /**
     * Starts true and is replaced in init by the platform fingerprint feature check, staying true
     * if that check throws.
     */
    public boolean fingerprintSupported;
    /**
     * Extra options passed to every authenticate call, filled in init.
     */
    public Bundle authBundle;
    public final Ready readyState;
    public final Cancel cancelState;
    /**
     * All four callbacks take LOCK, so they are serialised with start and cancel requests, and
     * they forward to whatever state is current when the event arrives.
     */
    public final SemFingerprintManager.AuthenticationCallback authCallback = new SemFingerprintManager.AuthenticationCallback() {
        @Override
        public final void onAuthenticationError(int errorCode, CharSequence charSequence) {
            super.onAuthenticationError(errorCode, charSequence);
            synchronized (FingerprintBridgeImpl.LOCK) {
                // An error after the signal was cancelled is reported as 1004, which the Cancel
                // and StartPended states wait for; any other error is 1002.
                if (FingerprintBridgeImpl.this.cancellationSignal == null || !FingerprintBridgeImpl.this.cancellationSignal.isCanceled()) {
                    FingerprintBridgeImpl.this.getState().onResult(1002, charSequence.toString());
                } else {
                    FingerprintBridgeImpl.this.getState().onResult(1004, charSequence.toString());
                }
            }
        }

        @Override
        public final void onAuthenticationFailed() {
            super.onAuthenticationFailed();
            synchronized (FingerprintBridgeImpl.LOCK) {
                FingerprintBridgeImpl.this.getState().onResult(1001, FingerprintBridgeImpl.this.context.getString(R.string.fingerprint_fail_to_match));
            }
        }

        @Override
        public final void onAuthenticationHelp(int helpCode, CharSequence charSequence) {
            super.onAuthenticationHelp(helpCode, charSequence);
            synchronized (FingerprintBridgeImpl.LOCK) {
                FingerprintBridgeImpl.this.getState().onResult(1003, charSequence.toString());
            }
        }

        @Override
        public final void onAuthenticationSucceeded(SemFingerprintManager.AuthenticationResult authenticationResult) {
            super.onAuthenticationSucceeded(authenticationResult);
            synchronized (FingerprintBridgeImpl.LOCK) {
                FingerprintBridgeImpl.this.getState().onResult(1000, null);
            }
        }
    };

    /**
     * Entered from Start or Ready on a cancel request; it waits for the framework's error after
     * the cancel before returning to Idle.
     */
    public class Cancel extends State {
        public Cancel(FingerprintController.FingerprintBridge bridge) {
            bridge.super();
        }

        @Override
        public final boolean onEnter() {
            boolean cancelled = false;
            try {
                // Only a live, not yet cancelled signal is cancelled; otherwise no 1004 will
                // arrive, so the state goes straight back to Idle and returns false.
                if (!(FingerprintBridgeImpl.this.cancellationSignal == null || FingerprintBridgeImpl.this.cancellationSignal.isCanceled())) {
                    FingerprintBridgeImpl.this.cancellationSignal.cancel();
                    cancelled = true;
                }
            } catch (IllegalStateException e) {
                Log.logWarning("FingerprintBridgeImpl", "cancelIdentify IllegalState : " + e.getMessage());
            }
            if (!cancelled) {
                switchTo(FingerprintBridgeImpl.this.idleState);
            }
            return cancelled;
        }

        @Override
        public final void onResult(int result, String message) {
            // The 1004 error confirms that the cancel took effect; the listener then gets 9.
            if (result == 1004) {
                switchTo(FingerprintBridgeImpl.this.idleState);
                FingerprintBridgeImpl.this.notifyListener(9, null);
            }
        }

        /**
         * A start during a pending cancel is deferred to StartPended, so no new authenticate call
         * is made until the old session reports back.
         */
        @Override
        public final boolean onStart() {
            return setState(FingerprintBridgeImpl.this.startPendedState);
        }
    }

    /**
     * Resting state: only a start request is handled, reporting 12 before entering Start; cancels
     * and results fall to the base defaults and are ignored.
     */
    public class Idle extends State {
        public Idle(FingerprintController.FingerprintBridge bridge) {
            bridge.super();
        }

        @Override
        public final boolean onStart() {
            FingerprintBridgeImpl.this.notifyListener(12, null);
            return setState(FingerprintBridgeImpl.this.startState);
        }
    }

    public class Ready extends State {
        public Ready(FingerprintController.FingerprintBridge bridge) {
            bridge.super();
        }

        @Override
        public final boolean onCancel() {
            return setState(FingerprintBridgeImpl.this.cancelState);
        }

        @Override
        public final void onResult(int result, String message) {
            // Success (7) and error (6) end the session and return to Idle; no match (2) and help
            // (5) keep it running so the user can try again.
            if (result == 1000) {
                switchTo(FingerprintBridgeImpl.this.idleState);
                FingerprintBridgeImpl.this.notifyListener(7, null);
            } else if (result == 1001) {
                FingerprintBridgeImpl.this.notifyListener(2, message);
            } else if (result == 1002) {
                switchTo(FingerprintBridgeImpl.this.idleState);
                FingerprintBridgeImpl.this.notifyListener(6, message);
            } else if (result == 1003) {
                FingerprintBridgeImpl.this.notifyListener(5, message);
            }
        }
    }

    public class Start extends State {
        public Start(FingerprintController.FingerprintBridge bridge) {
            bridge.super();
        }

        @Override
        public final boolean onCancel() {
            return setState(FingerprintBridgeImpl.this.cancelState);
        }

        /**
         * Starts authentication: without the USE_FINGERPRINT permission it reports 0, after a
         * successful authenticate call it reports 13 and moves to Ready, and on any exception it
         * reports 15. Every path that did not start returns to Idle, including a missing manager,
         * so a later start can try again.
         */
        @Override
        public final boolean onEnter() {
            FingerprintBridgeImpl fingerprintBridgeImpl = FingerprintBridgeImpl.this;
            boolean started = false;
            try {
                if (!(FingerprintBridgeImpl.this.fingerprintManager == null || FingerprintBridgeImpl.this.authCallback == null)) {
                    fingerprintBridgeImpl.cancellationSignal = new CancellationSignal();
                    if (ContextCompat.checkSelfPermission(fingerprintBridgeImpl.context, "android.permission.USE_FINGERPRINT") != 0) {
                        fingerprintBridgeImpl.notifyResult(0);
                    } else {
                        fingerprintBridgeImpl.fingerprintManager.authenticate(null, fingerprintBridgeImpl.cancellationSignal, fingerprintBridgeImpl.authCallback, null, 0, fingerprintBridgeImpl.authBundle);
                        fingerprintBridgeImpl.notifyResult(13);
                        switchTo(fingerprintBridgeImpl.readyState);
                        started = true;
                    }
                }
            } catch (Exception e) {
                fingerprintBridgeImpl.notifyResult(15);
                CWLog.logWarning("FingerprintBridgeImpl", "startIdentify Exception: " + e);
            }
            if (!started) {
                switchTo(FingerprintBridgeImpl.this.idleState);
            }
            return started;
        }
    }

    /**
     * Holds a start request made while a cancel is still in progress; onEnter returns true, so the
     * start counts as accepted.
     */
    public class StartPended extends State {
        public StartPended(FingerprintController.FingerprintBridge bridge) {
            bridge.super();
        }

        @Override
        public final boolean onEnter() {
            return true;
        }

        @Override
        public final void onResult(int result, String message) {
            // Once the cancelled session reports 1004, Start begins the new authentication.
            if (result == 1004) {
                switchTo(FingerprintBridgeImpl.this.startState);
            }
        }
    }

    /**
     * The state objects are created here, but no state is current until init enters Idle.
     */
    public FingerprintBridgeImpl(Context context) {
        this.context = context;
        this.idleState = new Idle(this);
        this.startState = new Start(this);
        this.startPendedState = new StartPended(this);
        this.readyState = new Ready(this);
        this.cancelState = new Cancel(this);
        this.fingerprintSupported = true;
    }

    /**
     * Needs init to have set fingerprintManager; the callers in AuthenticationUtils catch any
     * exception from these sensor queries.
     */
    public final Rect getSensorArea() {
        return this.fingerprintManager.getCharacteristics().getSensorAreaInDisplay();
    }

    public final int getSensorPosition() {
        return this.fingerprintManager.getCharacteristics().getSensorPosition();
    }

    /**
     * Returns false without querying when no manager was created.
     */
    public final boolean hasEnrolledFingerprints() {
        if (this.fingerprintManager == null) {
            CWLog.logWarning("FingerprintBridgeImpl", "FingerPrint not supported");
            return false;
        }
        return this.fingerprintManager.hasEnrolledFingerprints();
    }

    /**
     * Must run once before any start or cancel, since every state call reads the current state,
     * which is first set at the end here.
     */
    public final void init() {
        this.fingerprintManager = SemFingerprintManager.createInstance(this.context);
        this.authBundle = new Bundle();
        this.authBundle.putInt("sem_privileged_attr", 17);
        try {
            this.fingerprintSupported = this.context.getPackageManager().hasSystemFeature("android.hardware.fingerprint");
        } catch (Exception e) {
            CWLog.logWarning("FingerprintBridgeImpl", "init exception : " + e.toString());
        }
        setState(this.idleState);
    }
}
