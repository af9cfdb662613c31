/*
 * Tracks a single dirty bit but binds no values to any view. invalidateAll() sets the bit and
 * requests a rebind, hasPendingBindings() reports whether the bit is set, and executeBindings()
 * clears it. Each rebind pass therefore moves the pending state from set to clear. All reads and
 * writes of the flag happen under the instance lock.
 */
package com.samsung.android.coldwalletservice.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.samsung.android.coldwalletservice.ui.CWHowToUseItem;

public class TransactionConfirmNormalWorldBindingImpl extends TransactionConfirmNormalWorldBinding  {

    /**
     * Filled once when the class loads, with fourteen integer keys mapped in order to the indices
     * 1 through 14.
     */
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131296947, 1);
        sViewsWithIds.put(2131296583, 2);
        sViewsWithIds.put(2131296975, 3);
        sViewsWithIds.put(2131296974, 4);
        sViewsWithIds.put(2131296792, 5);
        sViewsWithIds.put(2131296951, 6);
        sViewsWithIds.put(2131296953, 7);
        sViewsWithIds.put(2131296952, 8);
        sViewsWithIds.put(2131296573, 9);
        sViewsWithIds.put(2131296574, 10);
        sViewsWithIds.put(2131296728, 11);
        sViewsWithIds.put(2131296422, 12);
        sViewsWithIds.put(2131296421, 13);
        sViewsWithIds.put(2131296972, 14);
    }
    public long mDirtyFlags;

    public TransactionConfirmNormalWorldBindingImpl(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Assigns 0x1 rather than ORing it in, which is enough because 0x1 is the only bit
                // this class uses.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Ignores the item and always returns true.
     */
    @Override
    public final boolean onHowToUseItemChanged(CWHowToUseItem item) {
        return true;
    }

    /**
     * Nothing is bound here. The pending flags are only cleared, so hasPendingBindings() reports false afterwards.
     */
    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
