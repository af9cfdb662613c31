/*
 * Binds no data. Its only job is to scale the fonts under the root ConstraintLayout by 1.3. The
 * constructor maps eleven slots from the view tree, keeps only the root, clears the root's tag and
 * calls invalidateAll(). The bit that call sets makes the next executeBindings() apply the scale
 * once.
 */
package com.samsung.android.coldwalletservice.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.coldwalletservice.R;
import com.samsung.android.coldwalletservice.ui.CWHowToUseItem;

/**
 * Bit 1 is the only flag, set at start and by invalidateAll(). Its one effect is scaling the root layout's
 * fonts.
 */
public class PersonalSignBindingImpl extends PersonalSignBinding {

    /**
     * Lists ids of views in the layout so mapBindings can place them in slots 1 to 10. No field
     * keeps them, so they cannot be reached through this binding.
     */
    public static final SparseIntArray VIEWS_WITH_IDS;

    static {
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.signing_method_title_text, 1);
        VIEWS_WITH_IDS.put(R.id.request_title_text, 2);
        VIEWS_WITH_IDS.put(R.id.request_title_image, 3);
        VIEWS_WITH_IDS.put(2131296992, 4);
        VIEWS_WITH_IDS.put(R.id.content_text, 5);
        VIEWS_WITH_IDS.put(R.id.content_title_text, 6);
        VIEWS_WITH_IDS.put(R.id.content_title_image, 7);
        VIEWS_WITH_IDS.put(R.id.message_array_edittext_layout, 8);
        VIEWS_WITH_IDS.put(R.id.copy_button, 9);
        VIEWS_WITH_IDS.put(R.id.clear_button, 10);
    }

    public final ConstraintLayout mboundView0;

    public long mDirtyFlags = -1L;

    public PersonalSignBindingImpl(

        DataBindingComponent bindingComponent, View _root ) {

        // 11 is the size of the array: the root at slot 0 plus the ten listed ids.
        this(bindingComponent, _root, ViewDataBinding.mapBindings(bindingComponent, _root, 11, null, VIEWS_WITH_IDS));

    }

    private PersonalSignBindingImpl(DataBindingComponent bindingComponent, View _root, Object[] _views) {
        // Passes 0 local fields, so no observable fields are watched and a dirty bit is set only
        // by the initial value or by invalidateAll().
        super(bindingComponent, _root, 0
        );
        this.mboundView0 = (ConstraintLayout) _views[0];
        this.mboundView0.setTag(null);
        setRootTag(_root);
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
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onHowToUseItemChanged(CWHowToUseItem item) {
        // Returns true without storing the item or setting a bit, so the call never triggers a
        // rebind.
        return true;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Runs after invalidateAll() or the initial -1 only. Later passes with no bit set leave the font scale
        // as it was.
        if ((dirtyFlags & 1L) != 0) {
            com.samsung.android.coldwalletservice.ui.databinding.CWBindingAdapter.applyFontScale(this.mboundView0, 1.3f);
        }
    }
}
