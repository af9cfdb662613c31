/*
 * Holds the data for one how-to-use row. Items are filled through the nested Builder, which copies
 * its six fields into a new item on each build call. The Builder's viewType defaults to 2, the
 * regular row, while the adapter treats 1 as the header.
 */
package com.samsung.android.coldwalletservice.ui;

import android.graphics.drawable.Drawable;

public class CWHowToUseItem {
    public Drawable icon;
    /**
     * Optional callback for the row; every row the fragment builds leaves it null.
     */
    public LinkClickListener linkListener;
    public String message;
    public String subtitle;
    public String title;
    /**
     * Read by the adapter to pick the row layout and by the divider decoration to skip the header.
     */
    public int viewType;

    public interface LinkClickListener {
        void onClick();
    }

    public static class Builder {
        public Drawable icon;
        public LinkClickListener linkListener;
        public String message;
        public String subtitle;
        public String title;
        /**
         * The default of 2 maps to the regular item layout; set it to 1 for the header.
         */
        public int viewType = 2;

        /**
         * Each call makes a new item, so one Builder can produce several items that share the same
         * field values.
         */
        public final CWHowToUseItem build() {
            CWHowToUseItem item = new CWHowToUseItem();
            item.title = this.title;
            item.message = this.message;
            item.subtitle = this.subtitle;
            item.icon = this.icon;
            item.viewType = this.viewType;
            item.linkListener = this.linkListener;
            return item;
        }
    }

    public interface ViewType {
    }
}
