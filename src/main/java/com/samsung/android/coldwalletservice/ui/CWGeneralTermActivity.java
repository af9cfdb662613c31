/*
 * Opens the general terms screen: it applies the window style, copies the term type extra (if the
 * intent carries it) into a fresh argument bundle, and shows CwTermContentFragment with those
 * arguments. Releasing resources acts like a back press.
 */
package com.samsung.android.coldwalletservice.ui;

import android.content.Intent;
import android.os.Bundle;

public class CWGeneralTermActivity extends CWBaseActivity {
    @Override
    public final void onReleaseResources() {
        onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        logTag = "CWGeneralTermActivity";

        super.onCreate(savedInstanceState);

        applyWindowStyle();

        Bundle arg = new Bundle();
        CwTermContentFragment fragment = new CwTermContentFragment();
        Intent intent = getIntent();

        if (intent != null) {
            // The key is copied only when present, so the fragment gets an empty bundle rather
            // than a null entry.
            if (null != intent.getStringExtra("extra_key_terms_and_condition_term_type")) {
                arg.putString("extra_key_terms_and_condition_term_type",
                        intent.getStringExtra("extra_key_terms_and_condition_term_type"));
            }
        }

        fragment.setArguments(arg);
        replaceFragment(fragment);
    }
}
