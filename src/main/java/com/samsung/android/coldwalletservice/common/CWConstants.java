/*
 * Shared constants; MAX_UINT32 is 2^32 minus one, 4294967295, the largest unsigned 32-bit value,
 * kept in a long.
 */
package com.samsung.android.coldwalletservice.common;

import android.net.Uri;

public class CWConstants {

    static {
        Uri.parse("contents://com.samsung.android.coldwalletservice");
    }

    public static final long MAX_UINT32 = (long) Math.pow(2, 32) - 1;

    public static class ConnectionErrorType {
    }

    public static class FontScaleSize {
    }

}
