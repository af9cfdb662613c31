/*
 * Applies one-time view state to a layout that includes a nested bottom-layout binding.
 * invalidateAll() sets bit 0x2 and also invalidates the nested binding. executeBindings() then
 * underlines two text views, sets the linear layout's visibility from CWFeature.isUs, and always
 * flushes the nested binding. The constructor receives its views directly and does not call
 * invalidateAll(), and mDirtyFlags starts at 0, so nothing is bound until a caller invalidates.
 */
package com.samsung.android.coldwalletservice.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.samsung.android.coldwalletservice.R;
import com.samsung.android.coldwalletservice.common.CWFeature;
import com.samsung.android.coldwalletservice.ui.CWHowToUseItem;
import com.samsung.android.coldwalletservice.ui.databinding.CWBindingAdapter;

public class SetupCompleteBindingImpl extends SetupCompleteBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        // Sized for 14 slots; entry 0 records that the root, slot 0, includes common_bottom_layout
        // at slot 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        sIncludes.layouts[0] = new String[]{"common_bottom_layout"};
        sIncludes.indexes[0] = new int[]{4};
        sIncludes.layoutIds[0] = new int[]{R.layout.common_bottom_layout};
        // Maps nine view ids to slots 5 through 13.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131296842, 5);
        sViewsWithIds.put(2131296839, 6);
        sViewsWithIds.put(2131296533, 7);
        sViewsWithIds.put(2131296840, 8);
        sViewsWithIds.put(2131296845, 9);
        sViewsWithIds.put(2131296843, 10);
        sViewsWithIds.put(2131296841, 11);
        sViewsWithIds.put(2131296847, 12);
        sViewsWithIds.put(2131296844, 13);
    }

    public SetupCompleteBindingImpl(Object bindingComponent, View root
            , CommonBottomLayoutBinding commonBottomLayout
            , TextView done
            , TextView info
            , TextView nextTips
            , TextView progressEmail
            , LinearLayout scrollView
            ) {
        super(bindingComponent, root, commonBottomLayout, done, info, nextTips, progressEmail, scrollView);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // The nested binding gets its own full-bind bit, so the executePendingBindings() call at
        // the end of the parent pass rebinds it completely.
        this.commonBottomLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The parent counts as pending while the nested binding is pending, even when the parent
        // has no bits of its own.
        if (this.commonBottomLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean onHowToUseItemChanged(CWHowToUseItem item) {
        // Returns true for every item.
        return true;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        if ((dirtyFlags & 0x2L) != 0) {
                // CWFeature.isUs is read only on a full bind; a later change shows only after invalidateAll()
                // runs again.
                if(CWFeature.isUs) {
                        // These bits go only into the local copy and lie outside the 0x2 mask
                        // tested next.
                        dirtyFlags |= 0x8L;
                } else {
                        dirtyFlags |= 0x4L;
                }
        }
        if ((dirtyFlags & 0x2L) != 0) {
            CWBindingAdapter.underlineText(this.nextTips);
            CWBindingAdapter.underlineText(this.progressEmail);
                // read CWFeature.isUs ? View.GONE : View.VISIBLE
            this.scrollView.setVisibility(CWFeature.isUs ? View.GONE : View.VISIBLE);
        }
        // Runs on every pass, whatever bits were set, so the nested binding's pending work is
        // flushed along with the parent's.
        this.commonBottomLayout.executePendingBindings();
    }
    // dirty flag
    public long mDirtyFlags;
}
