/*
 * Builds and fills the rows of a transaction confirmation view. populateTxComponents resets the
 * holder, hiding the amount text, both buttons and the detail message and emptying both row
 * containers. It then inflates a row for each component that has one and tags that row with its
 * titleResId. updateItemText later finds a row by that tag anywhere under the holder, writes the
 * value and re-measures the holder at screen size to decide whether to show an extra icon, so rows
 * must exist before values are set.
 */
package com.samsung.android.coldwalletservice.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.samsung.android.bctui.BcTuiScreenUtil;
import com.samsung.android.coldwalletservice.common.ContextHolder;
import com.samsung.android.coldwalletservice.utils.Log;

import java.util.ArrayList;
import java.util.Iterator;

public class CommonLayoutUpdater {
    /**
     * Returns the child with id 2131297014 of the view tagged with Integer 2131821112, or null
     * when no view has that tag; tags are compared with equals, so a row tagged with that
     * titleResId matches.
     */
    public static View findDetailView(View view) {
        View detailView = view.findViewWithTag(2131821112);
        if (detailView == null) {
            return null;
        }
        return detailView.findViewById(2131297014);
    }

    /**
     * The view must be a TextView. Spaces become non-breaking spaces so the text does not wrap,
     * and measure(0, 0) gives UNSPECIFIED specs, so the result is the one-line width in pixels;
     * null or empty text returns 0 and keeps the old text.
     */
    public static int setTextAndMeasureWidth(View dummyItem, String text) {
        if (TextUtils.isEmpty(text)) {
            Log.debug("CommonLayoutUpdater", "value is empty. return");
            return 0;
        }
        ((TextView) dummyItem).setText(text.replace(' ', '\u00a0'));
        dummyItem.measure(0, 0);
        return dummyItem.getMeasuredWidth();
    }

