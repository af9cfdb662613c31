/*
 * Handles the confirm tap on CWHomeSetupWalletFragment. If the credential manager's readSeedSo
 * returns data, it shows a non-cancelable password dialog and gives each of its three buttons its
 * own handler. Otherwise, when NetworkUtil.showNetworkErrorPopup returns true, it sends an
 * analytics event and starts CWSetupActivity with req_code 1001 and request code 0. It carries
 * over the key_enter_from extra. The dialog path skips the network check.
 */
package com.samsung.android.coldwalletservice.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.samsung.android.coldwalletservice.R;
import com.samsung.android.coldwalletservice.common.analytics.SamsungAnalyticsLog;
import com.samsung.android.coldwalletservice.common.ui.OnSingleClickListener;
import com.samsung.android.coldwalletservice.common.util.NetworkUtil;
import com.samsung.android.coldwalletservice.utils.Log;
import com.samsung.android.tzsvc.ICWCredentialDataManager;

import unnamed.ClickDispatcher;
import unnamed.SetupWalletClickListener;

class RecoverWalletClickListener extends OnSingleClickListener {
    public final CWHomeSetupWalletFragment fragment;
    public final ICWCredentialDataManager manager;

    public RecoverWalletClickListener(final CWHomeSetupWalletFragment fragment, final ICWCredentialDataManager manager) {
        this.fragment = fragment;
        this.manager = manager;
    }

    @Override
    public final void onSingleClick() {
        // Read again on every tap, so a change in the stored data is seen on the next tap.
        final byte[] password = this.manager.readSeedSo();
        if (password != null) {
            // Inflated with a null parent because the dialog supplies the container through
            // setView.
            final View view = this.fragment.getLayoutInflater().inflate(R.layout.input_password, null);
            final AlertDialog.Builder builder = new AlertDialog.Builder(this.fragment.getContext());
            builder.setView(view);
            // Back presses and taps outside do not dismiss the dialog; it relies on its own
            // buttons.
            builder.setCancelable(false);
            final AlertDialog dialog = builder.create();
            ((TextView) view.findViewById(R.id.cancel)).setOnClickListener(new ClickDispatcher(dialog, 4));
            ((TextView) view.findViewById(R.id.ok)).setOnClickListener(new SetupWalletClickListener(this.fragment, dialog, 0));
            ((TextView) view.findViewById(2131296600)).setOnClickListener(new SetupWalletClickListener(this.fragment, dialog, 1));
            dialog.show();
        }
        else {
            // Unless the network check returns true, the tap ends here without starting anything.
            if (!NetworkUtil.showNetworkErrorPopup(this.fragment.activity, null)) {
                return;
            }
            SamsungAnalyticsLog.sendPageEvent("BK003", "BK0090");
            final Intent intent3 = new Intent(this.fragment.getActivity(), CWSetupActivity.class);
            // 1001 differs from the 1000 that CreateWalletClickListener sends; the rest of the
            // launch is the same.
            intent3.putExtra("req_code", 1001);
            final Intent intent4 = this.fragment.activity.getIntent();
            if (intent4 != null) {
                final StringBuilder sb2 = new StringBuilder();
                sb2.append("EXTRA_KEY_FROM_SETTING : ");
                sb2.append(intent4.getStringExtra("key_enter_from"));
                Log.d(this.fragment.logTag, sb2.toString());
                intent3.putExtra("key_enter_from", intent4.getStringExtra("key_enter_from"));
            }
            // Request code 0 sends the outcome to the host activity's onActivityResult, as on the
            // create path.
            this.fragment.activity.startActivityForResult(intent3, 0);
        }
    }
}
