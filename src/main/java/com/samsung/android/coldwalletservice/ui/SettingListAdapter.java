/*
 * Turns a list of SettingsItem entries into RecyclerView rows and draws the rounded grouping
 * around them. getItemViewType maps each item's menuType to a ViewType constant, and
 * onCreateViewHolder inflates the matching layout and holder. onBindViewHolder fills the holder
 * and, for item rows, works out a cornerMode from the neighbouring rows' getDecorationType. Both
 * decorations read that cornerMode back from each SeslViewHolder: ItemDividerDecoration leaves out
 * dividers below rows with mode 12, and RoundedDecoration passes the mode on to its corner
 * drawing. Row taps go back to each item's ClickListener.
 */
package com.samsung.android.coldwalletservice.ui;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.util.SeslRoundedCorner;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.coldwalletservice.R;
import com.samsung.android.coldwalletservice.appupdate.galaxyapps.AppUpdateChecker;
import com.samsung.android.coldwalletservice.common.Registry;
import com.samsung.android.coldwalletservice.common.ui.OnSingleClickListener;

import java.util.ArrayList;

public class SettingListAdapter extends RecyclerView.Adapter {
    /**
     * A raw list that is read with casts to SettingsItem, so every element must be a SettingsItem.
     * Its size is the item count and the range checked by getDecorationType.
     */
    public final ArrayList items;
    /**
     * Used to resolve the string resources for plain-text and banner rows, and handed to
     * AppUpdateChecker when the banner is tapped.
     */
    public final Activity activity;

    public SettingListAdapter(FragmentActivity activity, ArrayList items) {
        this.activity = activity;
        this.items = items;
    }

    /**
     * The int received here is the value returned by getItemViewType, so each ViewType constant
     * selects one layout. ITEM_VIEW, ITEM_BADGE_VIEW and any unknown type fall to the default
     * layout with a plain ItemViewHolder. Header, banner and pop-up holders get their corner mode
     * fixed here, while item holders keep 0 until onBindViewHolder computes it.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int menuType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        PopUpViewHolder popUpViewHolder;
        View view;

        SeslViewHolder holder;
        switch (menuType) {
            case ViewType.GROUP_VIEW:
                view = inflater.inflate(2131493049, parent, false);
                TextView headerText = view.findViewById(R.id.text);
                holder = new GroupViewHolder(view);
                holder.headerText = headerText;
                holder.cornerMode = SeslRoundedCorner.ROUNDED_CORNER_NONE;
                break;
            case ViewType.ITEM_SWITCH_VIEW:
                view = inflater.inflate(2131493055, parent, false);
                holder = new ItemViewHolder(view);
                break;
            case ViewType.ITEM_ICON_ONLY_VIEW:
                view = inflater.inflate(2131493051, parent, false);
                holder = new ItemViewHolder(view);
                break;
            case ViewType.BANNER_ONLY_VIEW:
                view = inflater.inflate(2131493056, parent, false);
                BannerViewHolder bannerViewHolder = new BannerViewHolder(view);
                bannerViewHolder.cornerMode = SeslRoundedCorner.ROUNDED_CORNER_NONE;
                // These views are looked up here because the BannerViewHolder constructor only
                // calls super.
                bannerViewHolder.bannerContainer = view.findViewById(R.id.banner_container);
                bannerViewHolder.bannerText = view.findViewById(R.id.banner_text);
                bannerViewHolder.bannerIcon = view.findViewById(R.id.banner_icon);
                holder = bannerViewHolder;
                break;
            case ViewType.POPUP_VIEW:
                view = inflater.inflate(2131493054, parent, false);
                TextView label = view.findViewById(R.id.pop_title);
                popUpViewHolder = new PopUpViewHolder(view);
                // PopUpViewHolder already ran every ItemViewHolder lookup in its constructor, so
                // only pop_text is added. Setting ROUNDED_CORNER_ALL makes RoundedDecoration pass
                // that mode for pop-up rows.
                popUpViewHolder.popUpText = view.findViewById(R.id.pop_text);
                holder = popUpViewHolder;
                holder.cornerMode = SeslRoundedCorner.ROUNDED_CORNER_ALL;
                break;
            case ViewType.PLAIN_TEXT_ONLY_VIEW:
                view = inflater.inflate(2131493053, parent, false);
                PlainTextViewHolder plainTextViewHolder = new PlainTextViewHolder(view);
                plainTextViewHolder.plainText = view.findViewById(2131296996);
                holder = plainTextViewHolder;
                break;
            default:
                view = inflater.inflate(2131493050, parent, false);
                holder = new ItemViewHolder(view);
                break;
        }

        return holder;
    }

    /**
     * Classifies a neighbour for the corner logic. It returns -1 when the position is outside the
     * list, so position - 1 at the top and position + 1 at the end both give -1. It returns 1 for
     * the four row types that break a run (plain text, group header, pop-up and banner), and 0 for
     * every kind of item row.
     */
    public final int getDecorationType(int position) {
        if (position < 0 || position >= this.items.size()) {
            return -1;
        }
        int viewType = this.getItemViewType(position);
        switch (viewType) {
            case ViewType.PLAIN_TEXT_ONLY_VIEW:
            case ViewType.GROUP_VIEW:
            case ViewType.POPUP_VIEW:
            case ViewType.BANNER_ONLY_VIEW:
                return 1;
        }
        return 0;
    }

