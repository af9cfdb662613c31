/*
 * Runs a state machine on a Handler's looper. Each incoming message goes to the current IState. If
 * processing leaves pendingState set, the handler exits the old state, enters the new one and
 * replays deferred messages ahead of everything else. stateMachine and initialState must be
 * assigned before the first message arrives, because that message triggers entry into the initial
 * state.
 */
package com.samsung.android.coldwalletservice.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.samsung.android.coldwalletservice.model.IState;

import java.util.ArrayList;

public class StateHandler extends Handler {
    /**
     * A non-null pendingState after processing requests a transition, and it is reset to null once
     * the switch completes.
     */
    public IState currentState, pendingState;
    public IState initialState;
    public StateMachine stateMachine;
    /**
     * Raw list of Message objects, re-sent and then cleared on the next transition.
     */
    public ArrayList deferredMessages;
    /**
     * Counts every entry into a state, including the first entry into initialState.
     */
    public long transitionCount;
    public boolean initialized;

    /**
     * The StateMachine hook runs before the state's own enter(). The message argument is not used
     * here.
     */
    public final void switchToState(IState iState, Message message) {
        transitionCount++;

        stateMachine.enterState(iState);
        iState.enter();
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);

        // Lazy start: the first message enters initialState and is then processed by that state
        // too, so the message is not lost.
        if (!initialized) {
            initialized = true;
            currentState = initialState;
            switchToState(currentState, message);
        }
        
        IState oldState = currentState;
        stateMachine.preProcessMessage(oldState, message);

        oldState.processMessage(message);

        if (pendingState != null) {
            oldState = currentState;

            stateMachine.exitState(oldState);
            // After exitState, the old state's handleMessage receives the message that triggered
            // the transition.
            oldState.handleMessage(message);

            currentState = pendingState;
            switchToState(currentState, message);

            pendingState = null;

            // Re-queue deferred messages in their original order ahead of anything else
            final ArrayList deferredMessages = this.deferredMessages;
            // Walking backwards with sendMessageAtFrontOfQueue preserves order. For deferred [A,
            // B], B is sent first, then A, so the queue starts A, B.
            int msgIdx = deferredMessages.size() - 1;
            while (msgIdx >= 0) {
                sendMessageAtFrontOfQueue((Message) deferredMessages.get(msgIdx));
                --msgIdx;
            }
            // Clearing after re-queueing stops the same Message objects from being sent again on a
            // later transition.
            deferredMessages.clear();
        }
    }

    public StateHandler(Looper looper) {
        super(looper);
    }
}
