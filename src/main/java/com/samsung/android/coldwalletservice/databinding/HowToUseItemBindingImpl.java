package com.samsung.android.coldwalletservice.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.coldwalletservice.generated.callback.OnClickListener;
import com.samsung.android.coldwalletservice.ui.CWHowToUseItem;

/**
 * Bits: 1 is set by onHowToUseItemChanged() and 2 by invalidateAll(). Mask 3 rebinds the four item fields, and bit 2 alone
 * attaches the click listener and underline.
 */
public class HowToUseItemBindingImpl extends HowToUseItemBinding implements OnClickListener.Listener {

    public final OnClickListener mCallback2;

    /**
     * All bits start set, so the first pass binds both the fields and the listener.
     */
    public long mDirtyFlags = -1L;

    public HowToUseItemBindingImpl(

        DataBindingComponent bindingComponent, View _root ) {

        // No id map is passed, and all five _views slots, 0 to 4, are read below.
        this(bindingComponent, _root, ViewDataBinding.mapBindings(bindingComponent, _root, 5, null, null));

    }

    private HowToUseItemBindingImpl(DataBindingComponent bindingComponent, View _root, Object[] _views) {
        super(bindingComponent, _root
            , (ImageView) _views[2]
            , (TextView) _views[1]
            , (TextView) _views[3]
            , (TextView) _views[4]
        );
        this.icon.setTag(null);
        ConstraintLayout constraintLayout0 = (ConstraintLayout) _views[0];
        constraintLayout0.setTag(null);
        this.titleView.setTag(null);
        this.descriptionView.setTag(null);
        this.actionView.setTag(null);
        setRootTag(_root);
        this.mCallback2 = new OnClickListener(this);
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
    public final boolean onHowToUseItemChanged(CWHowToUseItem Item) {
        // Any item is stored, null included, and the method always returns true.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 1L;
        }
        notifyChange();
        requestRebind();
        return true;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        CWHowToUseItem item = this.mItem;
        String itemTitle = null;
        String itemMessage = null;
        android.graphics.drawable.Drawable itemIcon = null;
        String itemSubtitle = null;

        if ((dirtyFlags & 3L) != 0) {



                // A null item sets the icon and all three texts to null.
                if (item != null) {
                    // read item.title
                    itemTitle = item.title;
                    // read item.icon
                    itemIcon = item.icon;
                    // read item.message
                    itemMessage = item.message;
                    // read item.subtitle
                    itemSubtitle = item.subtitle;
                }
        }
        if ((dirtyFlags & 3L) != 0) {
            this.icon.setImageDrawable(itemIcon);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, itemTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionView, itemMessage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.actionView, itemSubtitle);
        }
        // onHowToUseItemChanged() alone gives flags 1 and skips this branch. The listener is not reattached per item
        // because the click reads mItem when it happens.
        if ((dirtyFlags & 2L) != 0) {
            this.actionView.setOnClickListener(this.mCallback2);
            com.samsung.android.coldwalletservice.ui.databinding.CWBindingAdapter.underlineText(this.actionView);
        }
    }

    // Forwards a click on the action text to the item's link listener, if any.
    @Override
    public final void onClicked() {
        // Reading mItem at click time means a later onHowToUseItemChanged() takes effect without a rebind. A null item
        // or null listener makes the click do nothing.
        CWHowToUseItem item = mItem;
        CWHowToUseItem.LinkClickListener itemLinkListener = null;
        boolean itemJavaLangObjectNull = false;

        itemJavaLangObjectNull = (item) != (null);
        if (itemJavaLangObjectNull) {


            itemLinkListener = item.linkListener;
            boolean itemLinkListenerJavaLangObjectNull = (itemLinkListener) != (null);
            if (itemLinkListenerJavaLangObjectNull) {
                itemLinkListener.onClick();
            }
        }
    }
}
