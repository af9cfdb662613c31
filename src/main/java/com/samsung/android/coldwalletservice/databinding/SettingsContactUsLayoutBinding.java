/*
 * Wraps a frame layout as the root of a view binding with no child fields; getRoot() returns the
 * view stored by the private constructor.
 */
package com.samsung.android.coldwalletservice.databinding;

import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

public final class SettingsContactUsLayoutBinding implements ViewBinding {

    private final FrameLayout rootView;

    private SettingsContactUsLayoutBinding(FrameLayout rootView
    ) {
        this.rootView = rootView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

}
