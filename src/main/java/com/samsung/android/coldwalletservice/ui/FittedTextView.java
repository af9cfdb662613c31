/*
 * A TextView that, after normal measuring, narrows its measured width to its widest laid-out line
 * plus compound padding and keeps the measured height; with no layout yet the standard measurement
 * stands.
 */
package com.samsung.android.coldwalletservice.ui;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;
import android.widget.TextView;

public class FittedTextView extends TextView {
    @Override
    public final void onMeasure(int i, int i2) {
        super.onMeasure(i, i2);
        Layout layout = getLayout();
        if (layout != null) {
            int lineCount = layout.getLineCount();
            float f = 0.0f;
            // Width of the widest line, so the view wraps its text tightly.
            for (int i3 = 0; i3 < lineCount; i3++) {
                if (layout.getLineWidth(i3) > f) {
                    f = layout.getLineWidth(i3);
                }
            }
            setMeasuredDimension(getCompoundPaddingLeft() + ((int) Math.ceil(f)) + getCompoundPaddingRight(), getMeasuredHeight());
        }
    }

    protected FittedTextView() {
        super(null);
    }

    public FittedTextView(Context context) {
        super(context);
    }

    public FittedTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
