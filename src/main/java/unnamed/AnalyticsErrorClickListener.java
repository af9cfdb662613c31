/*
 * Logs an analytics event when an error dialog button is pressed, then dismisses the dialog and
 * has the activity release its resources. The constructor captures the activity, a bundle holding
 * the internal error code and error state, and an optional screen name. onClick reads the bundle
 * only at click time, so the event carries the bundle's contents as they are then, not as they
 * were at construction.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.BaseBundle;
import android.os.Bundle;

import com.samsung.android.coldwalletservice.common.analytics.SamsungAnalyticsLog;
import com.samsung.android.coldwalletservice.ui.CWBaseActivity;

import java.util.HashMap;

public final class AnalyticsErrorClickListener implements DialogInterface.OnClickListener {
    public final CWBaseActivity activity;
    public final Bundle extras;
    public final String screenName;

    public AnalyticsErrorClickListener(CWBaseActivity cWBaseActivity, Bundle bundle, String string) {
        super();
        this.activity = cWBaseActivity;
        this.extras = bundle;
        this.screenName = string;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        CWBaseActivity activity = this.activity;
        HashMap eventData = new HashMap<String, String>();
        BaseBundle extras = this.extras;
        // An absent key makes getInt return 0, so the event then reports the code "0".
        int errorCode = extras.getInt("sm_internal_error_code");
        String errorState = extras.getString("error_state");
        eventData.put("error_code", String.valueOf(errorCode));
        // String.valueOf turns a missing state into the text "null" instead of throwing.
        eventData.put("error_state", String.valueOf(errorState));
        // A null screen name falls back to the fixed default event identifier.
        String event = this.screenName != null ? this.screenName : "BK012";
        SamsungAnalyticsLog.buildAndSendEvent(event, "BK0050", (long) -1, eventData);
        dialogInterface.dismiss();
        // Resources are released only after the dialog has been dismissed.
        activity.onReleaseResources();
    }
}
