/*
 * Handles the tap that starts wallet creation from CWHomeSetupWalletFragment. When
 * NetworkUtil.showNetworkErrorPopup returns true, it sends an analytics event and starts
 * CWSetupActivity with req_code 1000 and request code 0. It also copies the key_enter_from extra
 * from the launching intent.
 */
package com.samsung.android.coldwalletservice.ui;

import android.content.Intent;

import com.samsung.android.coldwalletservice.common.analytics.SamsungAnalyticsLog;
import com.samsung.android.coldwalletservice.common.ui.OnSingleClickListener;
import com.samsung.android.coldwalletservice.common.util.NetworkUtil;
import com.samsung.android.coldwalletservice.utils.Log;

class CreateWalletClickListener extends OnSingleClickListener {
    public final CWHomeSetupWalletFragment fragment;

    public CreateWalletClickListener(final CWHomeSetupWalletFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSingleClick() {
        // A false result ends the tap without starting anything.
        if (NetworkUtil.showNetworkErrorPopup(this.fragment.activity, null)) {
            SamsungAnalyticsLog.sendPageEvent("BK003", "BK0008");
            final Intent intent = new Intent(this.fragment.getActivity(), CWSetupActivity.class);
            // 1000 is the only difference from the launch RecoverWalletClickListener makes when no
            // seed is stored, which uses 1001.
            intent.putExtra("req_code", 1000);
            final Intent intent2 = this.fragment.activity.getIntent();
            if (intent2 != null) {
                final StringBuilder sb = new StringBuilder();
                sb.append("EXTRA_KEY_FROM_SETTING : ");
                sb.append(intent2.getStringExtra("key_enter_from"));
                Log.d(this.fragment.logTag, sb.toString());
                // The extra is copied even when it is null.
                intent.putExtra("key_enter_from", intent2.getStringExtra("key_enter_from"));
            }
            // Started for a result with request code 0, so the outcome returns to the host
            // activity's onActivityResult.
            this.fragment.activity.startActivityForResult(intent, 0);
        }
    }
}
