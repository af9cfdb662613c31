package com.samsung.android.coldwalletservice.ui;

/**
 * Implemented by screens that handle the back key themselves. Returning false means the event was
 * not consumed.
 */
public interface BackKeyHandler {

    /**
     * Callback method invoked when the back key is pressed.
     * @return true if the event was handled, false otherwise
     */
    boolean onBackKey();
}