    /**
     * Each MenuType maps to exactly one ViewType constant, and all eight enum values are listed,
     * so the trailing return is reached by none of them. A null menuType makes the enum switch
     * throw NullPointerException, so every item needs its type set.
     */
    @Override
    public int getItemViewType(int position) {
        SettingsItem.MenuType item = ((SettingsItem) this.items.get(position)).menuType;
        switch (item) {
            case Group:
                return ViewType.GROUP_VIEW;
            case Item:
                return ViewType.ITEM_VIEW;
            case ItemSwitch:
                return ViewType.ITEM_SWITCH_VIEW;
            case ItemBadge:
                return ViewType.ITEM_BADGE_VIEW;
            case Banner:
                return ViewType.BANNER_ONLY_VIEW;
            case PopUp:
                return ViewType.POPUP_VIEW;
            case ItemIcon:
                return ViewType.ITEM_ICON_ONLY_VIEW;
            case PlainText:
                return ViewType.PLAIN_TEXT_ONLY_VIEW;
        }
        return ViewType.ITEM_VIEW;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * Dispatches on the holder's class, not the view type. PopUpViewHolder is tested before the
     * last branch because it is itself an ItemViewHolder and would otherwise be bound as an item
     * row. Only that last branch sets a whole-row click listener and computes cornerMode.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SeslViewHolder seslHolder = (SeslViewHolder) holder;
        final SettingsItem item = (SettingsItem) this.items.get(position);

        int next;
        GroupViewHolder groupViewHolder;
        if (seslHolder instanceof GroupDividerViewHolder) {
            // Dividers have nothing to bind.
        } else if (seslHolder instanceof GroupViewHolder) {
            groupViewHolder = (GroupViewHolder) seslHolder;
            // A null or empty title hides the header view with GONE.
            if (TextUtils.isEmpty(item.title)) {
                groupViewHolder.headerText.setVisibility(View.GONE);
            } else {
                groupViewHolder.headerText.setVisibility(View.VISIBLE);
                groupViewHolder.headerText.setText(item.title);
            }
        } else if (seslHolder instanceof PlainTextViewHolder) {
            PlainTextViewHolder plainTextViewHolder = (PlainTextViewHolder) seslHolder;
            String historyArtifact = this.activity.getString(2131820927);
            // The row text is one string resource formatted with a second string resource; the
            // item's own title and subtitle are not used.
            String str = this.activity.getString(2131820990, historyArtifact);
            plainTextViewHolder.plainText.setText(str);
        } else if (seslHolder instanceof BannerViewHolder) {
            BannerViewHolder bannerViewHolder = (BannerViewHolder) seslHolder;
            bannerViewHolder.bannerText.setVisibility(View.VISIBLE);

            String historyArtifact = this.activity.getString(2131820927);
            String str = String.format(this.activity.getString(2131820700), historyArtifact);
            bannerViewHolder.bannerText.setText(str);
            bannerViewHolder.bannerIcon.setVisibility(View.VISIBLE);

            bannerViewHolder.bannerContainer.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick() {
                    AppUpdateChecker.openGalaxyAppsDetail(activity);
                }
            });
            bannerViewHolder.bannerIcon.findViewById(R.id.banner_icon);
            bannerViewHolder.bannerIcon.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick() {
                    // Before the item's ClickListener runs, the value stored under
                    // app.update.latest.version (131605000 when none is stored) is passed to
                    // Registry.putInt with the dismissed-version key. The listener therefore runs
                    // after that write.
                    Registry.putInt(Registry.prefs.getInt("app.update.latest.version", 131605000), "setting.banner.appupdate.dismissed_update_version");
                    item.clickListener.onItemClick(item);
                }
            });
        } else if (seslHolder instanceof PopUpViewHolder) {
            PopUpViewHolder popUpViewHolder = (PopUpViewHolder) seslHolder;
            // For pop-up rows only the pop_text view gets a click listener. The item needs a
            // non-null clickListener by the time that view is tapped.
            popUpViewHolder.popUpText.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick() {
                    item.clickListener.onItemClick(item);
                }
            });
        } else {
            // The view type is read again because ItemViewHolder serves plain, switch, icon and
            // badge rows alike. Holder fields whose id is missing from the inflated layout are
            // null, so each case may use only the fields its layout provides.
            int itemType = this.getItemViewType(position);
            ItemViewHolder itemViewHolder = (ItemViewHolder) seslHolder;
            switch (itemType) {
                case ViewType.ITEM_VIEW:
                    itemViewHolder.detailText.setText(item.title);
                    itemViewHolder.summaryText.setText(item.subtitle);
                    // Plain item rows always hide the badge; only ITEM_BADGE_VIEW shows it, and
                    // only when badgeVisible is set.
                    itemViewHolder.badgeView.setVisibility(View.GONE);
                    // A null or empty subtitle collapses the summary line with GONE instead of
                    // leaving an empty gap.
                    if (!TextUtils.isEmpty(item.subtitle)) {
                        itemViewHolder.summaryText.setText(item.subtitle);
                        itemViewHolder.summaryText.setVisibility(View.VISIBLE);
                    } else {
                        itemViewHolder.summaryText.setVisibility(View.GONE);
                    }
                    break;
                case ViewType.ITEM_SWITCH_VIEW:
                    // The checked state comes from the SETTING_FINGERPRINT preference (false when
                    // unset), not from the item, so every switch row shows that one flag.
                    boolean isFingerprintChecked = Registry.prefs.getBoolean("SETTING_FINGERPRINT", false);
                    itemViewHolder.switchView.setChecked(isFingerprintChecked);
                    // The bound switch is stored back on the item so that code holding the
                    // SettingsItem can reach the widget. With recycling, it points at whichever
                    // holder bound the item last.
                    item.switchButton = itemViewHolder.switchView;
                    // The listener is attached after setChecked, so restoring the state above does
                    // not call this item's listener.
                    if (item.checkedChangeListener != null) {
                        item.switchButton.setOnCheckedChangeListener(item.checkedChangeListener);
                    }
                    itemViewHolder.titleText.setText(item.title);
                    break;
                case ViewType.ITEM_ICON_ONLY_VIEW:
                    itemViewHolder.iconText.setText(item.title);
                    break;
                case ViewType.ITEM_BADGE_VIEW:
                    itemViewHolder.detailText.setText(item.title);
                    itemViewHolder.summaryText.setText(item.subtitle);
                    itemViewHolder.badgeView.setVisibility(item.badgeVisible ? View.VISIBLE : View.GONE);
                    if (!TextUtils.isEmpty(item.subtitle)) {
                        itemViewHolder.summaryText.setText(item.subtitle);
                        itemViewHolder.summaryText.setVisibility(View.VISIBLE);
                    } else {
                        itemViewHolder.summaryText.setVisibility(View.GONE);
                    }
                    break;
            }

            // Every item row, whatever its kind, forwards a tap on the whole row to
            // item.clickListener, which must be non-null by then.
            itemViewHolder.itemView.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick() {
                    item.clickListener.onItemClick(item);
                }
            });

            // Corner mode bits: 3 rounds the top corners, 12 the bottom ones.
            int prev = this.getDecorationType(position - 1);
            next = this.getDecorationType(position + 1);
            // Reaching this branch means the row before is also an item row: position 0 is
            // excluded, so prev is 0. The row keeps square top corners. It gets 12 when it ends
            // the run, either at the list end or before a breaking row, and ROUNDED_CORNER_NONE in
            // the middle. Example with Group, A, B, C, Group: B has item rows on both sides and
            // gets NONE, and C has an item before and a group after and gets 12.
            if (prev != 1 && position != 0) {
                if (position == this.items.size() - 1 || next == 1) {
                    seslHolder.cornerMode = 12;
                    return;
                }

                seslHolder.cornerMode = SeslRoundedCorner.ROUNDED_CORNER_NONE;
                return;
            }

            // Here the row starts a run, either at position 0 or after a breaking row. With an
            // item row after it, the row gets the top mode 3, as A does in the example above. A
            // row with no item neighbour on either side gets ROUNDED_CORNER_ALL; examples are a
            // lone item between two groups or the only row of a one-item list.
            if (next != 1 && position != this.items.size() - 1) {
                seslHolder.cornerMode = 3;
                return;
            }

            seslHolder.cornerMode = SeslRoundedCorner.ROUNDED_CORNER_ALL;
        }
    }

    /**
     * Draws a divider line under item rows inside a run. The loop bound is one less than the child
     * count, so the last attached child never gets a divider. Rows of the four breaking types are
     * skipped, and so are rows ending a run (cornerMode 12).
     */
    public static class ItemDividerDecoration extends RecyclerView.ItemDecoration {
        public final Drawable dividerDrawable;

        /**
         * Horizontal insets in pixels, added to the parent's padding. They stay 0 unless assigned,
         * since the constructor does not set them.
         */
        public int startInset;
        public int endInset;

        public ItemDividerDecoration(CWBaseActivity activity) {
            this.dividerDrawable = activity.getResources().getDrawable(2131230840, activity.getTheme());
        }

        @Override
        public final void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
            super.onDrawOver(canvas, parent, state);

            // Example: with width 1080, padding 24 on each side and insets of 16, the divider
            // spans x from 40 to 1040.
            int left = parent.getPaddingStart() + this.startInset;
            int right = parent.getWidth() - (parent.getPaddingEnd() + this.endInset);

            for (int i = 0, childCount = parent.getChildCount() - 1; i < childCount; ++i) {
                View child = parent.getChildAt(i);
                SeslViewHolder holder = (SeslViewHolder) parent.getChildViewHolder(child);

                // A missing holder ends the whole pass, so no child after it gets a divider
                // either.
                if (holder == null) {
                    return;
                }

                if (holder.getItemViewType() != ViewType.GROUP_VIEW && holder.getItemViewType() != ViewType.POPUP_VIEW && holder.getItemViewType() != ViewType.BANNER_ONLY_VIEW && holder.getItemViewType() != ViewType.PLAIN_TEXT_ONLY_VIEW && holder.cornerMode != 12) {
                    RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                    // The divider starts right below the child's bottom margin and is as tall as
                    // the drawable's intrinsic height.
                    int top = child.getBottom() + params.bottomMargin;
                    this.dividerDrawable.setBounds(left, top, right, top + this.dividerDrawable.getIntrinsicHeight());
                    this.dividerDrawable.draw(canvas);
                }
            }

        }
    }

    /**
     * For each attached child, picks a corner mode from the holder's cornerMode and hands the
     * child's bounds to roundedCorner. After all children, it hands the canvas clip bounds to
     * lastRoundedCorner.
     */
    public static class RoundedDecoration extends RecyclerView.ItemDecoration {
        public final SeslRoundedCorner roundedCorner;
        public final SeslRoundedCorner lastRoundedCorner;
        /**
         * Color resolved from the theme attribute in the constructor. It stays 0 when that
         * attribute gives no resource id.
         */
        public int cornerColor;

        public RoundedDecoration(FragmentActivity activity) {
            TypedValue typedValue = new TypedValue();
            activity.getTheme().resolveAttribute(2130969526, typedValue, true);
            if (typedValue.resourceId > 0) {
                this.cornerColor = activity.getResources().getColor(typedValue.resourceId);
            }

            this.roundedCorner = new SeslRoundedCorner(activity);
            this.lastRoundedCorner = new SeslRoundedCorner(activity);
            // Both setup calls receive cornerColor, so the color has to be resolved before these
            // lines; lastRoundedCorner is set up only here and not changed per draw.
            this.lastRoundedCorner.b(SeslRoundedCorner.ROUNDED_CORNER_ALL, this.cornerColor);
            this.lastRoundedCorner.c(SeslRoundedCorner.ROUNDED_CORNER_ALL);
        }

        @Override
        public final void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
            super.onDrawOver(canvas, parent, state);

            // The single roundedCorner instance is reused for every child, so its mode and bounds
            // must be set again on each iteration before drawing.
            for (int i = 0, childCount = parent.getChildCount(); i < childCount; ++i) {
                View child = parent.getChildAt(i);
                SeslViewHolder viewHolder = (SeslViewHolder) parent.getChildViewHolder(child);
                if (viewHolder == null) {
                    return;
                }

                // Modes 3, 12 and ROUNDED_CORNER_ALL are passed through unchanged; any other
                // value, including the default 0, is passed as ROUNDED_CORNER_NONE.
                switch (viewHolder.cornerMode) {
                    case 3:
                        this.roundedCorner.c(3);
                        break;
                    case 12:
                        this.roundedCorner.c(12);
                        break;
                    case SeslRoundedCorner.ROUNDED_CORNER_ALL:
                        this.roundedCorner.c(SeslRoundedCorner.ROUNDED_CORNER_ALL);
                        break;
                    default:
                        this.roundedCorner.c(SeslRoundedCorner.ROUNDED_CORNER_NONE);
                }

                int roundedLeft;
                int roundedTop;
                // The canvas state is saved so the translation below applies to this child only;
                // restoreToCount undoes it before the next child.
                int saveCount = canvas.save();
                // When the child is translated vertically, getX and getY (which include
                // translation) replace the layout position. Their rounded values go into the
                // bounds, and the leftover fraction plus 0.5 goes into a canvas translation.
                // Example: getY of 100.3 gives roundedTop 100 and a vertical shift of 0.8.
                if (child.getTranslationY() != 0.0F) {
                    roundedLeft = Math.round(child.getX());
                    roundedTop = Math.round(child.getY());
                    canvas.translate(child.getX() - (float) roundedLeft + 0.5F, child.getY() - (float) roundedTop + 0.5F);
                } else {
                    roundedLeft = child.getLeft();
                    roundedTop = child.getTop();
                }

                int roundedRight = roundedLeft + child.getWidth();
                int roundedBottom = roundedTop + child.getHeight();
                // The bounds must be written into roundedCorner.k before roundedCorner.a is called
                // with the canvas.
                this.roundedCorner.k.set(roundedLeft, roundedTop, roundedRight, roundedBottom);
                this.roundedCorner.a(canvas);
                canvas.restoreToCount(saveCount);
            }

            // This runs once per pass, after every child has been handled.
            canvas.getClipBounds(this.lastRoundedCorner.k);
            this.lastRoundedCorner.a(canvas);
        }
    }

    /**
     * plainText is assigned in onCreateViewHolder, not in this constructor.
     */
    public static class PlainTextViewHolder extends SeslViewHolder {
        public TextView plainText;

        public PlainTextViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * As an ItemViewHolder, its constructor also runs every item lookup; popUpText is assigned in
     * onCreateViewHolder.
     */
    public static class PopUpViewHolder extends ItemViewHolder {
        public TextView popUpText;

        public PopUpViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public static class BannerViewHolder extends SeslViewHolder {
        public ImageView bannerIcon;
        public TextView bannerText;
        public LinearLayout bannerContainer;

        public BannerViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Used for plain, switch, icon, badge and pop-up layouts. Every id is looked up in each
     * layout, and any id absent from the inflated layout leaves its field null.
     */
    public static class ItemViewHolder extends SeslViewHolder {
        public final TextView iconText;
        public final TextView titleText;
        public final TextView detailText;
        public final TextView summaryText;
        public final CompoundButton switchView;
        public final TextView badgeView;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            this.headerText = itemView.findViewById(R.id.text);
            this.titleText = itemView.findViewById(R.id.text2);
            this.detailText = itemView.findViewById(R.id.text1);
            this.summaryText = itemView.findViewById(R.id.text_summary);
            this.switchView = itemView.findViewById(R.id.switch_widget);
            this.badgeView = itemView.findViewById(R.id.text_badge);
            this.iconText = itemView.findViewById(R.id.full_text);
        }
    }

    /**
     * headerText for group rows is assigned in onCreateViewHolder, not here.
     */
    public static class GroupViewHolder extends SeslViewHolder {
        public GroupViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public static class GroupDividerViewHolder extends SeslViewHolder {
        protected GroupDividerViewHolder() {
            super(null);
        }
    }

    /**
     * cornerMode is set by onCreateViewHolder for header, banner and pop-up rows and by
     * onBindViewHolder for item rows, and both decorations read it. It is 0 until one of them
     * writes it.
     */
    public static class SeslViewHolder extends RecyclerView.ViewHolder {
        public TextView headerText;
        public int cornerMode = 0;

        public SeslViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Values returned by getItemViewType and used as RecyclerView view types. They must stay
     * distinct, because onCreateViewHolder, getDecorationType and both decorations branch on them.
     */
    public interface ViewType {
        int GROUP_VIEW = 1;
        int ITEM_VIEW = 3;
        int ITEM_SWITCH_VIEW = 2;
        int ITEM_BADGE_VIEW = 4;
        int ITEM_ICON_ONLY_VIEW = 7;
        int BANNER_ONLY_VIEW = 5;
        int POPUP_VIEW = 6;
        int PLAIN_TEXT_ONLY_VIEW = 8;
    }
}
