/*
 * Listener for the intro screen's network error dialog; retry and cancel both call finishAffinity
 * on CWIntroActivity, so neither one retries anything.
 */
package com.samsung.android.coldwalletservice.ui;

import com.samsung.android.coldwalletservice.common.util.NetworkUtil;

class IntroNetworkErrorListener implements NetworkUtil.NetworkErrorDialogListener {
    public final CWIntroActivity activity;

    public IntroNetworkErrorListener(final CWIntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRetry() {
        this.activity.finishAffinity();
    }

    @Override
    public final void onCancel() {
        this.activity.finishAffinity();
    }
}
