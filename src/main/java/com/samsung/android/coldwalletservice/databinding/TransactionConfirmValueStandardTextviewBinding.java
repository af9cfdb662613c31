/*
 * Keeps only a root LinearLayout for view binding; because the constructor is private, instances
 * come from inside the class, and getRoot() returns that root.
 */
package com.samsung.android.coldwalletservice.databinding;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class TransactionConfirmValueStandardTextviewBinding implements ViewBinding {

    private final LinearLayout rootView;

    private TransactionConfirmValueStandardTextviewBinding(LinearLayout rootView
    ) {
        this.rootView = rootView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

}
