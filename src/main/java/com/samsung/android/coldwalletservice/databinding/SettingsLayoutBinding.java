/*
 * View binding holding only a plain View root; the private constructor stores it and getRoot()
 * returns it.
 */
package com.samsung.android.coldwalletservice.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class SettingsLayoutBinding implements ViewBinding {

    private final View rootView;

    private SettingsLayoutBinding(View rootView
    ) {
        this.rootView = rootView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

}
