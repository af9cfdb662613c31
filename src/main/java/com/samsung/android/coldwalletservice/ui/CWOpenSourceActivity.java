/*
 * Hosts CWOpenSourceLicenceFragment, turns off the terms dialog, and handles a resource-release
 * request as a back press.
 */
package com.samsung.android.coldwalletservice.ui;

import android.os.Bundle;

public class CWOpenSourceActivity extends CWBaseActivity {
    @Override
    public final boolean canShowTermsDialog() {
        return false;
    }

    @Override
    public final void onReleaseResources() {
        onBackPressed();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        this.logTag = "CWOpenSourceActivity";
        super.onCreate(bundle);
        replaceFragment(new CWOpenSourceLicenceFragment());
    }
}
