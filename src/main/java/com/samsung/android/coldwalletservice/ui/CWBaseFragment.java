/*
 * Base fragment that keeps its host as a CWBaseActivity once attached and sets up, then hides, the
 * host's support action bar once its view exists. Pressing back finishes the host with
 * RESULT_CANCELED. Each subclass must supply a screen identifier.
 */
package com.samsung.android.coldwalletservice.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

public abstract class CWBaseFragment extends Fragment implements BackKeyHandler {

    /**
     * Set in onAttach by casting the context, so attaching to a host that is not a CWBaseActivity
     * throws ClassCastException.
     */
    public CWBaseActivity activity;
    /**
     * Stays null until setupActionBar finds a host with a support action bar, so subclasses test
     * it before use.
     */
    public ActionBar actionBar = null;

    public void setupActionBar() {
        AppCompatActivity activity = (AppCompatActivity) getActivity();

        if (activity == null) {
            return;
        }

        actionBar = activity.getSupportActionBar();

        if (actionBar == null) {
            return;
        }

        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setBackgroundDrawable(ContextCompat.getDrawable(activity, 2131099654));

        // Hidden by default; a subclass that wants the bar overrides this method, calls super,
        // then shows it.
        actionBar.hide();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (CWBaseActivity)context;
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupActionBar();
    }

    @Override
    public boolean onBackKey() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.setResult(Activity.RESULT_CANCELED);
            activity.finish();
            return true;
        }
        return false;
    }

    public abstract String getScreenId();
}
