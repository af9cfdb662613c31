/*
 * Turns a request op code into a readable name for log lines, with a generic form for codes that
 * have no name.
 */
package com.samsung.android.sdk.coldwallet;

/**
 * Names of the request op codes, for the log lines that report callbacks.
 */
public class OpCodeInternal {
    private OpCodeInternal() {}

    public static String toString(int opCode) {
        switch (opCode) {
            case 1004: return "GET_EXTENDED_PUBLIC_KEY";
            case 1005: return "GET_EXTENDED_PUBLIC_KEY_LIST";
            case 1006: return "GET_ADDRESS_LIST";
            case 1008: return "SIGN_BTC_TRANSACTION";
            case 1009: return "SIGN_ETH_TRANSACTION";
            case 1010: return "CHECK_APP_VERSION";
            case 1011: return "SIGN_ETH_PERSONAL_MESSAGE";
            case 1012: return "SIGN_BRANENEX_TRANSACTION";
            case 1013: return "SIGN_TOMATO_TRANSACTION";
            case 1014: return "SIGN_STRAWBERRY_TRANSACTION";
            case 1015: return "SIGN_TOMATO_PERSONAL_MESSAGE";
            // Unlisted codes such as 1007 come back as "OP_1007", so a new op code needs a case
            // here to get a name.
            default: return "OP_" + opCode;
        }
    }
}
