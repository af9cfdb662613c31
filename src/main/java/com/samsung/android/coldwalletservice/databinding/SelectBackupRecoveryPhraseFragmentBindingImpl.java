/*
 * Scales the fonts of both buttons by 1.3 once per invalidation and binds nothing else. The
 * constructor receives the buttons directly and does not call invalidateAll(). When that call
 * comes, executeBindings() takes and clears bit 1 under the lock and applies the scale.
 */
package com.samsung.android.coldwalletservice.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import com.samsung.android.coldwalletservice.R;
import com.samsung.android.coldwalletservice.ui.CWHowToUseItem;

public class SelectBackupRecoveryPhraseFragmentBindingImpl extends SelectBackupRecoveryPhraseFragmentBinding {

    public static final SparseIntArray VIEWS_WITH_IDS;

    static {
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.select_backup_resource_title_text, 3);
        VIEWS_WITH_IDS.put(R.id.second_button, 4);
    }

    /**
     * Starts at 0, so the font scaling in executeBindings() waits until invalidateAll() sets bit 1.
     */
    public long mDirtyFlags;

    public SelectBackupRecoveryPhraseFragmentBindingImpl(Object _bindingComponent, View _root, Button firstButton, Button secondButton) {
        super(_bindingComponent, _root, firstButton, secondButton);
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
            // Setting bit 1 here is the only way this binding becomes pending.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onHowToUseItemChanged(CWHowToUseItem item) {
        // Returns true but stores nothing and sets no bit, so the call causes no rebind.
        return true;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Both buttons get the same 1.3f factor in one pass. The flags were cleared first, so a
        // repeat pass does nothing until invalidateAll() runs again.
        if ((dirtyFlags & 1L) != 0) {
            com.samsung.android.coldwalletservice.ui.databinding.CWBindingAdapter.applyFontScale(this.firstButton, 1.3f);
            com.samsung.android.coldwalletservice.ui.databinding.CWBindingAdapter.applyFontScale(this.secondButton, 1.3f);
        }
    }
}
