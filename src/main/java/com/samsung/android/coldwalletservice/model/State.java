package com.samsung.android.coldwalletservice.model;

import android.os.Message;

import com.samsung.android.coldwalletservice.sm.IStateController;
import com.samsung.android.coldwalletservice.sm.Operation;
import com.samsung.android.coldwalletservice.utils.Log;

import org.koin.core.context.GlobalContext;

/***
 * Overall implementation flows are as follows:
 *
 * 1. {@code CWStateMachine} will pass an IStateController
 * 2. every State can use the logDebug/logError methods
 */

public class State implements IState {
    /**
     * Shared across every State subclass: each construction takes the next value, so ids follow
     * creation order and are never reused within a process.
     */
    public static int nextId = 0;

    public final int id = nextId++;
    public final IStateController controller;
    public String logPrefix;

    /** Called when a state is entered. */
    @Override
    public void enter() {
    }

    /** Called when a state is handled. */
    @Override
    public void handleMessage(Message msg) {
    }

    /** Called when a state is processed. */
    @Override
    public void processMessage(Message msg) {
    }

    /***
     * States need to call this to construct themselves
     *
     * @param controller
     */
    public State(IStateController controller) {
        this.controller = controller;
    }

    /**
     * Return state name
     *
     * @return name
     */
    @Override
    public final String getName() {
        // The prefix is built once and cached. logError and logDebug read it through this method,
        // so they always show the prefix.
        if (logPrefix != null) {
            return logPrefix;
        }
        String name = getClass().getName();
        // Keeps the text after the last '$', so a nested class Outer$Idle gives "[Idle] ". With no
        // '$', lastIndexOf returns -1 and the full qualified name is kept.
        int lastDollar = name.lastIndexOf('$');
        logPrefix = '[' + name.substring(lastDollar + 1) + "] ";
        return logPrefix;
    }

    /** Return state id */
    @Override
    public final int getId() {
        return id;
    }

    /**
     * Handles a cancel (100003) addressed to the given operation: reports -2 and moves to cleanup.
     */
    public final boolean handleOperationResult(Message msg, Operation op) {
        // Matches only when what is 100003 and arg1 equals this operation's requestCode. The status
        // goes out before the transition.
        if (msg.what == 100003 && op.requestCode == msg.arg1) {
            controller.sendStatus(this, -2);

            controller.transitionTo(controller.getCleanUpState());
            return true;
        }

        return false;
    }

    /**
     * Resolves the instance registered for cls in the "CWStateMachine" scope and casts it, so cls
     * must map to an IState there.
     */
    public static IState lookupState(Class cls) {
        return (IState) GlobalContext.INSTANCE.get().getScope("CWStateMachine").get(cls, null, null);
    }

    public final void logError(String tag, String errMsg) {
        Log.error(tag, getName() + errMsg);
    }

    public final void logDebug(String tag, String debugMsg) {
        Log.debug(tag, getName() + debugMsg);
    }
}
