/*
 * Keeps the FrameLayout root of an inflated layout, set in the private constructor, and returns it
 * with that type from getRoot().
 */
package com.samsung.android.coldwalletservice.databinding;

import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

public final class FingerprintCommonBinding implements ViewBinding {

    private final FrameLayout rootView;

    private FingerprintCommonBinding(FrameLayout rootView
    ) {
        this.rootView = rootView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

}
