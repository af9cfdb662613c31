/*
 * Shows or hides the notice list's progress bar according to the loading flag. The constructor
 * maps the view tree, passes the RecyclerView to the base class, clears the view tags and calls
 * invalidateAll(). setLoading stores the flag, sets bit 1 and requests a rebind. executeBindings()
 * takes and clears the bits under the lock and applies one visibility, and the list's own
 * visibility is never changed here.
 */
package com.samsung.android.coldwalletservice.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.SeslProgressBar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.coldwalletservice.R;
import com.samsung.android.coldwalletservice.ui.CWHowToUseItem;

/**
 * Dirty bits: 1 means loading changed and 2 is set by invalidateAll(). Mask 3 covers either, and only the
 * progress bar is bound.
 */
public class FragmentNoticeListBindingImpl extends FragmentNoticeListBinding {

    /**
     * Maps the recycler view's id to slot 2 so the view can be handed to the base constructor.
     */
    public static final SparseIntArray VIEWS_WITH_IDS;

    static {
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.recycler_view, 2);
        VIEWS_WITH_IDS.put(2131296763, 3);
    }

    public final SeslProgressBar mboundView1;

    public long mDirtyFlags = -1L;

    public FragmentNoticeListBindingImpl(

        DataBindingComponent bindingComponent, View _root ) {

        // 4 is the size of the array, covering slots 0 to 3.
        this(bindingComponent, _root, ViewDataBinding.mapBindings(bindingComponent, _root, 4, null, VIEWS_WITH_IDS));

    }

    private FragmentNoticeListBindingImpl(DataBindingComponent bindingComponent, View _root, Object[] _views) {
        super(bindingComponent, _root
            , (RecyclerView) _views[2]
        );
        FrameLayout frameLayout0 = (FrameLayout) _views[0];
        frameLayout0.setTag(null);
        this.mboundView1 = (SeslProgressBar) _views[1];
        this.mboundView1.setTag(null);
        setRootTag(_root);
        // Replaces the initial -1 with bit 2. The first pass therefore sets the progress bar from
        // the default false, which makes it GONE even if setLoading is never called.
        invalidateAll();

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
        long dirtyFlags = 0;
        synchronized(this) {
            // A setLoading call made during the pass leaves bit 1 set for the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        boolean loading = this.mLoading;
        boolean androidViewViewGONELoad = false;
        int androidViewViewGONE = 0;

        // The double negation gives: loading true makes !loading false, which gives VISIBLE, and
        // loading false gives GONE.
        if ((dirtyFlags & 3L) != 0) {



                    // read !loading
                    androidViewViewGONELoad = !loading;
                if((dirtyFlags & 3L) != 0) {
                    if(androidViewViewGONELoad) {
                            dirtyFlags |= 4L;
                    } else {
                            dirtyFlags |= 8L;
                    }
                }
                // read !loading ? View.GONE : View.VISIBLE
                androidViewViewGONE = ((androidViewViewGONELoad) ? (View.GONE) : (View.VISIBLE));
        }
        if ((dirtyFlags & 3L) != 0) {
            this.mboundView1.setVisibility(androidViewViewGONE);
        }
    }

    @Override
    public final void setLoading(boolean loading) {
        // Bit 1 is ORed in, so a pending bit 2 from invalidateAll() survives.
        this.mLoading = loading;
        synchronized(this) {
            mDirtyFlags |= 1L;
        }
        notifyChange();
        requestRebind();
    }
}
