/*
 * Concrete binding for a layout with nothing bound. Its dirty word only tells hasPendingBindings()
 * whether invalidateAll() has run since the last pass.
 */
package com.samsung.android.coldwalletservice.databinding;

import android.view.View;

import com.samsung.android.coldwalletservice.ui.CWHowToUseItem;

/**
 * Has no bound expressions. executeBindings() only clears the flag, so invalidateAll() just marks the binding dirty until
 * the next pass.
 */
public class CwEmptyActivityBindingImpl extends CwEmptyActivityBinding {
    public long dirtyFlags;

    @Override
    public final void executeBindings() {
        // Clearing under the lock keeps this in step with invalidateAll(), which writes the same
        // field under the same lock.
        synchronized (this) {
            dirtyFlags = 0;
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
     * Returns true for any item without reading it.
     */
    @Override
    public final boolean onHowToUseItemChanged(CWHowToUseItem item) {
        return true;
    }

    public CwEmptyActivityBindingImpl(
            Object bindingComponent,
            View view,
            int localFieldCount) {
        super(bindingComponent, view, localFieldCount);
    }
}
