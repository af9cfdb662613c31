/*
 * Wraps a single root View, set once by the private constructor, and returns it from getRoot() as
 * the ViewBinding contract requires.
 */
package com.samsung.android.coldwalletservice.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class ActivityCwShowRebootPopUpBinding implements ViewBinding {

    private final View rootView;

    private ActivityCwShowRebootPopUpBinding(View rootView
    ) {
        this.rootView = rootView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

}
