/*
 * Holds only the root LinearLayout of its layout and exposes no child views. getRoot() returns the
 * instance given to the private constructor.
 */
package com.samsung.android.coldwalletservice.databinding;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class HowToUseFragmentBinding implements ViewBinding {

    private final LinearLayout rootView;

    private HowToUseFragmentBinding(LinearLayout rootView
    ) {
        this.rootView = rootView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

}
