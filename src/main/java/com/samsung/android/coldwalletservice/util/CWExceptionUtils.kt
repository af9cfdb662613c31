package com.samsung.android.coldwalletservice.util

class CWExceptionUtils {
    companion object {
        /**
         * The exception's class and message for a log line; "null" when there is none.
         */
        fun getExceptionMessage(e: Throwable?): String = e?.toString() ?: "null"
    }
}
