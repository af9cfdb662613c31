/*
 * Wraps the root FrameLayout of its layout and exposes no child views. getRoot() returns the view
 * the private constructor stored.
 */
package com.samsung.android.coldwalletservice.databinding;

import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

public final class PinBackgroundBinding implements ViewBinding {

    private final FrameLayout rootView;

    private PinBackgroundBinding(FrameLayout rootView
    ) {
        this.rootView = rootView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

}
