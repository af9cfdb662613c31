/*
 * Draws the theme's list divider at the trailing edge of each RecyclerView child that a subclass
 * approves through shouldDrawDivider. getItemOffsets reserves the divider's size after every item.
 * onDraw then places the drawable inside that gap, for approved children only. Both read the
 * orientation, which the constructor fixes to vertical.
 */
package com.samsung.android.coldwalletservice.ui;

import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ConditionalDividerItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Theme attribute resolved in the constructor. If the theme sets no listDivider, the drawable
     * is null and the decoration neither reserves space nor draws.
     */
    public static final int[] ATTRS = new int[]{android.R.attr.listDivider};
    public final Drawable divider;
    public final int orientation;

    /**
     * Reused for each child's bounds, so drawing allocates no Rect per child.
     */
    public final Rect childBounds = new Rect();

    public ConditionalDividerItemDecoration(CWBaseActivity context) {
        final TypedArray styledAttributes = context.obtainStyledAttributes(ATTRS);
        divider = styledAttributes.getDrawable(0);
        styledAttributes.recycle();
        orientation = RecyclerView.VERTICAL;
    }

    public abstract boolean shouldDrawDivider(RecyclerView parent,
                                   View child);

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // With no drawable, no space is reserved.
        if (divider == null) {
            outRect.set(0, 0, 0, 0);
            return;
        }

        // Every item gets the gap, including items that shouldDrawDivider rejects. For example, a
        // 2 px tall divider adds 2 px below each item.
        if (orientation == RecyclerView.VERTICAL) {
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }

    @Override
    public final void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Nothing is drawn until a layout manager is attached.
        if (parent.getLayoutManager() == null) {
            return;
        }
        if (orientation == RecyclerView.VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    private void drawVertical(Canvas canvas, RecyclerView parent) {
        // The save and restore around the loop undo this method's clip for later drawing.
        canvas.save();
        final int left;
        final int right;
        // With clipToPadding, the divider spans only the area inside the padding and is clipped to
        // it. Otherwise it spans the full width.
        if (parent.getClipToPadding()) {
            left = parent.getPaddingLeft();
            right = parent.getWidth() - parent.getPaddingRight();
            canvas.clipRect(left, parent.getPaddingTop(), right,
                    parent.getHeight() - parent.getPaddingBottom());
        } else {
            left = 0;
            right = parent.getWidth();
        }

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);

            if (!shouldDrawDivider(parent, child) || divider == null) {
                continue;
            }

            // The divider sits at the bottom of the decorated bounds, inside the reserved offset,
            // and follows the child's translationY during animations. For example, bottom 300 and
            // translationY 12.6 give bottom 313, and with a 2 px drawable the top is 311.
            parent.getDecoratedBoundsWithMargins(child, childBounds);
            final int bottom = childBounds.bottom + Math.round(child.getTranslationY());
            final int top = bottom - divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
        canvas.restore();
    }

    private void drawHorizontal(Canvas canvas, RecyclerView parent) {
        canvas.save();
        final int top;
        final int bottom;
        // The same padding rule as the vertical case, applied to the height.
        if (parent.getClipToPadding()) {
            top = parent.getPaddingTop();
            bottom = parent.getHeight() - parent.getPaddingBottom();
            canvas.clipRect(parent.getPaddingLeft(), top,
                    parent.getWidth() - parent.getPaddingRight(), bottom);
        } else {
            top = 0;
            bottom = parent.getHeight();
        }

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);

            if (!shouldDrawDivider(parent, child) || divider == null) {
                continue;
            }

            // Same placement as the vertical case, but on the right edge and shifted by
            // translationX.
            parent.getLayoutManager().getDecoratedBoundsWithMargins(child, childBounds);
            final int right = childBounds.right + Math.round(child.getTranslationX());
            final int left = right - divider.getIntrinsicWidth();
            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
        canvas.restore();
    }
}
