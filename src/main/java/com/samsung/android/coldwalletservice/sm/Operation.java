/*
 * Holds the state of one state-machine operation: its type, request code and extras, a stage
 * counter starting at -1, and result and reply bundles. It also keeps lists of pending and
 * completed requests, and flags for paused, finished, awaiting-user and auth states. The
 * constructor collects the caller's Messenger from the extras, and describe labels the operation
 * by runtime class and stage for logs.
 */
package com.samsung.android.coldwalletservice.sm;

import android.app.AlarmManager;
import android.os.Bundle;

import androidx.core.util.Pair;
import android.os.Messenger;

import com.samsung.android.coldwalletservice.tzsvc.IOperation;

import java.util.ArrayList;
import java.util.Locale;

/**
 * {@link Operation} definition for internal management of states and operations.
 */
public class Operation implements IOperation {
    public final ArrayList<Pair<String, String>> pendingMessages = new ArrayList<>();
    public final ArrayList callbacks = new ArrayList<>();
    public final int type;
    public final int requestCode;
    public final Bundle requestExtras;
    public final Bundle replyBundle;
    public int stage;
    public final ArrayList pendingRequests;
    public final ArrayList completedRequests;
    public final Bundle results;
    public String label;
    public int code;
    public boolean paused = false;
    public boolean fromExternalApp = false;
    public boolean finished = false;
    public boolean awaitingUser = false;
    public boolean needsAuth = false;
    public String transactionId;
    public String caller;
    public String applicationId;
    public AlarmManager.OnAlarmListener timeoutListener;

    public Operation(int type, Bundle requestExtras, int requestCode, Bundle replyBundle) {
        this.type = type;
        this.requestCode = requestCode;
        this.requestExtras = requestExtras;
        // requestExtras must be non-null because it is read here; a missing "internal_callback"
        // entry leaves callbacks empty instead of holding null.
        final Messenger callback = (Messenger) requestExtras.getParcelable("internal_callback");
        if (callback != null) {
            this.callbacks.add(callback);
        }
        this.replyBundle = replyBundle;
        this.stage = -1;
        this.pendingRequests = new ArrayList<>();
        this.completedRequests = new ArrayList<>();
        this.results = new Bundle();
    }

    public int getCode() {
        return this.code;
    }

    public final String describe() {
        // Uses the runtime subclass name, so a subclass Foo at stage 2 yields "Foo:2";
        // Locale.ENGLISH keeps the digits ASCII whatever the device locale.
        return String.format(Locale.ENGLISH, "%s:%d", this.getClass().getSimpleName(), this.stage);
    }
}