    public static void populateTxComponents(View confirmTxViewHolder, ArrayList<CWTxComponentInfo> components) {
        View view;
        LinearLayout viewRoot = (LinearLayout) confirmTxViewHolder.findViewById(2131296951);
        LinearLayout sliceLayout = (LinearLayout) confirmTxViewHolder.findViewById(2131296953);
        TextView title = (TextView) confirmTxViewHolder.findViewById(2131296975);
        title.setText(2131821133);
        TextView txAmount = (TextView) confirmTxViewHolder.findViewById(2131296974);
        // 8 is View.GONE and 0 is View.VISIBLE; ordinal 5 can show the amount again, and ordinal
        // 18 shows the buttons and the detail message.
        txAmount.setVisibility(8);
        Button button = (Button) confirmTxViewHolder.findViewById(2131296422);
        button.setVisibility(8);
        Button button2 = (Button) confirmTxViewHolder.findViewById(2131296421);
        button2.setVisibility(8);
        TextView detailMessage = (TextView) confirmTxViewHolder.findViewById(2131296728);
        detailMessage.setVisibility(8);
        // Emptying both containers lets repeated calls rebuild the rows without duplicates.
        viewRoot.removeAllViews();
        sliceLayout.removeAllViews();
        sliceLayout.setVisibility(8);
        View view2 = null;

        Iterator it = components.iterator();
        while (it.hasNext()) {
            CWTxComponentInfo component = (CWTxComponentInfo) it.next();
            view2 = null;
            ViewGroup root = component.isSlice ? sliceLayout : viewRoot;
            // cases follow the declaration order of CWTxComponentInfo.ComponentType
            switch (component.type.ordinal()) {
                case 0:
                    view2 = LayoutInflater.from(confirmTxViewHolder.getContext()).inflate(2131493063, null);
                    break;
                case 1:
                    view2 = LayoutInflater.from(confirmTxViewHolder.getContext()).inflate(2131493063, null);
                    // Same layout as ordinal 0 with the name hidden; the name view is still found
                    // below, so the row is still tagged and can take a value.
                    view2.findViewById(2131296939).setVisibility(8);
                    break;
                case 2:
                    view2 = LayoutInflater.from(confirmTxViewHolder.getContext()).inflate(2131493076, null);
                    break;
                case 3:
                case 7:
                    view2 = LayoutInflater.from(confirmTxViewHolder.getContext()).inflate(2131493072, null);
                    break;
                case 4:
                    view2 = LayoutInflater.from(confirmTxViewHolder.getContext()).inflate(2131493064, null);
                    break;
                case 5:
                    // Adds no row: titleResId becomes the amount text, and valueResId, when set,
                    // is read as a colour resource, whereas inflated rows read it as a dimension.
                    if (component.titleResId != -1) {
                        txAmount.setVisibility(0);
                        if (component.valueResId != -1) {
                            txAmount.setTextColor(ContextCompat.getColor(confirmTxViewHolder.getContext(), component.valueResId));
                        }
                        ((TextView) confirmTxViewHolder.findViewById(2131296974)).setText(component.titleResId);
                    }
                    continue;
                case 6:
                    view2 = LayoutInflater.from(confirmTxViewHolder.getContext()).inflate(2131493065, null);
                    break;
                case 8:
                    view2 = LayoutInflater.from(confirmTxViewHolder.getContext()).inflate(2131493074, null);
                    break;
                case 9:
                    view2 = LayoutInflater.from(confirmTxViewHolder.getContext()).inflate(2131493073, null);
                    break;
                case 10:
                case 11:
                    view2 = LayoutInflater.from(confirmTxViewHolder.getContext()).inflate(2131493069, null);
                    break;
                case 12:
                    view2 = LayoutInflater.from(confirmTxViewHolder.getContext()).inflate(2131493075, null);
                    break;
                case 13:
                    // With titleResId -1 the break leaves view2 null, so no row is added either
                    // way.
                    if (component.titleResId != -1) {
                        title.setText(component.titleResId);
                        continue;
                    }
                    break;
                case 14:
                    view2 = LayoutInflater.from(confirmTxViewHolder.getContext()).inflate(2131493066, null);
                    break;
                case 15:
                    view2 = LayoutInflater.from(confirmTxViewHolder.getContext()).inflate(2131493070, null);
                    break;
                case 16:
                    view2 = LayoutInflater.from(confirmTxViewHolder.getContext()).inflate(2131493071, null);
                    break;
                case 17:
                    view2 = LayoutInflater.from(confirmTxViewHolder.getContext()).inflate(2131493068, null);
                    break;
                case 18:
                    button.setVisibility(0);
                    button2.setVisibility(0);
                    detailMessage.setVisibility(0);
                    view2 = null;
                    break;
                default:
                    break;
            }
            if (view2 != null) {
                view = view2;
                if (component.valueResId != -1) {
                    Context context = confirmTxViewHolder.getContext();
                    // valueResId is a dimension resource for the bottom padding, e.g. 16dp on a
                    // density 3.0 screen gives 48 pixels.
                    view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), context.getResources().getDimensionPixelSize(component.valueResId));
                }
                TextView name = (TextView) view.findViewById(2131296939);
                if (name != null) {
                    if (!TextUtils.isEmpty(component.text)) {
                        name.setText(component.text);
                    } else {
                        name.setText(component.titleResId);
                    }
                    // The tag is titleResId even when text was displayed, so later updates
                    // must look rows up by the resource id, not the text.
                    view.setTag(Integer.valueOf(component.titleResId));
                }
                // The row is attached before the value is written because updateItemText searches
                // the holder for the tag; a row without a name view was never tagged and so never
                // gets a value.
                root.addView(view);
                if (component.value != null) {
                    updateItemText(confirmTxViewHolder, component.titleResId, component.value, null);
                }
            }
        }
        // A container with no rows stays hidden.
        viewRoot.setVisibility(viewRoot.getChildCount() > 0 ? 0 : 8);
        sliceLayout.setVisibility(sliceLayout.getChildCount() > 0 ? 0 : 8);
        confirmTxViewHolder.invalidate();
    }

    /**
     * Same as updateItemText with no popup text, so the popup view keeps whatever text it had.
     */
    public static void setItemValue(View confirmTxViewHolder, Integer label, String value) {
        updateItemText(confirmTxViewHolder, label, value, null);
    }

    /**
     * When several rows share a label, the first one findViewWithTag meets gets the value; a
     * missing row is only logged, so callers may set labels the current component list never made.
     */
    public static void updateItemText(View confirmTxViewHolder, Integer label, String value, String popupText) {
        View view = confirmTxViewHolder;
        View findViewWithTag = view.findViewWithTag(label);
        if (findViewWithTag == null) {
            Log.warn("CommonLayoutUpdater", "cannot find viewWithTag. return.");
            return;
        }
        int bodyWidth = BcTuiScreenUtil.getScreenWidth(ContextHolder.context);
        int bodyHeight = BcTuiScreenUtil.getScreenHeight(ContextHolder.context);
        View view2 = findViewWithTag;
        // The value width is measured before the zero check and kept for the fit test below.
        int valueWidth = setTextAndMeasureWidth(findViewWithTag.findViewById(2131297014), value);
        // a zero amount row is hidden
        if (label.intValue() == 2131821069 && value.startsWith("0.0 ")) {
            view2.setVisibility(8);
            return;
        }
        setTextAndMeasureWidth(findViewWithTag.findViewById(2131297015), popupText);
        // 1073741824 is MeasureSpec.EXACTLY; measuring the holder at full screen size updates the
        // row's measured width for the test below.
        confirmTxViewHolder.measure(View.MeasureSpec.makeMeasureSpec(bodyWidth, 1073741824), View.MeasureSpec.makeMeasureSpec(bodyHeight, 1073741824));
        // for these labels an extra icon is shown when name and value do not fit in the row
        if (label.intValue() == 2131821078 || label.intValue() == 2131821079 || label.intValue() == 2131821069 || label.intValue() == 2131821112 || label.intValue() == 2131821131 || label.intValue() == 2131821080 || label.intValue() == 2131820698 || label.intValue() == 2131821106 || label.intValue() == 2131821107 || label.intValue() == 2131821083) {
            TextView nameText = (TextView) findViewWithTag.findViewById(2131296939);
            nameText.measure(0, 0);
            int sideMargin = confirmTxViewHolder.getContext().getResources().getDimensionPixelSize(2131166778);
            // Example: a 1000-pixel row with a 40-pixel margin leaves 1000 - 100 = 900, and a
            // 300-pixel name plus a 650-pixel value make 950, so the icon shows; nothing here
            // hides it again if a later value fits.
            if (nameText.getMeasuredWidth() + valueWidth > findViewWithTag.getMeasuredWidth() - sideMargin * 2.5) {
                View arrow = findViewWithTag.findViewById(2131296690);
                if (arrow != null) {
                    arrow.setVisibility(0);
                }
            }
        }
    }
}
