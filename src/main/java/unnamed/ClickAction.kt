package unnamed

import android.view.View
import com.samsung.android.coldwalletservice.ui.CWBaseActivity

/**
 * The click action is picked by kind. Target and argument must have the types that kind casts them
 * to. The app builds kind 0 only.
 */
class ClickAction(val kind: Int, val target: Any, val argument: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when (this.kind) {
            0 -> {
                val activity = this.target as CWBaseActivity
                // The terms activity opens only when the clicked view holds accessibility focus.
                // Other clicks do nothing here.
                if (view.isAccessibilityFocused) {
                    activity.openTermsActivity(this.argument as String)
                }
            }
        }
    }
}
