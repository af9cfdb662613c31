/*
 * Serves as one dialog button listener for several screens: id picks the action, and
 * forceAcceptView is cast to the screen type that action needs, so pairing an id with the wrong
 * object throws ClassCastException on click. Most branches dismiss the dialog through !!, so they
 * need a non-null dialog; branch 1 never touches it and branch 4 checks it for null. Actions range
 * from finishing activities to unchecking a switch, sending an analytics event or asking the
 * settings screen to display the wallet.
 */
package unnamed

import android.app.Activity
import android.content.DialogInterface
import android.widget.CompoundButton
import androidx.fragment.app.FragmentActivity
import com.samsung.android.coldwalletservice.auth.FingerprintController
import com.samsung.android.coldwalletservice.common.analytics.SamsungAnalyticsLog
import com.samsung.android.coldwalletservice.ui.CWAboutFragment
import com.samsung.android.coldwalletservice.ui.CWBaseFragment
import com.samsung.android.coldwalletservice.ui.CWHomeActivity
import com.samsung.android.coldwalletservice.ui.CWHomeCreateWalletFragment
import com.samsung.android.coldwalletservice.ui.CWIntroActivity
import com.samsung.android.coldwalletservice.ui.CWSettingsFragment
import com.samsung.android.coldwalletservice.ui.CWSetupActivity
import com.samsung.android.coldwalletservice.utils.Log

class DialogClickHandler(val forceAcceptView: Any, val id: Int) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (id) {
            0 -> {
                val binding = (forceAcceptView as CWAboutFragment).binding
                binding.setLoading(true)
                dialog!!.dismiss()
            }
            1 -> {
                val closeHomeActivity = CWHomeActivity.isRetail
                (forceAcceptView as CWHomeActivity).finishAffinity()
            }
            2 -> {
                // Typed as CWBaseFragment only to reach its activity below; the host activity must
                // be a CWSetupActivity or the cast there fails.
                val view : CWBaseFragment = forceAcceptView as CWHomeCreateWalletFragment
                Log.debug("CWHomeCreateWalletFragment", "showProtectRecoveryPhraseDialog() onClick view")
                dialog!!.dismiss()
                SamsungAnalyticsLog.sendPageEvent("BK006", "BK0014")
                (view.activity as CWSetupActivity).sendUserResponse(200002)
            }
            3 -> {
                val view : Activity = forceAcceptView as CWIntroActivity
                dialog!!.dismiss()
                view.moveTaskToBack(true)
                view.finishAffinity()
            }
            4 -> {
                val view: FragmentActivity = forceAcceptView as FragmentActivity
                // Because dialog is checked here rather than asserted, a null dialog still leads
                // to the back press.
                if (dialog != null) {
                    dialog.dismiss()
                }
                view.onBackPressed()
            }
            5 -> {
                dialog!!.dismiss()
                (forceAcceptView as CompoundButton).setChecked(false)
            }
            6 -> {
                val fragment: CWSettingsFragment = forceAcceptView as CWSettingsFragment

                dialog!!.dismiss()
                SamsungAnalyticsLog.sendFragmentEvent(fragment, "BK0028")
                // With a fingerprint enrolled and enabled, the fragment records the stable bottom
                // inset and calls requestDisplayWallet(1); otherwise it calls
                // requestDisplayWallet(8) and leaves bottomInset as it was.
                if (FingerprintController.hasFingerprintEnrolledAndEnabled()) {
                    fragment.bottomInset = 0

                    // Root window insets are null while the view is not attached to a window, in
                    // which case bottomInset keeps the 0 set just above.
                    if (fragment.getView()!!.getRootWindowInsets() != null) {
                        fragment.bottomInset =
                            fragment.getView()!!.getRootWindowInsets().getStableInsetBottom()
                    }

                    fragment.requestId = fragment.requestDisplayWallet(1)
                } else {
                    fragment.requestId = fragment.requestDisplayWallet(8)
                }
            }
            else -> {
                // Every id outside 0 to 6 lands here, so the default action finishes a
                // CWSetupActivity.
                val view : Activity = forceAcceptView as CWSetupActivity
                dialog!!.dismiss()
                view.finish()
            }
        }
    }
}
