/*
 * Holds the data for one settings row and creates it through a fluent Builder. Callers set fields
 * on the shared static builder, then call build to copy them into a new SettingsItem; build then
 * resets the builder. SettingListAdapter reads the title, subtitle, menuType, badgeVisible and
 * both listeners when binding, and writes switchButton back when it binds a switch row.
 */
package com.samsung.android.coldwalletservice.ui;

import android.widget.CompoundButton;

public class SettingsItem {
    /**
     * One Builder is shared by every caller, and its fields hold state between the setter calls
     * and build. Building two items interleaved mixes their values, and nothing here synchronizes
     * access to it.
     */
    public static final Builder builder = new Builder();
    public String title;
    public String subtitle;
    public MenuType menuType;
    public boolean badgeVisible;
    public ClickListener clickListener;
    public CompoundButton.OnCheckedChangeListener checkedChangeListener;
    /**
     * Not set by build; filled in when a switch row is bound to this item.
     */
    public CompoundButton switchButton;

    public enum MenuType {
        Group,
        Item,
        ItemSwitch,
        ItemBadge,
        Banner,
        PopUp,
        ItemIcon,
        PlainText;

        MenuType() {
        }
    }

    public static class Builder {
        public String title;
        public String subtitle;
        public MenuType menuType;
        public boolean badgeVisible;
        public ClickListener clickListener;
        public CompoundButton.OnCheckedChangeListener checkedChangeListener;

        public final Builder menuType(MenuType menuType) {
            this.menuType = menuType;
            return this;
        }

        public final Builder title(String title) {
            this.title = title;
            return this;
        }

        public final Builder clickListener(ClickListener clickListener) {
            this.clickListener = clickListener;
            return this;
        }

        public final Builder checkedChangeListener(CompoundButton.OnCheckedChangeListener checkedChangeListener) {
            this.checkedChangeListener = checkedChangeListener;
            return this;
        }

        public final Builder badgeVisible(boolean badgeVisible) {
            this.badgeVisible = badgeVisible;
            return this;
        }

        public final SettingsItem build() {
            SettingsItem item = new SettingsItem();
            item.title = this.title;
            item.subtitle = this.subtitle;
            item.menuType = this.menuType;
            item.badgeVisible = this.badgeVisible;
            item.clickListener = this.clickListener;
            item.checkedChangeListener = this.checkedChangeListener;
            // Resetting after the copy means fields left unset for the next item come out null or
            // false instead of carrying over this item's values.
            this.reset();
            return item;
        }

        private void reset() {
            this.title = null;
            this.subtitle = null;
            this.menuType = null;
            this.clickListener = null;
            this.checkedChangeListener = null;
            this.badgeVisible = false;
        }

    }

    /**
     * Receives the tapped item itself, so one listener instance can serve several rows.
     */
    public interface ClickListener {
        void onItemClick(SettingsItem item);
    }
}
