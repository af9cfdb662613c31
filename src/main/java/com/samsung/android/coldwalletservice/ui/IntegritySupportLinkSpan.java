/*
 * A clickable link inside the -9 integrity dialog's message. On tap it logs a page event under its
 * screen id, opens the support page, dismisses that dialog, moves the task to the back and
 * finishes every activity in it.
 */
package com.samsung.android.coldwalletservice.ui;

import android.text.style.ClickableSpan;
import android.view.View;

import com.samsung.android.coldwalletservice.common.ContextHolder;
import com.samsung.android.coldwalletservice.common.analytics.SamsungAnalyticsLog;

class IntegritySupportLinkSpan extends ClickableSpan {
    public final CWBaseActivity activity;
    public final String userData;

    public IntegritySupportLinkSpan(CWBaseActivity activity, String str) {
        this.activity = activity;
        this.userData = str;
    }

    @Override
    public final void onClick(View view) {
        SamsungAnalyticsLog.sendPageEvent(this.userData, "BK0035");
        SamsungCustomerSupport.openSupportPage(ContextHolder.context, SamsungCustomerSupport.MuseTargetType.AskQuestions);
        this.activity.integrityDialog.dismiss();
        this.activity.moveTaskToBack(true);
        this.activity.finishAffinity();
    }
}
