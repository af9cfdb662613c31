package com.samsung.android.coldwalletservice.tzsvc;

import android.os.Bundle;

import com.samsung.android.coldwalletservice.sm.Operation;

/**
 * Receives results from the state machine. The Operation tells the handler which request the
 * response data belongs to.
 */
public interface ICWSMCallbackController {

    /**
     * Handles the callback response from the State Machine (SM) with the provided response data.
     *
     * @param responseData The response data.
     * @param operation    The Operation object associated with the callback.
     */
    void handleCallback(Bundle responseData, Operation operation);

}
