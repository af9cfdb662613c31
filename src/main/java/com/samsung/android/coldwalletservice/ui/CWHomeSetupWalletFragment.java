/*
 * Shows the wallet setup screen and sends the user to create or recover a wallet. onCreateView
 * must run first, because it sets the binding that onActivityCreated and both click listeners use.
 * onActivityCreated closes the activity if the credential manager already holds a wallet UUID.
 * Otherwise it sets the binding's marked flag from the stored keys and the database file, then
 * wires the cancel button to CreateWalletClickListener and the confirm button to
 * RecoverWalletClickListener.
 */
package com.samsung.android.coldwalletservice.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.databinding.DataBindingUtil;

import com.samsung.android.coldwalletservice.R;
import com.samsung.android.coldwalletservice.common.ContextHolder;
import com.samsung.android.coldwalletservice.common.Registry;
import com.samsung.android.coldwalletservice.common.analytics.SamsungAnalyticsLog;
import com.samsung.android.coldwalletservice.databinding.SetupKeystoreBinding;
import com.samsung.android.coldwalletservice.imps.CWCredentialDataManager;
import com.samsung.android.coldwalletservice.utils.Log;
import com.samsung.android.tzsvc.ICWCredentialDataManager;

public class CWHomeSetupWalletFragment extends CWBaseFragment {
    /**
     * Tag built from the runtime class name; both click listeners also log under it.
     */
    public final String logTag = this.getClass().getSimpleName();
    /**
     * Set in onCreateView and read in onActivityCreated and by the listeners; it is null before
     * the view exists.
     */
    public SetupKeystoreBinding binding;

    @Override
    public final String getScreenId() {
        // The same id is sent as a screen view in onResume and as the page id in the listeners'
        // analytics events.
        return "BK003";
    }

    @Override
    public final void setupActionBar() {
        super.setupActionBar();
        ActionBar actionBar = this.actionBar;
        if (actionBar != null) {
            actionBar.setTitle(getString(R.string.great_steel_wallet_title, getString(2131820902)));
            this.actionBar.show();
        }
    }

    @Override
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        ICWCredentialDataManager credentialDataManager = CWCredentialDataManager.getInstance();
        // A non-empty UUID means a wallet already exists, so the activity closes; the return also
        // leaves the buttons without listeners.
        if (!TextUtils.isEmpty(credentialDataManager.getWalletUuid())) {
            Log.w(this.logTag, "WalletKey is not empty on " + this.logTag);
            this.activity.finishActivity();
            return;
        }
        boolean isFinished = false;
        String string = Registry.prefs.getString("did.indy.keystore.credential.key", "");
        String string2 = Registry.prefs.getString("did.indy.db.key", "");
        boolean dbFileExists = ContextHolder.context.getDatabasePath("DidStorage.db").exists();
        SetupKeystoreBinding setupKeystoreBinding = this.binding;
        // Marked only when all three hold: both preference values are non-empty and DidStorage.db
        // exists. For example, an empty db key alone leaves the flag false.
        if (!TextUtils.isEmpty(string) && !TextUtils.isEmpty(string2) && dbFileExists) {
            isFinished = true;
        }
        setupKeystoreBinding.setMarked(isFinished);

        this.binding.cancel.setOnClickListener(new CreateWalletClickListener(this));
        this.binding.confirm.setOnClickListener(new RecoverWalletClickListener(this, credentialDataManager));
    }

    @Override
    public final boolean onBackKey() {
        CWBaseActivity baseActivity = this.activity;
        if (baseActivity == null) {
            Log.w(this.logTag, "onBackKey() activity has been detached");
            return false;
        }
        baseActivity.popFragment();
        return true;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        SetupKeystoreBinding setupKeystoreBinding = (SetupKeystoreBinding) DataBindingUtil.b(viewGroup, layoutInflater, R.layout.setup_keystore);
        this.binding = setupKeystoreBinding;
        setupKeystoreBinding.secondText.setText(getString(R.string.ledger_setup_keystore_steps2, getString(R.string.ledger_wallet_title), getString(R.string.ledger_setup_tap_twice_to_series)));
        this.binding.thirdText.setText(getString(R.string.ledger_setup_keystore_steps3, getString(R.string.ledger_wallet_title)));
        Intent intent = this.activity.getIntent();
        // The second step text is forced visible only for one specific key_enter_from value; for
        // any other value, or no intent, it keeps the visibility the layout gives it.
        if (intent != null && "com.sktelecom.myinitial".equals(intent.getStringExtra("key_enter_from"))) {
            this.binding.secondText.setVisibility(View.VISIBLE);
        }
        return this.binding.mRoot;
    }

    @Override
    public final void onResume() {
        super.onResume();
        SamsungAnalyticsLog.sendScreenView("BK003");
    }


}
