/*
 * Turns the loading flag into enabled, text-scale and visibility state for the action button and
 * progress bar, and applies fixed font scales to the text views. setLoading() and invalidateAll()
 * write a shared dirty word under this object's lock and request a rebind. executeBindings()
 * snapshots and clears that word, then chooses which groups of views to update.
 */
package com.samsung.android.coldwalletservice.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.SeslProgressBar;

import com.samsung.android.coldwalletservice.ui.CWHowToUseItem;
import com.samsung.android.coldwalletservice.ui.databinding.CWBindingAdapter;

/**
 * Dirty bit 0x1 means loading changed and 0x2 means a full rebind, set by invalidateAll(). Either bit
 * refreshes the loading-dependent views, but only 0x2 reapplies the font scales.
 */
public class FragmentIntroBindingImpl extends FragmentIntroBinding {
    public long dirtyFlags;
    public static final SparseIntArray viewsWithIds;

    @Override
    public final void executeBindings() {
        long maskedFlags;
        long flags;
        int progressVisibility;
        int loadingValue;
        int notLoading = 0;
        int textScale = 0;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        // loading is read outside the lock. setLoading() writes it before setting the dirty bit
        // under the same lock, so a pass triggered by that bit sees the new value.
        loadingValue = loading ? 1 : 0;
        maskedFlags = flags & 3;
        progressVisibility = 0;
        if (maskedFlags != 0) {
            if (maskedFlags != 0) {
                if (loadingValue != 0) {
                    flags |= 40;
                } else {
                    flags |= 20;
                }
            }
            // The bar is VISIBLE (0) while loading and GONE (8) otherwise. textScale and
            // notLoading are the flag inverted, so loading=true gives 0 and loading=false gives 1.
            progressVisibility = loadingValue != 0 ? 0 : 8;
            textScale = loadingValue ^ 1;
            notLoading = loadingValue ^ 1;
            if ((flags & 3) != 0) {
                if (notLoading != 0) {
                    flags |= 128;
                } else {
                    flags |= 64;
                }
            }
        }
        // Example: setLoading(true) leaves flags = 1, so this block disables the button, sets text
        // scale X to 0 and shows the bar, and the 0x2 block is skipped. After invalidateAll() with
        // loading false, flags = 2 runs both blocks: the button is enabled at scale 1, the bar is
        // GONE and every font scale is applied.
        if ((flags & 3) != 0) {
            actionButton.setEnabled(notLoading != 0);
            actionButton.setTextScaleX(textScale);
            progressBar.setVisibility(progressVisibility);
        }
        if ((flags & 2) != 0) {
            CWBindingAdapter.applyFontScale(actionButton, 1.3F);
            CWBindingAdapter.applyFontScale(titleText, 1.3F);
            CWBindingAdapter.applyFontScale(bodyText, 1.3F);
            CWBindingAdapter.applyFontScale(descriptionText, 1.3F);
            CWBindingAdapter.applyFontScale(subtitleText, 1.3F);
            CWBindingAdapter.applyFontScale(footerText, 1.3F);
            CWBindingAdapter.applyFontScale(noteText, 1.3F);
            CWBindingAdapter.applyFontScale(warningText, 1.3F);
            CWBindingAdapter.applyFontScale(hintText, 1.3F);
            // The first two step texts use 1.5, while the third uses 1.3 like the rest.
            CWBindingAdapter.applyFontScale(stepOneText, 1.5F);
            CWBindingAdapter.applyFontScale(stepTwoText, 1.5F);
            CWBindingAdapter.applyFontScale(stepThreeText, 1.3F);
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
            // This replaces rather than ORs, so a pending 0x1 from setLoading() is dropped. Bit
            // 0x2 also refreshes the loading-dependent views, so that state still gets updated.
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public final boolean onHowToUseItemChanged(CWHowToUseItem item) {
        // Returns false for every item, unlike the other bindings here, which return true.
        return false;
    }

    @Override
    public final void setLoading(
            boolean loading) {
        this.loading = loading;
        synchronized (this) {
            // ORs in bit 0x1, so a pending 0x2 from invalidateAll() survives and the next pass
            // still reapplies the font scales.
            dirtyFlags |= 1;
        }
        notifyChange();
        requestRebind();
    }

    public FragmentIntroBindingImpl(
            Object bindingComponent,
            View view,
            Button actionButton,
            TextView titleText,
            TextView bodyText,
            TextView descriptionText,
            TextView subtitleText,
            TextView footerText,
            TextView noteText,
            TextView warningText,
            TextView hintText,
            TextView stepOneText,
            TextView stepTwoText,
            TextView stepThreeText,
            SeslProgressBar progressBar,
            ScrollView scrollView,
            ScrollView bottomScrollView) {
        super(bindingComponent, view, actionButton, titleText, bodyText, descriptionText, subtitleText, footerText, noteText, warningText, hintText, stepOneText, stepTwoText, stepThreeText, progressBar, scrollView, bottomScrollView);
    }
    static {
        viewsWithIds = new SparseIntArray();
        // Seven keys map to slot indexes 14 to 20. The table is filled once when the class loads.
        viewsWithIds.put(2131296793, 14);
        viewsWithIds.put(2131296554, 15);
        viewsWithIds.put(2131296561, 16);
        viewsWithIds.put(2131296756, 17);
        viewsWithIds.put(2131296559, 18);
        viewsWithIds.put(2131296794, 19);
        viewsWithIds.put(2131296334, 20);
    }
}
