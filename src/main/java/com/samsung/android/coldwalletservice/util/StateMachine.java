/*
 * Front end of StateHandler. It obtains Messages targeted at the handler and sends them. It also
 * offers preProcessMessage, enterState and exitState, which the handler calls around each message
 * and transition. The handler and handlerThread are public fields set from outside; until handler
 * is set, sendMessage drops messages silently.
 */
package com.samsung.android.coldwalletservice.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.samsung.android.coldwalletservice.model.IState;

public class StateMachine {
    public String name;
    public boolean started;
    public StateHandler handler;
    public boolean debugEnabled;
    public HandlerThread handlerThread;

    /**
     * Quits the handler thread when this object is finalized. quitSafely lets messages already due
     * be handled first and drops delayed ones.
     */
    @Override
    public void finalize() throws Throwable {
        if (handlerThread != null) {
            handlerThread.quitSafely();
        }

        super.finalize();
    }

    /**
     * Takes a Message from the global pool with the handler as target; arg2 is always 0.
     */
    public final Message obtainMessageWithObject(int what, int arg1, Object obj) {
        return Message.obtain(handler, what, arg1, 0, obj);
    }

    public final Message obtainMessage(int what) {
        return Message.obtain(handler, what);
    }

    public final Message obtainMessageWithArg(int what, int arg1) {
        return Message.obtain(handler, what, arg1, 0);
    }

    /**
     * Empty here; StateHandler calls preProcessMessage before each message, and calls exitState
     * and enterState around each transition.
     */
    public void preProcessMessage(IState state, Message message) { }
    public void enterState(IState state) { }
    public void exitState(IState state) { }

    public final void sendMessage(Message message) {
        // Reading the field once means the null check and the send use the same handler.
        Handler handler = this.handler;
        if (handler == null) {
            return;
        }
        handler.sendMessage(message);
    }
}
