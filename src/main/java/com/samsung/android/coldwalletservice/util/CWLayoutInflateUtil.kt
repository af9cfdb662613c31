package com.samsung.android.coldwalletservice.util

import android.app.Activity
import com.samsung.android.coldwalletservice.common.analytics.SamsungAnalyticsLog
import com.samsung.android.coldwalletservice.utils.Log

/**
 * Reports a screen that failed to build its view (its WebView, mostly) as an error event of the
 * screen, in the form the error dialogs use (BK0050 with error_code and error_state).
 */
class CWLayoutInflateUtil {
    companion object {
        // -201 is ScwErrorCodeInternal.ERROR_LAYOUT_INFLATION_FAIL.
        @JvmStatic
        fun onInflateFailed(activity: Activity?, e: Exception, screenId: String) {
            reportFailure(activity, screenId, -201, e.toString())
        }

        @JvmStatic
        fun handleError(activity: Activity?, e: Exception, screenId: String) = onInflateFailed(activity, e, screenId)

        @JvmStatic
        fun handleInflateException(activity: Activity?, e: Exception, screenId: String) = onInflateFailed(activity, e, screenId)

        @JvmStatic
        fun reportFailure(activity: Activity?, screenId: String, errorCode: Int, errorState: String) {
            Log.error("CWLayoutInflateUtil", "$screenId ${activity?.localClassName} code=$errorCode $errorState")
            val eventDetail = HashMap<String, String>()
            eventDetail["error_code"] = errorCode.toString()
            eventDetail["error_state"] = errorState
            SamsungAnalyticsLog.buildAndSendEvent(screenId, "BK0050", -1L, eventDetail)
        }
    }
}
