/*
 * Dialog button listener that turns a click into one lifecycle step of the stored CWBaseActivity,
 * picked by the kind fixed at construction: leaving and finishing the task, opening the app's
 * update detail page, running an initialization hook or releasing resources. The clicked button
 * index is never read, so each action needs its own instance.
 */
package unnamed;

import android.content.DialogInterface;

import com.samsung.android.coldwalletservice.appupdate.galaxyapps.AppUpdateChecker;
import com.samsung.android.coldwalletservice.ui.CWBaseActivity;

public final class ActivityDialogListener implements DialogInterface.OnClickListener {
    /**
     * Selects the branch in onClick; any value other than 0 to 4 behaves exactly like 5.
     */
    public final int kind;
    public final CWBaseActivity activity;

    public ActivityDialogListener(CWBaseActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        final CWBaseActivity activity = this.activity;
        switch (this.kind) {
            // Moves the task behind others before finishing this activity and those below it with
            // the same affinity.
            case 5: {
                dialogInterface.dismiss();
                activity.moveTaskToBack(true);
                activity.finishAffinity();
                break;
            }
            // The dialog is left showing here; only the update detail page is opened.
            case 4: {
                AppUpdateChecker.openGalaxyAppsDetail(activity);
                break;
            }
            case 3: {
                dialogInterface.dismiss();
                activity.onPostInitialize();
                break;
            }
            // The hook runs before dismissal here and in case 0, the reverse of cases 1, 3 and 5.
            case 2: {
                activity.onReleaseResources();
                dialogInterface.dismiss();
                break;
            }
            case 1: {
                dialogInterface.dismiss();
                activity.finishAffinity();
                break;
            }
            case 0: {
                activity.onInitViews();
                dialogInterface.dismiss();
                break;
            }
            default: {
                dialogInterface.dismiss();
                activity.moveTaskToBack(true);
                activity.finishAffinity();
                break;
            }
        }
    }
}
