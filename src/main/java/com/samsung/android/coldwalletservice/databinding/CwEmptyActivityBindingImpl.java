package com.samsung.android.coldwalletservice.databinding;

import android.view.View;

import com.samsung.android.coldwalletservice.ui.CWHowToUseItem;

/**
 * Has no bound expressions. c() only clears the flag, so j() just marks the binding dirty until
 * the next pass.
 */
public class CwEmptyActivityBindingImpl extends CwEmptyActivityBinding {
    public long dirtyFlags;

    @Override
    public final void c() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public final boolean i() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public final void j() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        n();
    }

    @Override
    public final boolean p(CWHowToUseItem item) {
        return true;
    }

    public CwEmptyActivityBindingImpl(
            Object bindingComponent,
            View view,
            int localFieldCount) {
        super(bindingComponent, view, localFieldCount);
    }
}
