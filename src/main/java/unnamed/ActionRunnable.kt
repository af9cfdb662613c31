package unnamed

import com.samsung.android.coldwalletservice.common.Registry
import com.samsung.android.coldwalletservice.imps.CWTUITAController
import com.samsung.android.coldwalletservice.ui.CWAuthFpDialog
import com.samsung.android.coldwalletservice.ui.CWFingerprintAuthActivity
import com.samsung.android.coldwalletservice.ui.CWSettingsFragment

/**
 * Runs one of several unrelated actions chosen by kind. The target must have the type that kind
 * casts it to, or run throws ClassCastException. Any other kind does nothing.
 */
class ActionRunnable(val target: Any, val kind: Int) : Runnable {
    // Kind 18: notifies the given registry listeners; the name is not kept.
    constructor(name: String, listeners: ArrayList<*>) : this(listeners, 18)

    override fun run() {
        val none: Any
        when (this.kind) {
            1 -> {
                none = CWAuthFpDialog.NONE
                (this.target as CWAuthFpDialog).updateLayout()
            }
            2 -> {
                (this.target as CWFingerprintAuthActivity).finish()
            }
            4 -> {
                (this.target as CWSettingsFragment).setMenuItem()
            }
            5 -> {
                (this.target as CWTUITAController).loadResourceBitmaps()
            }
            7 -> {
                // Rethrows the stored throwable on whichever thread runs this.
                throw this.target as Throwable
            }
            18 -> {
                // Listeners are notified in list order on the thread running this. A listener that
                // throws stops the rest.
                none = Registry.pendingListeners
                (this.target as List<Registry.OnRegistryChanged>).forEach { it.onRegistryChanged() }
            }
        }
    }
}
