/*
 * Back-stack listener that keeps the header fragment's callback a enabled only while F() on its
 * child fragment manager returns 0, re-checked on every back-stack change; a null a throws on the
 * !! assertion.
 */
package unnamed

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.FragmentManager
import androidx.preference.PreferenceHeaderFragmentCompat

class PreferenceBackStackListener(val headerFragment: PreferenceHeaderFragmentCompat)
    : FragmentManager.OnBackStackChangedListener {

    override fun onBackStackChanged() {
        val callback: OnBackPressedCallback = headerFragment.a!!
        callback.isEnabled =
            headerFragment.childFragmentManager.F() == 0
    }
}
