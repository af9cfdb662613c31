/*
 * Hosts CWHomeResetFragment and sets the result to RESULT_CANCELED; the up button just finishes. A
 * link whose action query parameter is "reset" gives the fragment a "deeplink" argument of
 * "reset"; any other link, or none, gives it no arguments.
 */
package com.samsung.android.coldwalletservice.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import com.samsung.android.coldwalletservice.utils.Log;

public class CWResetActivity extends CWBaseActivity
{
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        this.logTag = "CWResetActivity";
        super.onCreate(savedInstanceState);

        CWHomeResetFragment fragment = new CWHomeResetFragment();
        Intent intent = getIntent();
        if (intent.getData() != null) {
            String action = intent.getData().getQueryParameter("action");
            // TextUtils.equals accepts null, so a link with no action parameter just skips the
            // argument.
            if (TextUtils.equals(action, "reset")) {
                Log.info(logTag, "onCreate() process "
                        + "ScwDeepLinkInternal.Action.RESET");
                Bundle bundle = new Bundle();
                bundle.putString("deeplink", "reset");
                fragment.setArguments(bundle);
            }
        }

        replaceFragment(fragment);
        setResult(RESULT_CANCELED);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            this.finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
