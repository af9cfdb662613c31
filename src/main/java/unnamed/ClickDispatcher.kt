/*
 * Runs one of five click behaviours chosen by the integer type fixed at construction, casting the
 * untyped target to the class that branch needs. Most branches log an analytics event, change some
 * state, and then move on by finishing, navigating or dismissing. Type 2 instead sends a reply
 * through the target activity's state machine. A type whose target is the wrong class throws
 * ClassCastException on click, and types outside 0 to 4 do nothing.
 */
package unnamed

import com.samsung.android.coldwalletservice.sm.Control
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.samsung.android.coldwalletservice.common.Registry
import com.samsung.android.coldwalletservice.common.analytics.SamsungAnalyticsLog
import com.samsung.android.coldwalletservice.ui.CWBackupCompleteFragment
import com.samsung.android.coldwalletservice.ui.CWFingerprintAuthActivity
import com.samsung.android.coldwalletservice.ui.CWHomeSetupVerifyFPFragment

class ClickDispatcher(
    val target: Any,
    val type: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            0 -> {
                (target as CWBackupCompleteFragment).apply {
                    SamsungAnalyticsLog.sendFragmentEvent(this, "BK0099")
                    // The deeplink result is set before finishActivity, so it is already in place
                    // when the activity closes.
                    setDeeplinkResult()
                    activity.finishActivity()
                }
            }
            1 -> {
                // Click is ignored for the fingerprint auth fragment.
            }
            2 -> {
                (target as CWFingerprintAuthActivity).also {
                    // Replies for the request id the activity holds as pending, with no data
                    // attached.
                    it.stateMachine.sendMessageWithData(it.pendingRequestId, Control.MSG_RESP_DISPLAY_CONFIRM_TX_SUCCESS, null)
                    it.isTransparentProgress = true
                }
            }
            3 -> {
                (target as CWHomeSetupVerifyFPFragment).apply {
                    SamsungAnalyticsLog.sendPageEvent("BK002", "BK0005")
                    // The setting is written before navigateNext, so the stored value is already
                    // false when navigation begins.
                    Registry.putBoolean("SETTING_FINGERPRINT", false)

                    navigateNext()
                }
            }
            4 -> {
                // Only this branch uses no target for its analytics call; the event is sent before
                // the dialog is dismissed.
                SamsungAnalyticsLog.sendPageEvent("BK003", "BK0087")
                (target as AlertDialog).dismiss()
            }
        }
    }
}
