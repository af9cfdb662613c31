package com.samsung.android.coldwalletservice.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.adapters.TextViewBindingAdapter;

import com.samsung.android.coldwalletservice.ui.CWHowToUseItem;

/**
 * Flag bit 0x1 marks a new version from setVersion; bit 0x2 is set only by invalidateAll().
 */
public class TncVersionItemBindingImpl extends TncVersionItemBinding  {

    public long mDirtyFlags;

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Flags are read and cleared together under the lock, so bits set during this pass survive
        // for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String item = versionName;

        // Mask 0x3 covers both bits, so either setVersion or invalidateAll() re-applies the text.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.version,  item);
        }
        // Runs after the text is set, so the bullet prefixes the new version rather than being
        // overwritten.
        if ((dirtyFlags & 0x3L) != 0) {
            this.version.setText("•     " + ((this.version.getText())));
        }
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

    @Override
    public final void setVersion(java.lang.String Version) {
        this.versionName = Version;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyChange();
        super.requestRebind();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, yet executeBindings() still applies the text, because 0x2 falls
                // inside its 0x3 mask.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }


    @Override
    public final boolean onHowToUseItemChanged(CWHowToUseItem item) {
        return false;
    }

    public TncVersionItemBindingImpl(Object bindingComponent, View root, TextView versionText) {
        super(bindingComponent, root, versionText);
    }

}
