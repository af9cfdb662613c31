/*
 * Holds the ConstraintLayout root of an inflated layout, fixed at construction, and returns it
 * with that type from getRoot(). No child views are kept.
 */
package com.samsung.android.coldwalletservice.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class FragmentCommonFpAuthBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    private FragmentCommonFpAuthBinding(ConstraintLayout rootView
    ) {
        this.rootView = rootView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

}
