package com.samsung.android.coldwalletservice.tzsvc;

import android.os.Bundle;

import com.samsung.android.bctui.SecureAuthResponse;
import com.samsung.android.coldwalletservice.imps.CWTUITAController;
import com.samsung.android.coldwalletservice.sm.Operation;

/**
 * Controls the Trusted User Interface session: start and stop, show and hide, message exchange,
 * input checks and secure authentication. The start, stop, send and operation calls return nothing
 * and deliver their outcome through TUIControlCallback. The status queries, unloadTA and
 * requestSecureAuth answer directly.
 */
public interface ICWTUIController {

    /**
     * Receives the outcome of an asynchronous TUI call: whether it succeeded, plus a Bundle of
     * response data that the implementation fills.
     */
    interface TUIControlCallback {
        void onTUIResult(boolean success, Bundle response);
    }

    /**
     * Sends a message to the Trusted User Interface (TUI).
     *
     * @param hasTokenKey Whether the message has a token key.
     * @param payload     The payload of the message.
     * @param callback    The callback for the result.
     */
    void sendTUIMessage(boolean hasTokenKey, byte[] payload, TUIControlCallback callback);

    /**
     * Hides the Trusted User Interface (TUI).
     */
    void hideTUI();

    /**
     * Shows the Trusted User Interface (TUI).
     */
    default void showTUI() {
        setLayout();
    }

    /**
     * Starts the Trusted User Interface (TUI).
     *
     * @param callback    The callback for the result.
     * @param isCrashTest The crash test flag.
     */
    void startTUI(TUIControlCallback callback, boolean isCrashTest);

    /**
     * Stops the Trusted User Interface (TUI).
     *
     * @param callback      The callback for the result.
     * @param isBioProblem  The biometric problem flag.
     */
    void stopTUI(TUIControlCallback callback, boolean isBioProblem);

    /**
     * Checks if the Trusted User Interface (TUI) is currently running.
     *
     * @return True if the TUI is running, false otherwise.
     */
    boolean isTUIRunning();

    /**
     * Loads the Trusted User Interface (TUI) TA with the input data, as loadTA does; callers then
     * show the TUI.
     *
     * @param data The stored PIN secure object, or null where no PIN is set yet.
     * @return True if the TA loaded, false otherwise.
     */
    default boolean verifyTUIInput(byte[] data) {
        return loadTA(data);
    }

    /**
     * Checks if the Trusted User Interface (TUI) is ready.
     *
     * @return True if the TUI is ready, false otherwise.
     */
    boolean isTUIReady();

    /**
     * Starts the Trusted User Interface (TUI) with a specific mode.
     *
     * @param sessionParams The session parameters.
     * @param callback      The response callback.
     * @param mode          The mode of the TUI.
     */
    void startTUIWithMode(byte[] sessionParams, TUIControlCallback callback, int mode);

    /**
     * Starts an operation with the given outer data and callback.
     *
     * @param outerData The outer data for the operation.
     * @param callback  The response callback for the operation.
     * @param operation The operation to be started.
     */
    void startOperation(byte[] outerData, TUIControlCallback callback, Operation operation);

    /**
     * Unloads the trusted application.
     *
     * @return true if it was successfully unloaded, false otherwise.
     */
    boolean unloadTA();

    /**
     * Checks if the Trusted User Interface (TUI) is active.
     *
     * @return true if the TUI is active, false otherwise.
     */
    boolean isTUIActive();

    /**
     * Requests secure authentication with the given command and message.
     *
     * @param command       The command to be executed.
     * @param message       The message to be sent.
     * @return The secure authentication response.
     */
    SecureAuthResponse requestSecureAuth(String command, byte[] message);

    /**
     * Sets the foreground resources for the Trusted User Interface (TUI).
     *
     * @param resources The foreground resources.
     */
    void setForegroundResources(CWTUITAController.FgResourceType... resources);

    /** Loads the PIN secure object into the trusted UI. */
    boolean loadTA(byte[] pinSo);

    /** Sends the screen layout to the trusted UI. */
    void setLayout();

    /** Runs the PIN setup screens and reports the new PIN's secure objects to the callback. */
    void startSetupPin(TUIControlCallback callback, boolean isChangePinMode);

    /** Ends the secure UI session; 0 on success. */
    int stopSecureUi();
}
