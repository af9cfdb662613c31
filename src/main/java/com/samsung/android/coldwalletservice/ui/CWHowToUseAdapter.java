/*
 * Feeds the list of CWHowToUseItem entries to a RecyclerView using two row layouts. Each item's
 * viewType picks the layout: 1 gets the header layout and any other value gets the regular item
 * layout. The holder keeps its data binding so onBindViewHolder can pass the item straight to it.
 */
package com.samsung.android.coldwalletservice.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.coldwalletservice.R;

import java.util.List;

public class CWHowToUseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Set by CWHowToUseFragment before the adapter is attached; while it is null, getItemCount
     * throws a NullPointerException.
     */
    public List<CWHowToUseItem> items;

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public ViewDataBinding binding;

        public ItemViewHolder(View view) {
            super(view);
        }
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final int getItemViewType(int i) {
        return this.items.get(i).viewType;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) viewHolder;
        CWHowToUseItem item = this.items.get(i);
        itemViewHolder.binding.onHowToUseItemChanged(item);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        ViewDataBinding viewDataBinding;
        // The fragment gives the header entry type 1. The Builder's default of 2, and any other
        // value, falls to the item layout.
        if (i != 1) {
            viewDataBinding = DataBindingUtil.b(viewGroup, from, R.layout.how_to_use_item);
        } else {
            viewDataBinding = DataBindingUtil.b(viewGroup, from, R.layout.how_to_use_header);
        }
        ItemViewHolder itemViewHolder = new ItemViewHolder(viewDataBinding.mRoot);
        // The binding is stored on the holder so each later bind reuses it without looking up
        // views.
        itemViewHolder.binding = viewDataBinding;
        return itemViewHolder;
    }
}
