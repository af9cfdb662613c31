/*
 * Shows a screen offering two recovery-phrase backup choices and wires its two buttons to
 * SelectBackupPhraseClickListener with a code that depends on how the screen was opened.
 * onCreateView inflates the binding first, then onActivityCreated reads the launch flag from the
 * arguments and attaches the listeners. The same flag decides the back key: a settings or deeplink
 * launch closes the whole activity, and any other launch falls back to the base fragment's
 * handling.
 */
package com.samsung.android.coldwalletservice.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil

import com.samsung.android.coldwalletservice.R
import com.samsung.android.coldwalletservice.databinding.SelectBackupRecoveryPhraseFragmentBinding
import com.samsung.android.coldwalletservice.utils.Log

import unnamed.SelectBackupPhraseClickListener

class CwSelectBackupRecoveryPhraseFragment : CWBaseFragment() {
    val logTag = "CwSelectBackupRecoveryPhraseFragment"
    /**
     * Set in onActivityCreated from the arguments; both the button codes and the back-key
     * behaviour read it.
     */
    var isLaunchedFromSettingsOrDeeplink = false
    /**
     * Assigned in onCreateView; onActivityCreated uses it, so the view must be created before that
     * callback runs.
     */
    lateinit var binding: SelectBackupRecoveryPhraseFragmentBinding

    /**
     * Returns false only when no activity is attached. For a settings or deeplink launch it sets
     * result 2 when the "backup_wallet" deeplink is present and then finishes the activity.
     * Otherwise it delegates to the base class. In every attached case it returns true.
     */
    override fun onBackKey(): Boolean {
        val act = activity
        if (act == null) {
            Log.logWarning(logTag, "activity is null")
            return false
        }
        if (isLaunchedFromSettingsOrDeeplink) {
            if (isBackupDeepLink(this.arguments))
                act.setResult(2) // finish with deeplink
            act.finishActivity()
        } else {
            super.onBackKey()
        }
        return true
    }

    override fun getScreenId(): String = "BK027"

    override fun setupActionBar() {
        super.setupActionBar()
        actionBar?.apply {
            setTitle(getString(R.string.str_cw_backup))
            show()
        }
    }

    /**
     * A null bundle or a missing "deeplink" key gives false; only the exact value "backup_wallet"
     * gives true, and only a match is logged.
     */
    fun isBackupDeepLink(args: Bundle?): Boolean {
        val deeplink = args?.getString("deeplink")
        return (deeplink != null && deeplink == "backup_wallet").also {
            if (it) Log.logInfo(logTag, "onBackKey() deepLink = $deeplink ACTIVITY_FINISH_WITH_DEEPLINK")
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // A null bundle and a missing key both leave the flag false.
        isLaunchedFromSettingsOrDeeplink = arguments?.getBoolean("is_launched_from_settings_or_deeplink", false)?: false
        // The listener gets this fragment plus a code: 0 and 1 for a settings or deeplink launch,
        // 2 and 3 otherwise, so one listener type can tell all four cases apart.
        if (isLaunchedFromSettingsOrDeeplink) {
            binding.firstButton.setOnClickListener(SelectBackupPhraseClickListener(this, 0))
            binding.secondButton.setOnClickListener(SelectBackupPhraseClickListener(this, 1))
        } else {
            binding.firstButton.setOnClickListener(SelectBackupPhraseClickListener(this, 2))
            binding.secondButton.setOnClickListener(SelectBackupPhraseClickListener(this, 3))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = DataBindingUtil.inflate(inflater, R.layout.select_backup_recovery_phrase_fragment, container, false)
        return binding.root
    }
}
