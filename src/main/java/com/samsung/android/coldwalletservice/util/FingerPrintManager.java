/*
 * Declares an empty interface holding an empty nested callback interface type.
 */
package com.samsung.android.coldwalletservice.util;

public interface FingerPrintManager {

    interface ResultCallback {
    }
}
