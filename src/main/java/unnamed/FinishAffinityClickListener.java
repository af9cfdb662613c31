/*
 * On a dialog button click, logs an analytics event under the given tag and dismisses the dialog.
 * When asked, it also finishes the activity together with the activities below it in its task that
 * share its affinity. Both mode branches do the same steps in the same order.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import com.samsung.android.coldwalletservice.common.analytics.SamsungAnalyticsLog;
import com.samsung.android.coldwalletservice.ui.CWBaseActivity;

public final class FinishAffinityClickListener implements DialogInterface.OnClickListener {

    public final Activity activity;
    /**
     * When false, the click only logs and dismisses, and the activity keeps running.
     */
    public final boolean finishApp;
    public final int mode;
    public final String tag;

    /**
     * The mode argument comes first here although it is stored alongside the others. The button
     * index later passed to onClick is never read.
     */
    public FinishAffinityClickListener(int i, CWBaseActivity cWBaseActivity, String str, boolean z) {
        this.mode = i;
        this.tag = str;
        this.finishApp = z;
        this.activity = cWBaseActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.mode) {
            case 0:
                SamsungAnalyticsLog.sendEvent(this.tag, "BK0049");
                dialogInterface.dismiss();
                if (this.finishApp) {
                    this.activity.finishAffinity();
                    return;
                }
                return;
            default:
                SamsungAnalyticsLog.sendEvent(this.tag, "BK0049");
                dialogInterface.dismiss();
                if (this.finishApp) {
                    this.activity.finishAffinity();
                    return;
                }
                return;
        }
    }
}
