/*
 * Binds a dialog that wraps an included personal_sign layout. The public constructor has
 * ViewDataBinding.mapBindings walk the view tree into a 7-slot array using the static include and
 * ID tables, and the private constructor casts each slot to its view. Dirty bit 0x1 drives font
 * scaling, and every pass and invalidation is also forwarded to the included binding.
 */
package com.samsung.android.coldwalletservice.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.coldwalletservice.ui.CWHowToUseItem;
import com.samsung.android.coldwalletservice.ui.databinding.CWBindingAdapter;

public class FpAuthDialogPersonalSignBindingImpl extends FpAuthDialogPersonalSignBinding {
    public long dirtyFlags;
    public final ConstraintLayout mainLayout;
    public final PersonalSignBinding personalSign;
    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    public static final SparseIntArray viewsWithIds;

    @Override
    public final void executeBindings() {
        long flag;
        synchronized (this) {
            flag = dirtyFlags;
            dirtyFlags = 0;
        }
        // The buttons get a 1.1 scale and the outer layout a 1.3 scale, but only on a pass that
        // follows an invalidation.
        if ((flag & 0x01) != 0) {
            CWBindingAdapter.applyFontScale(cancelButton, 1.1F);
            CWBindingAdapter.applyFontScale(confirmButton, 1.1F);
            CWBindingAdapter.applyFontScale(mainLayout, 1.3F);
        }
        // Runs whether or not this binding's own bit was set, so the included binding's pending
        // work is not skipped.
        personalSign.executePendingBindings();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return personalSign.hasPendingBindings();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        personalSign.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean onHowToUseItemChanged(CWHowToUseItem item) {
        return true;
    }

    public FpAuthDialogPersonalSignBindingImpl(
            DataBindingComponent component,
            View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 7, includedLayouts, viewsWithIds));
    }

    private FpAuthDialogPersonalSignBindingImpl(
            DataBindingComponent bindingComponent,
            View view,
            Object[] objects) {
        // Slot 2 holds cancel and slot 3 confirm. Slot 0 is the root layout, 1 the ScrollView, 4
        // the included binding, and 5 and 6 the views keyed in viewsWithIds.
        super(bindingComponent, view, (Button) objects[2], (Button) objects[3]);
        ConstraintLayout contentLayout = (ConstraintLayout) objects[6];
        Toolbar toolbar = (Toolbar) objects[5];
        // Overwritten with 1 by invalidateAll() at the end of this constructor.
        dirtyFlags = -1;
        cancelButton.setTag(null);
        confirmButton.setTag(null);
        mainLayout = (ConstraintLayout) objects[0];
        mainLayout.setTag(null);
        ((ScrollView) objects[1]).setTag(null);
        personalSign = (PersonalSignBinding) objects[4];
        if (personalSign != null) {
            // Links the child to this parent, so rebind requests raised by the child go through
            // this binding.
            personalSign.mContainingBinding = this;
        }
        // setRootTag records this binding on the root view. invalidateAll() then schedules the
        // first pass.
        setRootTag(view);
        invalidateAll();
    }
    static {
        // personal_sign is included under the ScrollView in slot 1, and its binding lands in slot
        // 4.
        includedLayouts = new ViewDataBinding.IncludedLayouts(7);
        includedLayouts.layouts[1] = new String[]{"personal_sign"};
        includedLayouts.indexes[1] = new int[]{4};
        includedLayouts.layoutIds[1] = new int[]{2131492971};
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(2131296947, 5);
        viewsWithIds.put(2131296406, 6);
    }
}
