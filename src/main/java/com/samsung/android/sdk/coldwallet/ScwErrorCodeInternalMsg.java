/*
 * Gives an error code's message text by passing the code and the prefix "code = " to
 * StringUtils.appendInt.
 */
package com.samsung.android.sdk.coldwallet;

import unnamed.StringUtils;

/**
 * Defines error code mapped message.
 */
public class ScwErrorCodeInternalMsg {

    public static String toString(int errorCode) {
        return StringUtils.appendInt(errorCode, "code = ");
    }

}
