/*
 * Handles clicks on a terms-content screen. Kind 0 opens a versions list fragment and passes it
 * the current term type and the term's previous version strings as arguments. Any other kind asks
 * the fragment to request download permission.
 */
package unnamed

import android.os.Bundle
import android.view.View
import com.samsung.android.coldwalletservice.ui.CwTermContentFragment
import com.samsung.android.coldwalletservice.ui.CwTncVersionsFragment

class TncDetailClickListener(private val fragment: CwTermContentFragment, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val tncVersionsFragment = CwTncVersionsFragment()
                val bundle = Bundle()
                // With no arguments or no stored type, the term type falls back to 01.
                val termType = fragment.arguments?.getString("extra_key_terms_and_condition_term_type") ?: "01"
                bundle.putString("extra_key_terms_and_condition_term_type", termType)
                // The bound term and its previous versions must both be non-null, and the list
                // must already be an ArrayList, or the click throws.
                val term  = fragment.binding.term!!
                bundle.putStringArrayList(
                    "extra_key_terms_and_condition_term_versions",
                    term.previousVersions!! as ArrayList<String>
                )
                tncVersionsFragment.arguments = bundle
                fragment.activity.replaceFragment(tncVersionsFragment)
        }
            else -> {
                fragment.requestDownloadPermission()
            }
    }
}
}
