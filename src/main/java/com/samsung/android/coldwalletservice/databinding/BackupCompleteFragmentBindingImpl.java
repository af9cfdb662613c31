/*
 * Concrete binding for the backup-complete layout. Its only state is one dirty word, shared by the
 * three overridden lifecycle methods under this object's lock.
 */
package com.samsung.android.coldwalletservice.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import com.samsung.android.coldwalletservice.ui.CWHowToUseItem;
import com.samsung.android.coldwalletservice.ui.databinding.CWBindingAdapter;

/**
 * Same single-bit scheme as the other bindings: invalidateAll() sets bit 0x1, and executeBindings() clears it and scales the
 * button text by 1.1.
 */
public class BackupCompleteFragmentBindingImpl extends BackupCompleteFragmentBinding {
    public long dirtyFlags;
    public static final SparseIntArray viewsWithIds;

    @Override
    public final void executeBindings() {
        long flag;
        // The snapshot and the reset share the lock, so a concurrent invalidateAll() is not lost:
        // it lands either before the snapshot or after the reset.
        synchronized (this) {
            flag = dirtyFlags;
            dirtyFlags = 0;
        }
        if ((flag & 0x01) != 0) {
            CWBindingAdapter.applyFontScale(completeButton, 1.1F);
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
     * Returns true for every item without reading it.
     */
    @Override
    public final boolean onHowToUseItemChanged(CWHowToUseItem item) {
        return true;
    }

    public BackupCompleteFragmentBindingImpl(
            Object bindingComponent,
            View view,
            Button completeButton) {
        super(bindingComponent, view, completeButton);
    }
    static {
        // Each key maps to a slot index, here 2 and 3. The table is filled once when the class
        // loads.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(2131296569, 2);
        viewsWithIds.put(2131296406, 3);
    }
}
