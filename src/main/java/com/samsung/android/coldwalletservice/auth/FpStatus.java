/*
 * Formats a status code as text through StringUtils.appendInt with a "status = " label.
 */
package com.samsung.android.coldwalletservice.auth;

import unnamed.StringUtils;

public class FpStatus
{
    public static String getStatusString(int status) {
        return StringUtils.appendInt(status, "status = ");
    }
}
