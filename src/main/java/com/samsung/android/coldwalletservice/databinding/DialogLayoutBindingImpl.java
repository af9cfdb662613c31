/*
 * Concrete dialog binding whose only state is a dirty word. invalidateAll() sets it,
 * executeBindings() clears it and hasPendingBindings() reads it, each under this object's lock.
 */
package com.samsung.android.coldwalletservice.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.samsung.android.coldwalletservice.ui.CWHowToUseItem;

/**
 * Has no bound expressions; executeBindings() only clears the dirty flag.
 */
public class DialogLayoutBindingImpl extends DialogLayoutBinding  {
    public long dirtyFlags;
    public static final SparseIntArray viewsWithIds;

    @Override
    public final void executeBindings() {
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
        // The binding is marked dirty before requestRebind(), so the scheduled pass and
        // hasPendingBindings() both see the change.
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * Reports true for every item.
     */
    @Override
    public final boolean onHowToUseItemChanged(CWHowToUseItem item) {
        return true;
    }

    public DialogLayoutBindingImpl(
            Object bindingComponent,
            View view,
            int localFieldCount) {
        super(bindingComponent, view, localFieldCount);
    }
    static {
        // Maps four keys to slot indexes 1 to 4. The table is filled once when the class loads.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(2131296943, 1);
        viewsWithIds.put(2131296390, 2);
        viewsWithIds.put(2131296598, 3);
        viewsWithIds.put(2131296600, 4);
    }
}
