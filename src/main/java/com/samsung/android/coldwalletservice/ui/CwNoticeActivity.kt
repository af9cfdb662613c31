/*
 * Hosts the notice screens: the list always goes in first, and a "notice" deeplink pushes the
 * matching content fragment on top of it. That content fragment gets deeplink=true, so its back
 * key finishes the activity with result 2 rather than returning to the list.
 */
package com.samsung.android.coldwalletservice.ui

import android.os.Bundle
import android.view.MenuItem

class CwNoticeActivity : CWBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        applyWindowStyle()

        // On restore the fragment manager brings back the existing fragments, so fragments are
        // added only on a fresh start.
        if (savedInstanceState == null) {
            replaceFragment(CwNoticeListFragment())
            val deeplinkStr = intent.extras ?: Bundle()
            val deeplink = deeplinkStr.getString("deeplink") ?: ""
            if (deeplink == "notice"){
                val noticeId = intent.extras!!.getString("notice_id")!!
                replaceFragment(CwNoticeContentFragment().apply {
                    arguments = Bundle().apply {
                        putString("notice_id", noticeId)
                    }
                    arguments!!.putBoolean("deeplink", true)
                })
            }
        }
        setResult(RESULT_CANCELED)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            popFragment()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onReleaseResources() {
        onBackPressed()
    }
}
