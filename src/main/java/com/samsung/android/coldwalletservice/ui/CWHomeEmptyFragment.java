/*
 * Blank placeholder fragment that hides the action bar and inflates home_empty_fragment.
 * CWHomeActivity shows it behind the retail-mode dialog.
 */
package com.samsung.android.coldwalletservice.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.coldwalletservice.R;

/**
 * This is a Fragment @CWHomeActivity.
 * Just gives empty fragment instance.
 */
public class CWHomeEmptyFragment extends CWBaseFragment {
    @Override
    public final boolean onBackKey() {
        return false;
    }

    /**
     * An empty screen id goes with this screen, which shows no content.
     */
    @Override
    public final String getScreenId() {
        return "";
    }

    /**
     * The action bar is hidden so nothing but the empty layout shows.
     */
    @Override
    public final void setupActionBar() {
        super.setupActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_empty_fragment, container, false);
        return view;
    }
}
