/*
 * Defers one call to FragmentTransition.a, passing the c members of the first and last operations,
 * the pop flag and the incoming views map.
 */
package unnamed

import android.view.View
import androidx.collection.ArrayMap
import androidx.fragment.app.FragmentTransition
import androidx.fragment.app.SpecialEffectsController

class FragmentTransitionRunnable(val firstOperation: SpecialEffectsController.Operation, val lastOperation: SpecialEffectsController.Operation, val isPop: Boolean, val lastInViews: ArrayMap<String, View?>) : Runnable {
    override fun run() {
        FragmentTransition.a(firstOperation.c, lastOperation.c, isPop, lastInViews)
    }
}
