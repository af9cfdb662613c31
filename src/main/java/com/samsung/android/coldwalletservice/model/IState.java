package com.samsung.android.coldwalletservice.model;

import android.os.Message;

/**
 * {@hide}
 *
 * <p>The interface for a state that Cold wallet State machine uses
 */
public interface IState {
    /** Enter notification sent to the state */
    void enter();

    /** Returns name of the state */
    String getName();

    /** Returns current id of the state */
    int getId();

    /** Process the message */
    void handleMessage(Message msg);

    /** Process the message */
    void processMessage(Message msg);
}
