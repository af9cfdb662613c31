package unnamed

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import androidx.activity.ComponentActivity
import androidx.activity.ComponentDialog
import androidx.activity.FullyDrawnReporter
import androidx.core.view.SeslTouchDelegateFactory
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentTransition
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.room.InvalidationTracker
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.material.carousel.CarouselLayoutManager
import com.google.android.material.chip.SeslChipGroup
import com.google.android.material.motion.MaterialBackOrchestrator
import com.google.android.material.search.SearchBar
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.timepicker.MaterialTimePicker
import com.google.firebase.installations.FirebaseInstallations
import com.samsung.android.coldwalletservice.common.Registry
import com.samsung.android.coldwalletservice.imps.CWTUITAController
import com.samsung.android.coldwalletservice.ui.CWAuthFpDialog
import com.samsung.android.coldwalletservice.ui.CWFingerprintAuthActivity
import com.samsung.android.coldwalletservice.ui.CWPersonalSignActivity
import com.samsung.android.coldwalletservice.ui.CWSettingsFragment
import java.util.Arrays
import java.util.Objects

/**
 * Runs one of several unrelated actions chosen by kind. The target must have the type that kind
 * casts it to, or run throws ClassCastException. Any kind above 21 falls through to the last
 * branch.
 */
class ActionRunnable(val target: Any, val kind: Int) : Runnable {
    // Kind 18: notifies the given registry listeners; the name is not kept.
    constructor(name: String, listeners: ArrayList<*>) : this(listeners, 18)

    override fun run() {
        val none: Any
        when (this.kind) {
            0 -> {
                val arrayList = ArrayList<View>()
                val linearLayout = this.target as LinearLayout
                val childCount = linearLayout.childCount
                var index = 0
                while (index < childCount) {
                    val childAt = linearLayout.getChildAt(index)
                    // Visibility 8 is View.GONE, so only buttons that take layout space are
                    // collected. Invisible buttons (4) are still included.
                    if (childAt is Button && childAt.visibility != 8) {
                        arrayList.add(childAt)
                    }
                    index++
                }
                val builder = SeslTouchDelegateFactory.a(linearLayout, arrayList)
                if (builder != null) {
                    val delegateView = builder.a
                    Objects.requireNonNull(delegateView)
                    // The built delegate is posted to the delegate view's message queue rather
                    // than applied now. It therefore runs on a later pass of that view's thread,
                    // once the current layout work is done.
                    delegateView.post(TaskRunnable(8, builder, TouchDelegateInfoConsumer(delegateView, 0)))
                }
            }
            1 -> {
                none = CWAuthFpDialog.NONE
                (this.target as CWAuthFpDialog).updateLayout()
            }
            2 -> {
                (this.target as CWFingerprintAuthActivity).finish()
            }
            3 -> {
                (this.target as CWPersonalSignActivity).finish()
            }
            4 -> {
                (this.target as CWSettingsFragment).setMenuItem2()
            }
            5 -> {
                (this.target as CWTUITAController).loadResourceBitmaps()
            }
            6 -> {
                CarouselLayoutManager.d(this.target as CarouselLayoutManager)
            }
            7 -> {
                // Rethrows the stored throwable on whichever thread runs this.
                throw this.target as Throwable
            }
            8 -> {
                (this.target as ComponentActivity).invalidateOptionsMenu()
            }
            9 -> {
                ComponentDialog.a(this.target as ComponentDialog)
            }
            10 -> {
                FragmentTransition.c(4, this.target as ArrayList<*>)
            }
            11 -> {
                (this.target as DrawerLayout).c(false)
                throw NullPointerException()
            }
            12 -> {
                FirebaseInstallations.d(this.target as FirebaseInstallations)
            }
            13 -> {
                val obj = this.target as FullyDrawnReporter
                // The flag is cleared and the check is made inside one block on the same lock.
                // Another holder of that lock never sees e cleared without the invoke decision.
                // The callback runs only when d is zero and f is false.
                synchronized(obj.c) {
                    obj.e = false
                    if (obj.d == 0 && !obj.f) {
                        obj.b.invoke()
                        obj.a()
                    }
                }
            }
            14 -> {
                val obj2 = target as InvalidationTracker
                // Locks are taken n first, then j. Any other code holding both must use the same
                // order to avoid deadlock.
                synchronized(obj2.n) {
                    obj2.h = false
                    val observedTableTracker = obj2.j
                    synchronized(observedTableTracker) {
                        // Every entry of b is reset to false before d is set to true.
                        Arrays.fill(observedTableTracker.b, false)
                        observedTableTracker.d = true
                    }
                }
            }
            15 -> {
                MaterialTimePicker.j(this.target as MaterialTimePicker)
            }
            16 -> {
                (this.target as MaterialBackOrchestrator).startListeningForBackCallbacksWithPriorityOverlay()
            }
            17 -> {
                none = ProcessLifecycleOwner.i
                val processLifecycleOwner = this.target as ProcessLifecycleOwner
                // ON_PAUSE is sent only when b is zero. ON_STOP needs a to be zero and c set,
                // either by this run or an earlier one. So stop is never sent before pause has
                // been marked, and d records that stop went out.
                if (processLifecycleOwner.b == 0) {
                    processLifecycleOwner.c = true
                    processLifecycleOwner.f.f(Lifecycle.Event.ON_PAUSE)
                }
                if (processLifecycleOwner.a == 0 && processLifecycleOwner.c) {
                    processLifecycleOwner.f.f(Lifecycle.Event.ON_STOP)
                    processLifecycleOwner.d = true
                }
            }
            18 -> {
                // Listeners are notified in list order on the thread running this. A listener that
                // throws stops the rest.
                none = Registry.pendingListeners
                (this.target as List<Registry.OnRegistryChanged>).forEach { it.onRegistryChanged() }
            }
            19 -> {
                SearchBar.s(this.target as SearchBar)
            }
            20 -> {
                SeslChipGroup.c(this.target as SeslChipGroup)
            }
            21 -> {
                TextInputLayout.a(this.target as TextInputLayout)
            }
            else -> {
                WorkInitializer.b(this.target as WorkInitializer)
            }
        }
    }
}
