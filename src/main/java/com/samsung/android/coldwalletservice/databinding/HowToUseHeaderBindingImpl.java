/*
 * Puts the message of a how-to-use item into the header text view. onHowToUseItemChanged stores
 * the item, sets bit 1, notifies listeners, requests a rebind and returns true, while
 * invalidateAll sets bit 2. executeBindings takes and clears the bits under the lock and writes
 * the message if either bit is set.
 */
package com.samsung.android.coldwalletservice.databinding;

import android.view.View;
import android.widget.TextView;

import com.samsung.android.coldwalletservice.ui.CWHowToUseItem;

public class HowToUseHeaderBindingImpl extends HowToUseHeaderBinding {

    /**
     * Bits: 1 is set by onHowToUseItemChanged() and 2 by invalidateAll(). Starting at 0, nothing is pending until one of them
     * runs.
     */
    public long mDirtyFlags;

    public HowToUseHeaderBindingImpl(Object _bindingComponent, View _root, TextView headerText) {
        super(_bindingComponent, _root, headerText);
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
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public final boolean onHowToUseItemChanged(CWHowToUseItem Item) {
        // The item is stored before bit 1 is set, so the pass that handles the bit reads this
        // item.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 1L;
        }
        notifyChange();
        requestRebind();
        return true;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        CWHowToUseItem item = this.mItem;
        String itemMessage = null;

        // Either bit leads to the same single read. A null item leaves the message null, and that
        // null is then written to the header.
        if ((dirtyFlags & 3L) != 0) {



                if (item != null) {
                    // read item.message
                    itemMessage = item.message;
                }
        }
        if ((dirtyFlags & 3L) != 0) {
            // The binding adapter is used instead of a direct setText because it skips the write
            // when the text has not changed.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.headerText, itemMessage);
        }
    }
}
