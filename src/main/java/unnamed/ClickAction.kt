package unnamed

import android.view.View
import androidx.appcompat.widget.SeslIndicator
import com.google.android.material.appbar.model.AppBarModel
import com.google.android.material.appbar.model.ButtonModel
import com.google.android.material.appbar.model.view.SuggestAppBarView
import com.google.android.material.snackbar.Snackbar
import com.samsung.android.coldwalletservice.ui.CWBaseActivity

/**
 * The click action is picked by kind. Target and argument must have the types that kind casts them
 * to, and kinds above 3 use the last branch.
 */
class ClickAction(val kind: Int, val target: Any, val argument: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        val none: Any
        when (this.kind) {
            0 -> {
                none = CWBaseActivity.DEFAULT_VALUE
                val activity = this.target as CWBaseActivity
                // The terms activity opens only when the clicked view holds accessibility focus.
                // Other clicks do nothing here.
                if (view.isAccessibilityFocused) {
                    activity.openTermsActivity(this.argument as String)
                }
            }
            1 -> {
                // The position passed is the clicked view's index in the indicator's list a, or -1
                // when the view is not in it.
                none = SeslIndicator.f
                (this.target as SeslIndicator.OnItemClickListener).onItemClick(view, (this.argument as SeslIndicator).a.indexOf(view))
            }
            2 -> {
                Snackbar.b(this.target as Snackbar, (this.argument as View.OnClickListener), view)
            }
            3 -> {
                SuggestAppBarView.b(this.target as ButtonModel, (this.argument as SuggestAppBarView), view)
            }
            else -> {
                SuggestAppBarView.a((this.target as AppBarModel.OnClickListener), (this.argument as SuggestAppBarView), view)
            }
        }
    }
}
