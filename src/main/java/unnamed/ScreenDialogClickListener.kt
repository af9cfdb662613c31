/*
 * Handles a dialog button press in one of four ways, chosen by kind. Kinds 0, 1 and 2 each log a
 * different analytics event for the screen, dismiss the dialog, move the task to the back and
 * finish this activity along with those below it that share its affinity. Any other kind opens the
 * system app details page for the WebView package and then goes back. If starting that page
 * throws, a failure event is reported instead.
 */
package unnamed

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.fragment.app.FragmentActivity
import com.samsung.android.coldwalletservice.common.analytics.SamsungAnalyticsLog
import com.samsung.android.coldwalletservice.ui.CWBaseActivity
import com.samsung.android.coldwalletservice.util.CWLayoutInflateUtil

class ScreenDialogClickListener(
    private val activity: FragmentActivity,
    private val screenId: String, val kind: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (kind) {
            0 -> {
                // The cast requires the host to be a CWBaseActivity; any other FragmentActivity
                // throws ClassCastException before the event is logged.
                val baseActivity: Activity = activity as CWBaseActivity
                SamsungAnalyticsLog.sendEventLog(screenId, "BK0036")
                dialog.dismiss()
                baseActivity.moveTaskToBack(true)
                baseActivity.finishAffinity()
            }
            1 -> {
                val baseActivity: Activity = activity as CWBaseActivity
                SamsungAnalyticsLog.sendEventLog(screenId, "BK0038")
                dialog.dismiss()
                baseActivity.moveTaskToBack(true)
                baseActivity.finishAffinity()
            }
            2 -> {
            val baseActivity: Activity = activity as CWBaseActivity
            SamsungAnalyticsLog.sendEventLog(screenId, "BK0041")
            dialog.dismiss()
            baseActivity.moveTaskToBack(true)
            baseActivity.finishAffinity()
        }
            else -> {
                try {
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    val uri: Uri = Uri.parse("package:" + "com.google.android.webview")
                    intent.data = uri
                    // Pinning the settings package makes startActivity throw when that package
                    // cannot handle the intent, and that exception lands in the catch below.
                    intent.setPackage("com.android.settings")
                    activity.startActivity(intent)
                    // Back is pressed only after the settings page has started.
                    activity.onBackPressed()
                } catch (e: Exception) {
                    e.toString()
                    CWLayoutInflateUtil.reportFailure(
                        activity,
                        screenId, -203,
                        "Webview_App_Settings_Open_Fail"
                    )
                }
            }
        }
    }
}
