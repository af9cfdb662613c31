/*
 * Handles a dialog's dismissal by kind: kind 0 finishes the home activity and those below it in
 * its task, kind 1 drops the fragment's dialog reference, and any other kind pops the current
 * fragment.
 */
package unnamed

import android.content.DialogInterface
import com.samsung.android.coldwalletservice.ui.CWHomeActivity
import com.samsung.android.coldwalletservice.ui.CWSettingMainFragment
import com.samsung.android.coldwalletservice.ui.CwTermContentFragment

class DismissListener(val target: Any, val kind: Int) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface) {
        when (this.kind) {
            0 -> {
                val retail = CWHomeActivity.isRetail
                (this.target as CWHomeActivity).finishAffinity()
            }
            1 -> {
                (this.target as CWSettingMainFragment).alertDialog2 = null
            }
            else -> {
                (this.target as CwTermContentFragment).activity.popFragment()
            }
        }
    }
}
