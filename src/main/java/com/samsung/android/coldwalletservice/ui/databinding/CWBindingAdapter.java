/*
 * Android helpers for views: one underlines a TextView's whole text, the other walks a view tree
 * and caps each TextView's text size and line spacing so the system font scale never enlarges them
 * past a given limit. The weak set of already handled views is shared by every call.
 */
package com.samsung.android.coldwalletservice.ui.databinding;

import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class CWBindingAdapter {
    /**
     * Weak keys let views that are no longer referenced elsewhere drop out of the set without any
     * removal here.
     */
    private static final Set<View> sScaledViews = Collections.newSetFromMap(new WeakHashMap<View, Boolean>());

    public static void underlineText(TextView item) {
        // Rebuilding from toString() keeps only the plain characters, so any earlier spans are
        // lost before the underline is applied from 0 to the end.
        SpannableString text = new SpannableString(item.getText().toString());
        text.setSpan(new UnderlineSpan(), 0, text.length(), 0);
        item.setText(text);
    }

    public static void applyFontScale(View view, final float limitFontScale) {
        if (view instanceof TextView) {
            // Scaled views are remembered in a weak set so each TextView is scaled only once
            if (!sScaledViews.contains(view)) {
                sScaledViews.add(view);
                TextView item = (TextView) view;
                float fontScale = item.getContext().getResources().getConfiguration().fontScale;

                // Dividing pixels by scaledDensity recovers the sp size, and setting that times
                // the limit in dip units caps the scale: 16sp text at fontScale 1.3 with limit 1.2
                // becomes 19.2dp instead of 20.8dp.
                float textSize =
                        item.getTextSize() / item.getContext().getResources().getDisplayMetrics().scaledDensity;
                float lineSpace =
                        item.getLineSpacingExtra() / item.getContext().getResources().getDisplayMetrics().scaledDensity;

                // A view at or below the limit is left unchanged but is already in the set, so a
                // later call with a lower limit skips it.
                if (fontScale > limitFontScale) {
                    item.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize * limitFontScale);
                    item.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, lineSpace * limitFontScale,
                            item.getContext().getResources().getDisplayMetrics()), 1);
                }
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;

            int count = group.getChildCount();
            for (int ii = 0; ii < count; ii++) {
                View childView = group.getChildAt(ii);

                // Recursion reaches nested groups at any depth; views that are neither TextView
                // nor ViewGroup are ignored.
                applyFontScale(childView, limitFontScale);
            }
        }
    }
}
