/*
 * Hosts the contact-us fragment and passes the launching intent's extras to it as arguments.
 */
package com.samsung.android.coldwalletservice.ui;

import android.content.Intent;
import android.os.Bundle;

public class CWContactUsActivity extends CWBaseActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate runs, so the base activity already has this tag.
        logTag = "CWContactUsActivity";
        super.onCreate(savedInstanceState);

        CWContactUsFragment contactUsFragment = new CWContactUsFragment();
        Intent intent = getIntent();
        contactUsFragment.setArguments(intent.getExtras());

        this.replaceFragment(contactUsFragment);
    }
}
