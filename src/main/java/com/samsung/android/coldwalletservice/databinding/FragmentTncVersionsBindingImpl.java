package com.samsung.android.coldwalletservice.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.coldwalletservice.R;
import com.samsung.android.coldwalletservice.ui.CWHowToUseItem;

public class FragmentTncVersionsBindingImpl extends FragmentTncVersionsBinding {

    public static final SparseIntArray VIEWS_WITH_IDS;

    static {
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.versions_title_text, 1);
    }

    /**
     * Starts at 0, unlike the -1 siblings, so nothing is pending until invalidateAll() runs.
     */
    public long mDirtyFlags;

    public FragmentTncVersionsBindingImpl(Object _bindingComponent, View _root, RecyclerView versionsList) {
        super(_bindingComponent, _root, versionsList);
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
    public final boolean onHowToUseItemChanged(CWHowToUseItem item) {
        return false;
    }

    @Override
    public final void executeBindings() {
        // With nothing bound, the pass only clears the flags. hasPendingBindings() then reports false until invalidateAll()
        // sets bit 2 again.
        synchronized(this) {
            this.mDirtyFlags = 0;
        }
    }
}
