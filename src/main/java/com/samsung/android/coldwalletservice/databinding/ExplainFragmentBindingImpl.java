/*
 * Concrete explain-screen binding that binds nothing itself. Invalidation, pending checks and
 * binding passes all reach the included bottom-bar binding as well as this object's own dirty
 * word.
 */
package com.samsung.android.coldwalletservice.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.samsung.android.coldwalletservice.ui.CWHowToUseItem;

public class ExplainFragmentBindingImpl extends ExplainFragmentBinding {
    public long dirtyFlags;
    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    public static final SparseIntArray viewsWithIds;

    @Override
    public final void executeBindings() {
        // Own flags are cleared without being tested, since nothing here is bound. The child then
        // runs its own pending work, which for the bottom bar is its 1.3 font scale.
        synchronized (this) {
            dirtyFlags = 0;
        }
        commonBottomLayout.executePendingBindings();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // The binding is pending when either it or the included binding is dirty.
        return commonBottomLayout.hasPendingBindings();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // This uses bit 0x2, but executeBindings() tests no bits, so the value only needs to be nonzero.
            dirtyFlags = 2;
        }
        commonBottomLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean onHowToUseItemChanged(CWHowToUseItem item) {
        return true;
    }

    public ExplainFragmentBindingImpl(
            Object bindingComponent,
            View view,
            CommonBottomLayoutBinding commonBottomLayout,
            TextView titleText,
            TextView descriptionText) {
        super(bindingComponent, view, commonBottomLayout, titleText, descriptionText);
    }
    static {
        // Six slots in all: slot 0 for the root, slot 1 for the included common_bottom_layout
        // binding nested under slot 0, and slots 2 to 5 for the views keyed in viewsWithIds.
        includedLayouts = new ViewDataBinding.IncludedLayouts(6);
        includedLayouts.layouts[0] = new String[]{"common_bottom_layout"};
        includedLayouts.indexes[0] = new int[]{1};
        includedLayouts.layoutIds[0] = new int[]{2131492875};
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(2131296440, 2);
        viewsWithIds.put(2131296439, 3);
        viewsWithIds.put(2131296441, 4);
        viewsWithIds.put(2131296442, 5);
    }
}
