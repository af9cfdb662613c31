/*
 * Hosts CWHowToUseFragment, passes the launch intent's extras to it as arguments, and turns off
 * the terms dialog.
 */
package com.samsung.android.coldwalletservice.ui;

import android.os.Bundle;

public class CWHowToUseActivity extends CWBaseActivity {
    @Override
    public final boolean canShowTermsDialog() {
        return false;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        this.logTag = "CWHowToUseActivity";
        super.onCreate(bundle);
        CWHowToUseFragment fragment = new CWHowToUseFragment();
        fragment.setArguments(getIntent().getExtras());
        replaceFragment(fragment);
    }
}
