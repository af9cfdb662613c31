/*
 * Supplies a log tag from this object's simple class name, which may be null.
 */
package com.samsung.android.coldwalletservice.common.util

object DiagnosticsLogger {
    val TAG: String? = DiagnosticsLogger::class.simpleName
}
