/*
 * View binding with only a LinearLayout root; the private constructor assigns the final field that
 * getRoot() returns on every call.
 */
package com.samsung.android.coldwalletservice.databinding;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class TransactionConfirmValueFontType2Binding implements ViewBinding {

    private final LinearLayout rootView;

    private TransactionConfirmValueFontType2Binding(LinearLayout rootView
    ) {
        this.rootView = rootView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

}
