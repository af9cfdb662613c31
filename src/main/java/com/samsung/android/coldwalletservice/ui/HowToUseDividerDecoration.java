/*
 * Decides where the how-to-use list draws dividers and how much space follows the last row. A
 * divider is drawn only under rows that are neither the header (view type 1) nor the last
 * position. The last row instead gets bottom padding from
 * cw_how_to_use_last_divider_bottom_padding, while other rows keep the base class offsets.
 */
package com.samsung.android.coldwalletservice.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.coldwalletservice.R;

class HowToUseDividerDecoration extends ConditionalDividerItemDecoration {
    public final CWHowToUseFragment fragment;

    public HowToUseDividerDecoration(final CWHowToUseFragment fragment, final CWBaseActivity cwBaseActivity) {
        super(cwBaseActivity);
        this.fragment = fragment;
    }

    @Override
    public final boolean shouldDrawDivider(final RecyclerView recyclerView, final View view) {
        // Example with six items: positions 1 to 4 get dividers, position 0 is skipped as the
        // header, and position 5 is skipped as the last row.
        if (recyclerView.getChildViewHolder(view) != null && recyclerView.getChildViewHolder(view).getItemViewType() != 1 && recyclerView.getChildAdapterPosition(view) != recyclerView.getAdapter().getItemCount() - 1) {
            return true;
        }
        return false;
    }

    @Override
    public final void getItemOffsets(final Rect rect, final View view, final RecyclerView recyclerView, final RecyclerView.State state) {
        // Only rect.bottom is set for the last row; its other sides keep the values the rect came
        // in with.
        if (recyclerView.getChildAdapterPosition(view) == recyclerView.getAdapter().getItemCount() - 1) {
            rect.bottom = this.fragment.getResources().getDimensionPixelSize(R.dimen.cw_how_to_use_last_divider_bottom_padding);
        }
        else {
            super.getItemOffsets(rect, view, recyclerView, state);
        }
    }
}
