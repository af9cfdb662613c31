/*
 * Posted by dismissProgressDelayed, it shares progressCount and progressDialog with
 * CWBaseActivity.showProgress.
 */
package com.samsung.android.coldwalletservice.ui;

import com.samsung.android.coldwalletservice.utils.Log;

/** Counts down one pending progress request and dismisses the progress dialog when none are left. */
class ProgressDismissTask implements Runnable {
    public final CWBaseActivity activity;

    public ProgressDismissTask(CWBaseActivity activity, int delay) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        String tag = this.activity.logTag;
        int count = this.activity.progressCount;
        // A count of 0 means nothing is pending, so the count never goes below zero.
        if (count == 0) {
            return;
        }
        // For example, 2 becomes 1 and the dialog stays, while 1 becomes 0 and the dialog is
        // dismissed.
        if ((this.activity.progressCount = count - 1) > 0) {
            return;
        }
        if (this.activity.progressDialog != null) {
            if (!this.activity.isFinishing() && !this.activity.isDestroyed()) {
                this.activity.setSystemBarsVisible(true);
                this.activity.progressDialog.dismiss();
                this.activity.progressDialog = null;
                return;
            }
            // The count is already 0 here; onDestroy dismisses the dialog instead.
            Log.warn(this.activity.logTag, "dismissProgress() activity is finishing or destroyed");
        }
    }
}
