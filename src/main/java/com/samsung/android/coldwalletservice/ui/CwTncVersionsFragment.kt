/*
 * Lists the earlier versions of one terms document and opens a chosen version in
 * CwTermContentFragment. onCreate reads the term type and the version list from the arguments.
 * onCreateView and setupActionBar both depend on those values, so the arguments must carry them
 * before the view is built. Tapping a row passes the type and the tapped version, used as the
 * effective date, to a new content fragment.
 */
package com.samsung.android.coldwalletservice.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.samsung.android.coldwalletservice.R
import com.samsung.android.coldwalletservice.common.analytics.SamsungAnalyticsLog
import com.samsung.android.coldwalletservice.databinding.FragmentTncVersionsBinding

class CwTncVersionsFragment : CWBaseFragment() {
    /**
     * Set in onCreate; a missing type argument throws at the !!, and versions stays unset when its
     * list argument is absent.
     */
    lateinit var termType: String
    lateinit var versions: ArrayList<String>
    lateinit var binding: FragmentTncVersionsBinding

    override fun getScreenId() = "temp"

    override fun setupActionBar() {
        super.setupActionBar()
        actionBar?.apply {
            // "01" selects the terms-and-conditions name and any other type the privacy statement;
            // the name is then inserted into the previous-terms title format.
            val priv = if (termType == "01") getString(R.string.str_terms_and_conditions) else getString(R.string.privacy_statement)
            title = getString(R.string.str_cw_previous_terms_of_module, priv)
            setDisplayHomeAsUpEnabled(false)
            setBackgroundDrawable(
                ContextCompat.getDrawable(context!!, R.color.header_background_color)
            )
            show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            termType = it.getString("extra_key_terms_and_condition_term_type")!!
            it.getStringArrayList("extra_key_terms_and_condition_term_versions")?.let { list -> versions = list }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_tnc_versions, container, false)
        // shouldDrawDivider returns true for every child, so each row gets a divider.
        binding.versionsList.addItemDecoration(object : ConditionalDividerItemDecoration(activity) {
            override fun shouldDrawDivider(parent: RecyclerView, child: View): Boolean {
                return true
            }
        })
        // The adapter callback receives the tapped version string, which becomes the effective
        // date the content fragment loads.
        binding.versionsList.setAdapter(
            TncVersionsAdapter(versions) { effectiveDate ->
                activity.replaceFragment(CwTermContentFragment().apply {
                    arguments = Bundle().apply {
                        putString("extra_key_terms_and_condition_term_type", termType)
                        putString("extra_key_terms_and_condition_term_effective_date", effectiveDate)
                    }
                })
            }
        )

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Logs the same "temp" id that getScreenId returns.
        SamsungAnalyticsLog.logScreenId("temp")
    }
}
