/*
 * Reacts to lifecycle events in one of two ways chosen by kind. Kind 0 keeps a controller's
 * dispatch queue in step with the observed lifecycle and tears both down on destruction. Any other
 * kind calls d on a menu host with its provider once the owner is destroyed.
 */
package unnamed

import androidx.core.view.MenuHostHelper
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleController
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.Job

class LifecycleObserverAdapter(val kind: Int, val target: Any, val argument: Any) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (this.kind) {
            0 -> {
                val controller = this.target as LifecycleController
                val job = this.argument as Job
                if (source.lifecycle.b() == Lifecycle.State.DESTROYED) {
                    job.a(null)
                    controller.a()
                } else {
                    val currentState = source.lifecycle.b()
                    val targetState = controller.b
                    val dispatchQueue = controller.c
                    // States are ordered DESTROYED, INITIALIZED, CREATED, STARTED, RESUMED. With
                    // controller.b at STARTED, a CREATED owner sets the queue's flag; reaching
                    // STARTED clears the flag and calls a().
                    if (currentState.compareTo(targetState) < 0) {
                        dispatchQueue.a = true
                    } else if (dispatchQueue.a) {
                        if (!(!dispatchQueue.b)) {
                            throw IllegalStateException("Cannot resume a finished dispatcher".toString())
                        }
                        dispatchQueue.a = false
                        dispatchQueue.a()
                    }
                }
            }
            else -> {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    (this.target as MenuHostHelper).d(this.argument as MenuProvider)
                }
            }
        }
    }
}
