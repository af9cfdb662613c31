/*
 * Handles clicks on the recovery phrase backup choice screen, with an action code picking the
 * response. Code 0 closes the activity, first setting result 2 when the arguments mark a backup
 * deep link. Code 1 swaps in the backup recovery phrase screen. Code 2 logs an event, turns on the
 * transparent progress, and sends user response 200005 to the setup activity. Any other code logs
 * an event and opens the create-wallet screen.
 */
package unnamed

import android.view.View
import com.samsung.android.coldwalletservice.common.analytics.SamsungAnalyticsLog
import com.samsung.android.coldwalletservice.ui.CWHomeCreateWalletFragment
import com.samsung.android.coldwalletservice.ui.CWSetupActivity
import com.samsung.android.coldwalletservice.ui.CwBackupRecoveryPhraseFragment
import com.samsung.android.coldwalletservice.ui.CwSelectBackupRecoveryPhraseFragment

class SelectBackupPhraseClickListener(
    val fragment: CwSelectBackupRecoveryPhraseFragment,
    val action: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            0 -> {
                if (fragment.isBackupDeepLink(fragment.arguments)) {
                    // The result is set before finishActivity so it applies when the activity
                    // ends.
                    fragment.activity.setResult(2)
                }

                fragment.activity.finishActivity()
            }
            1 -> {
                CwBackupRecoveryPhraseFragment().apply {
                    // Passes the current arguments on so the next screen starts from the same
                    // input, including any deep link flag.
                    arguments = fragment.arguments
                }.also {
                    fragment.activity.replaceFragment(it)
                }
            }
            2 -> {
                SamsungAnalyticsLog.sendFragmentEvent(
                    fragment, "BK0112"
                )

                // Progress is turned on before the response is sent; the next line's cast throws
                // ClassCastException unless the host is a CWSetupActivity.
                fragment.activity.isTransparentProgress = true
                (fragment.activity as CWSetupActivity).sendUserResponse(200005)
            }
            else -> {
                // Reached for every action other than 0, 1 or 2, including negative values.
                SamsungAnalyticsLog.sendFragmentEvent(fragment, "BK0113")
                fragment.activity.replaceFragment(CWHomeCreateWalletFragment())
            }
        }
    }
}
