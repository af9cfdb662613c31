/*
 * Shows the screen that ends a recovery phrase backup and closes the host activity when the user
 * leaves it. Both ways out, the back key and the complete button, call setDeeplinkResult before
 * finishActivity. The host's result is therefore 2 for a backup_wallet deeplink and 4 otherwise.
 */
package com.samsung.android.coldwalletservice.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.samsung.android.coldwalletservice.R
import com.samsung.android.coldwalletservice.databinding.BackupCompleteFragmentBinding

class CWBackupCompleteFragment : CWBaseFragment() {
    lateinit var binding: BackupCompleteFragmentBinding

    override fun onBackKey(): Boolean {
        // With no attached activity there is nothing to set a result on or finish, so the back key
        // is reported as not handled.
        if (activity == null) return false
        setDeeplinkResult()
        activity?.finishActivity()
        return true
    }

    override fun getScreenId() = "BK026"

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = DataBindingUtil.b(container, inflater, R.layout.backup_complete_fragment) as BackupCompleteFragmentBinding

        return binding.root
    }

    override fun setupActionBar() {
        super.setupActionBar()

        actionBar?.apply {
            setTitle(R.string.sww_manual_backup_recovery_phrase)
            setDisplayHomeAsUpEnabled(false)
            show()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // binding is assigned in onCreateView, which runs before this, so the lateinit is ready
        // here. The click repeats the back key path, so both exits leave the same result.
        binding.completeButton.setOnClickListener {
            setDeeplinkResult()
            activity?.finishActivity()
        }
    }

    /**
     * Result 4 is the default. It becomes 2 only when the "deeplink" argument starts with
     * "backup_wallet". Callers set this before finishActivity(), so the result is in place when
     * the activity finishes.
     */
    fun setDeeplinkResult() {
        activity?.setResult(4)

        arguments?.let {
            val deeplink = it.getString("deeplink")
            if (deeplink != null && deeplink.startsWith("backup_wallet")) {
                activity?.setResult(2)
            }
        }
    }
}
