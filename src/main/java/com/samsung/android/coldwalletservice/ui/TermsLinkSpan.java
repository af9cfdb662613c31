/*
 * A clickable link in the terms dialog that opens the terms screen for its type id. Since
 * updateDrawState skips super, the span adds no link colour or underline of its own, and it needs
 * tncDialog set whenever it is drawn.
 */
package com.samsung.android.coldwalletservice.ui;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

class TermsLinkSpan extends ClickableSpan {
    public final CWBaseActivity activity;
    public final String termsTypeId;

    public TermsLinkSpan(CWBaseActivity activity, String str) {
        this.activity = activity;
        this.termsTypeId = str;
    }

    @Override
    public final void onClick(View view) {
        int defaultValue = CWBaseActivity.DEFAULT_VALUE;
        this.activity.openTermsActivity(this.termsTypeId);
    }

    @Override
    public final void updateDrawState(TextPaint textPaint) {
        ((TextView) this.activity.tncDialog.findViewById(16908299)).invalidate();
    }
}
