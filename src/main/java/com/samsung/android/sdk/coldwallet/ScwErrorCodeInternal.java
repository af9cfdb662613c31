/*
 * Extends the public error code set with internal codes. Positive values report progress events
 * and negative values report failures, and toString hands any code to ScwErrorCodeInternalMsg for
 * its text.
 */
package com.samsung.android.sdk.coldwallet;

/**
 * Defines error code.
 */
public class ScwErrorCodeInternal implements ScwErrorCode {

    /**
     * Positive codes report steps of an operation that is still under way, not failures.
     */
    public static final int IN_PROGRESS_SETUP_PIN_SUCCESS = 1;
    public static final int IN_PROGRESS_DISPLAY_MNEMONIC = 2;
    public static final int IN_PROGRESS_SHOW_PROGRESS = 3;
    public static final int IN_PROGRESS_DISMISS_PROGRESS = 4;
    public static final int IN_PROGRESS_TNC_NOT_AGREED = 6;
    public static final int IN_PROGRESS_FINGERPRINT_STATUS_CHANGED = 10;
    public static final int IN_PROGRESS_TX_INFO_UPDATE = 11;
    public static final int IN_PROGRESS_APP_UPDATE_AVAILABLE = 14;
    public static final int IN_PROGRESS_ERC_INFO_UPDATE = 15;
    public static final int IN_PROGRESS_ADDRESS_META_INFO_UPDATE = 16;
    public static final int IN_PROGRESS_CHECK_ACCOUNT_FOR_SHOW_FEE = 17;
    public static final int IN_PROGRESS_VERIFY_PIN_SUCCESS = 18;
    public static final int IN_PROGRESS_BACKUP_WALLET_USER_CANCEL = 19;
    public static final int IN_PROGRESS_CHECK_REBOOT_AUTHENTICATION = 20;

    /**
     * Negative codes report failures; these three sit in the -100 range.
     */
    public static final int ERR_INTERNAL = -100;
    public static final int ERR_PIN_MISMATCH = -105;
    public static final int ERR_SELECT_TEXT_LINK_TUI = -107;



    /**
     * Deprecated, so new code should not use it. Its value -14 mirrors the in-progress code 14 for
     * an available app update.
     */
    @Deprecated
    public static final int ERROR_APP_UPDATE_AVAILABLE = -14;
    /**
     * Failures while building layouts or web views use the -200 range; -200 itself is listed last.
     */
    public static final int ERROR_LAYOUT_INFLATION_FAIL = -201;
    public static final int ERROR_HANDLE_WEBVIEW_INIT_FAIL = -202;
    public static final int ERROR_WEBVIEW_ACTION_APPLICATION_DETAILS_SETTINGS_FAIL = -203;
    public static final int ERROR_WEBVIEW_LOAD_FAIL_NOT_DISABLED = -200;

    /**
     * Network failures use -90 to -94, one value per connectivity state.
     */
    public static final int ERROR_NETWORK_UNKNOWN = -90;
    public static final int ERROR_NETWORK_NO_SIGNAL = -91;
    public static final int ERROR_NETWORK_FLIGHT_MODE_ON = -92;
    public static final int ERROR_NETWORK_MOBILE_DATA_OFF = -93;
    public static final int ERROR_NETWORK_ROAMING_DATA_OFF = -94;

    private ScwErrorCodeInternal() {}

    public static String toString(int errorCode) {
        return ScwErrorCodeInternalMsg.toString(errorCode);
    }

}
