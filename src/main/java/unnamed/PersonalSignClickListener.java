/*
 * Handles clicks for the personal-sign activity with two actions chosen by the type code. Code 0
 * sends message 200016 for the activity's pending request to the state machine singleton, and any
 * other code acts as a back press. Each logs its own page event under the activity's screenId3.
 */
package unnamed;

import android.view.View;

import com.samsung.android.coldwalletservice.common.analytics.SamsungAnalyticsLog;
import com.samsung.android.coldwalletservice.sm.CWStateMachine;
import com.samsung.android.coldwalletservice.ui.CWPersonalSignActivity;

public final class PersonalSignClickListener implements View.OnClickListener {

    public final int type;

    public final CWPersonalSignActivity activity;

    public PersonalSignClickListener(CWPersonalSignActivity cWPersonalSignActivity, int i) {
        this.type = i;
        this.activity = cWPersonalSignActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        CWPersonalSignActivity cWPersonalSignActivity = this.activity;
        switch (this.type) {
            case 0:
                // The message goes out before the event is logged, so a failure in logging cannot
                // stop the request from being sent.
                CWStateMachine.getInstance().sendMessageWithData(cWPersonalSignActivity.pendingRequestId, 200016, null);
                SamsungAnalyticsLog.sendPageEvent(cWPersonalSignActivity.screenId3, "BK0055");
                return;
            default:
                SamsungAnalyticsLog.sendPageEvent(cWPersonalSignActivity.screenId3, "BK0054");
                cWPersonalSignActivity.onBackPressed();
                return;
        }
    }
}
