/*
 * Concrete bottom-bar binding driven by one dirty bit, 0x1. invalidateAll() sets the bit and
 * requests a rebind, and the next executeBindings() clears it and scales the action button's font
 * by 1.3.
 */
package com.samsung.android.coldwalletservice.databinding;

import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.samsung.android.coldwalletservice.ui.CWHowToUseItem;
import com.samsung.android.coldwalletservice.ui.databinding.CWBindingAdapter;

public class CommonBottomLayoutBindingImpl extends CommonBottomLayoutBinding {
    public long dirtyFlags;

    @Override
    public final void executeBindings() {
        long flag;
        // Read and reset share the lock, so a concurrent invalidateAll() either shows up in this
        // snapshot or stays set for the next pass.
        synchronized (this) {
            flag = dirtyFlags;
            dirtyFlags = 0;
        }
        if ((flag & 0x01) != 0) {
            CWBindingAdapter.applyFontScale(actionButton, 1.3F);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * Reports true for any item without looking at it.
     */
    @Override
    public final boolean onHowToUseItemChanged(CWHowToUseItem item) {
        return true;
    }

    public CommonBottomLayoutBindingImpl(
            Object bindingComponent,
            View view,
            ConstraintLayout bottomLayout,
            Button actionButton) {
        super(bindingComponent, view, bottomLayout, actionButton);
    }
}
