/*
 * Drives buttons and a progress bar from three inputs: accepted (bit 0x1), isLoading (bit 0x2) and
 * term (bit 0x4). invalidateAll() sets 0x8, the full-bind bit. Setters store the value, set their
 * bit under the lock and request a rebind; executeBindings() recomputes only the groups whose bits
 * are set. The agree button shows only with a non-null term, the decline button shows only when
 * accepted, and loading swaps the button row for the progress bar. The constructor ends with
 * invalidateAll(), so the first pass binds everything.
 */
package com.samsung.android.coldwalletservice.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SeslProgressBar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.samsung.android.coldwalletservice.R;
import com.samsung.android.coldwalletservice.data.model.Term;
import com.samsung.android.coldwalletservice.ui.CWHowToUseItem;
import com.samsung.android.coldwalletservice.ui.databinding.CWBindingAdapter;

public class SetupTncDetailBindingImpl extends SetupTncDetailBinding  {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Maps two view ids to slots 7 and 8, which fill scrollView and webView.
        sViewsWithIds.put(R.id.scrollview, 7);
        sViewsWithIds.put(R.id.webView, 8);
    }
    /**
     * Button row from slot 1, shown only while isLoading is false.
     */
    public final LinearLayout txtButtonLayout;

    /**
     * mapBindings() fills a 9-element array from the view tree under root and passes it to the
     * private constructor.
     */
    public SetupTncDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }
    /**
     * Slot order for the base fields: agree 5, decline 4, loading 6, scrollView 7, textTopTerms 3,
     * textTopTermsName 2, webView 8; slot 0 is the root frame layout.
     */
    private SetupTncDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (Button) bindings[5]
            , (Button) bindings[4]
            , (SeslProgressBar) bindings[6]
            , (LinearLayout) bindings[7]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            , (WebView) bindings[8]
            );
        this.agree.setTag(null);
        this.decline.setTag(null);
        ((FrameLayout) bindings[0]).setTag(null);
        this.txtButtonLayout = (LinearLayout) bindings[1];
        this.txtButtonLayout.setTag(null);
        this.loading.setTag(null);
        this.textTopTerms.setTag(null);
        this.textTopTermsName.setTag(null);
        setRootTag(root);
        // Runs last so all fields are assigned before the first full bind is scheduled.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x8 is in every mask executeBindings() tests, so assigning it covers all pending setter bits.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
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
    public final boolean onHowToUseItemChanged(CWHowToUseItem item) {
        // Returns false for every item.
        return false;
    }

    @Override
    public final void setLoading(boolean Loading) {
        this.isLoading = Loading;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyChange();
        requestRebind();
    }
    @Override
    public final void setAccepted(boolean Accepted) {
        this.accepted = Accepted;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyChange();
        requestRebind();
    }
    /**
     * Keeps the reference and calls getTitle() only during a pass, so a title change inside the
     * same Term object shows only after a later setTerm() or invalidateAll().
     */
    @Override
    public final void setTerm(Term Term) {
        this.term = Term;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyChange();
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean accepted = this.accepted;
        boolean isLoading = this.isLoading;
        Term term = this.term;
        int acceptedViewVISIBLEViewGONE = 0;
        int loadingViewGONEViewVISIBLE = 0;
        int loadingViewVISIBLEViewGONE = 0;
        int termV = 0;
        String termTitle = null;

        // Mask 0x9 is accepted's bit or the full-bind bit; accepted true makes the decline button
        // VISIBLE.
        if ((dirtyFlags & 0x9L) != 0) {
                if(accepted) {
                        dirtyFlags |= 0x20L;
                } else {
                        dirtyFlags |= 0x10L;
                }
                        // read accepted ? View.VISIBLE : View.GONE
            acceptedViewVISIBLEViewGONE = ((accepted) ? (View.VISIBLE) : (View.GONE));
        }
        // For example, setLoading(true) leaves 0x2; 0x2 & 0xa is nonzero, so the button row
        // becomes GONE and the progress bar VISIBLE.
        if ((dirtyFlags & 0xaL) != 0) {
                if(isLoading) {
                        // Extra bits here and in the other branches go only into the local copy
                        // and miss every mask tested later.
                        dirtyFlags |= 0xa00L;
                } else {
                        dirtyFlags |= 0x500L;
                }
                        // read loading ? View.GONE : View.VISIBLE
            loadingViewGONEViewVISIBLE = ((isLoading) ? (View.GONE) : (View.VISIBLE));
                        // read loading ? View.VISIBLE : View.GONE
            loadingViewVISIBLEViewGONE = ((isLoading) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // A null term leaves termTitle null and termV GONE, so the title view is given null
            // and the agree button hides.
            if (term != null) {
                termTitle = term.getTitle();
            }
                // read (term) != (null)
            boolean termNonNull = (term) != (null);
                if(termNonNull) {
                        dirtyFlags |= 0x80L;
                } else {
                        dirtyFlags |= 0x40L;
                }
                // read (term) != (null) ? View.VISIBLE : View.GONE
            termV = ((termNonNull) ? (View.VISIBLE) : (View.GONE));
        }
        // Uses the same mask as the computation above, so agree and the title are written only
        // when their values were derived in this pass.
        if ((dirtyFlags & 0xcL) != 0) {
            this.agree.setVisibility(termV);
            TextViewBindingAdapter.setText(this.textTopTermsName, termTitle);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            this.decline.setVisibility(acceptedViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            this.txtButtonLayout.setVisibility(loadingViewGONEViewVISIBLE);
            this.loading.setVisibility(loadingViewVISIBLEViewGONE);
        }
        // Setters never set 0x8, so font scales are applied only after invalidateAll().
        if ((dirtyFlags & 0x8L) != 0) {
            CWBindingAdapter.applyFontScale(this.textTopTerms, 1.3f);
            CWBindingAdapter.applyFontScale(this.textTopTermsName, 1.3f);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
