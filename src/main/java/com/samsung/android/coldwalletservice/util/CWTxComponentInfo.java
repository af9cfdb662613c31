/*
 * Describes one row of a transaction review screen as a plain data object: a ComponentType plus
 * title, text, value and style fields. Rows are made through the nested Builder, which holds
 * defaults and offers chained setters for a few fields. Its build copies every field except
 * isSlice into a new object.
 */
package com.samsung.android.coldwalletservice.util;

public class CWTxComponentInfo {
    public enum ComponentType {
        ADDRESS,
        ADDRESS_NO_TITLE,
        VALUE_TITLE,
        VALUE_STANDARD,
        BORDER,
        SUB_DESCRIPTION,
        DATA,
        VALUE_STANDARD_NEWLINE,
        VALUE_STANDARD_TEXTVIEW_NEWLINE,
        VALUE_STANDARD_DIM,
        TOTAL,
        TOTAL_NEWLINE,
        VALUE_SUB,
        MAIN_DESCRIPTION,
        EXTRA_GUIDE,
        VALUE_FONT_TYPE_2,
        VALUE_OFFER,
        TITLE,
        NEXT_PREV_BUTTON
    }

    /**
     * Defaults are -1 for resource ids and styles, the empty string for text, null for subText and
     * value, and false for the flags. subText, the styles, visible, fontBold and value have no
     * setter and are changed by assigning the public fields.
     */
    public static class Builder {
        public final ComponentType type;
        public int titleResId = -1;
        public String text = "";
        public int subTitleResId = -1;
        public String subText = null;
        public int valueResId = -1;
        public int valueStyle = -1;
        public int layoutStyle = -1;
        public boolean visible = false;
        public boolean fontBold = false;
        public String value = null;

        public Builder(ComponentType type) {
            this.type = type;
        }

        public final Builder setTitleResId(int titleResId) {
            this.titleResId = titleResId;
            return this;
        }

        public final Builder setValueResId(int valueResId) {
            this.valueResId = valueResId;
            return this;
        }

        public final Builder setText(String text) {
            this.text = text;
            return this;
        }

        /**
         * Assigns a fixed resource id to valueResId. Unlike the other setters it returns nothing,
         * so it cannot be chained.
         */
        public final void setDefaultResource() {
            this.valueResId = 2131166794;
        }

        /**
         * Each call returns a new object, so changing the builder afterwards leaves rows already
         * built as they were.
         */
        public final CWTxComponentInfo build() {
            CWTxComponentInfo info = new CWTxComponentInfo();
            info.type = type;
            info.titleResId = titleResId;
            info.subText = subText;
            info.subTitleResId = subTitleResId;
            info.valueResId = valueResId;
            info.text = text;
            info.valueStyle = valueStyle;
            info.layoutStyle = layoutStyle;
            info.visible = visible;
            info.fontBold = fontBold;
            info.value = value;
            return info;
        }
    }

    public ComponentType type;
    public int titleResId;
    public String text;
    public int subTitleResId;
    public String subText;
    public int valueResId;
    public int valueStyle;
    public int layoutStyle;
    public boolean visible;
    public boolean fontBold;
    /** The row's value, set once the row is added; null leaves it to the layout updaters. */
    public String value;
    /** Rows of the paged part of the screen; no builder sets it, so rows go to the main list. */
    public boolean isSlice;
}
