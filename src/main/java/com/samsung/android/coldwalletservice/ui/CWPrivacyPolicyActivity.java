/*
 * Shows the terms content for term type "02" by passing that type to a CwTermContentFragment, and
 * answers false to canShowTermsDialog for this screen.
 */
package com.samsung.android.coldwalletservice.ui;

import android.os.Bundle;

public class CWPrivacyPolicyActivity extends CWBaseActivity
{
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        this.logTag = "CWPrivacyPolicyActivity";
        super.onCreate(savedInstanceState);

        CwTermContentFragment fragment = new CwTermContentFragment();
        Bundle bundle = new Bundle();
        bundle.putString("extra_key_terms_and_condition_term_type", "02");
        fragment.setArguments(bundle);
        replaceFragment(fragment);
    }

    @Override
    public final boolean canShowTermsDialog()
    {
        return false;
    }
}
