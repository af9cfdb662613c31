/*
 * Holds no bound values, so its methods only manage the dirty flag. invalidateAll() sets bit 1 and
 * requests a rebind, and hasPendingBindings() reports that bit. executeBindings() clears the bit
 * under the lock without touching any view.
 */
package com.samsung.android.coldwalletservice.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.samsung.android.coldwalletservice.R;
import com.samsung.android.coldwalletservice.ui.CWHowToUseItem;

public class ResetConfirmBindingImpl extends ResetConfirmBinding {

    public static final SparseIntArray VIEWS_WITH_IDS;

    static {
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.title_imageview, 1);
        VIEWS_WITH_IDS.put(R.id.reset_imageview, 2);
        VIEWS_WITH_IDS.put(R.id.detail_textview, 3);
        VIEWS_WITH_IDS.put(R.id.reset_button, 4);
    }

    /**
     * Starts at 0. invalidateAll() sets bit 1, and executeBindings() only clears it because no values are bound.
     */
    public long mDirtyFlags;

    /**
     * The constructor does not call invalidateAll(), so hasPendingBindings() returns false until
     * that method runs.
     */
    public ResetConfirmBindingImpl(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onHowToUseItemChanged(CWHowToUseItem item) {
        // Returns true without changing any state or requesting a rebind.
        return true;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            this.mDirtyFlags = 0;
        }
    }
}
