/*
 * Forwards a back invocation to a target chosen by kind: kind 0 goes to a MaterialBackHandler,
 * kind 1 to a Kotlin function, and any other kind to a Runnable.
 */
package unnamed

import android.window.OnBackInvokedCallback
import com.google.android.material.motion.MaterialBackHandler

class BackCallbackAdapter(val target: Any, val kind: Int) : OnBackInvokedCallback {
    override fun onBackInvoked() {
        when (this.kind) {
            0 -> (this.target as MaterialBackHandler).handleBackInvoked()
            1 -> (this.target as Function0<*>).invoke()
            else -> (this.target as Runnable).run()
        }
    }
}
