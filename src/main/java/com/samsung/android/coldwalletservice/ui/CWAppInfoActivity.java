/*
 * Hosts CWAboutFragment, adding a new one only on first creation so a restored instance keeps its
 * fragment. onInitViews clears developer mode and redraws the version. onPostInitialize then
 * starts the developer-mode request, choosing message 1 when a fingerprint is enrolled and enabled
 * and 8 otherwise, stores the returned id on the fragment for later cancelling, and turns progress
 * on, which onCreate had turned off.
 */
package com.samsung.android.coldwalletservice.ui;

import android.os.Bundle;

import com.samsung.android.coldwalletservice.auth.FingerprintController;
import com.samsung.android.coldwalletservice.common.Registry;

public class CWAppInfoActivity extends CWBaseActivity {

    @Override
    public final void onInitViews() {
        if (getCurrentFragment() instanceof CWAboutFragment) {
            CWAboutFragment aboutFragment = (CWAboutFragment) getCurrentFragment();
            // Developer mode is cleared each time views initialise, so the suffix shows only after
            // a new success in this session.
            Registry.putBoolean("DEVELOPER_MODE", false);
            aboutFragment.updateVersionInfo();
        }
    }

    @Override
    public final void onPostInitialize() {
        if (getCurrentFragment() instanceof CWAboutFragment) {
            CWAboutFragment aboutFragment = (CWAboutFragment) getCurrentFragment();

            // Check if fingerprint can be used on this device
            if (FingerprintController.hasFingerprintEnrolledAndEnabled()) {
                aboutFragment.requestId = aboutFragment.requestStateMachine(1);
            } else {
                aboutFragment.requestId = aboutFragment.requestStateMachine(8);
            }
            aboutFragment.activity.progressEnabled = true;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the tag is already in place during base initialisation.
        logTag = "CWAppInfoActivity";
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            CWAboutFragment fragment = new CWAboutFragment();
            fragment.setArguments(getIntent().getExtras());
            replaceFragment(fragment);
        }

        progressEnabled = false;
    }
}
