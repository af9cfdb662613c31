/*
 * Opens the recovery phrase backup flow by hosting CwSelectBackupRecoveryPhraseFragment and
 * marking it as launched from settings or a deeplink. When the launching URI carries
 * action=backup_wallet, the fragment also gets a "deeplink" argument. In that case, leaving
 * through the home button sets result 2 instead of the cancelled default.
 */
package com.samsung.android.coldwalletservice.ui

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import com.samsung.android.coldwalletservice.utils.Log

class CwBackupRecoveryPhraseActivity : CWBaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val fragmentCreated = CwSelectBackupRecoveryPhraseFragment()
        Bundle().apply {
            putBoolean("is_launched_from_settings_or_deeplink", true)

            // TextUtils.equals accepts null, so a URI without an action parameter adds no deeplink
            // argument.
            intent.data?.let { intentData ->
                if (TextUtils.equals(
                        intentData.getQueryParameter("action"),
                        "backup_wallet"
                    )
                ) {
                    Log.debug(logTag, "onCreate() process ScwDeepLinkInternal.Action.BACKUP_WALLET")
                    putString("deeplink", "backup_wallet")
                }
            }

            fragmentCreated.arguments = this
        }

        replaceFragment(fragmentCreated)

        // Cancelled is the result unless something later replaces it.
        setResult(Activity.RESULT_CANCELED)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            intent.data?.let { intentData ->
                if (TextUtils.equals(intentData.getQueryParameter("action"), "backup_wallet")) {
                    Log.debug(logTag, "onCreate() process ScwDeepLinkInternal.Action.BACKUP_WALLET")
                    setResult(2)
                }
            }

            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
