/*
 * Handles three click actions for the setup-complete fragment, chosen by caseIndex: finishing
 * setup, opening CWHowToUseActivity, and starting the intent built by the fragment's
 * createStoreIntent. Only the first action checks whether the fragment is attached.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.samsung.android.coldwalletservice.common.analytics.SamsungAnalyticsLog;
import com.samsung.android.coldwalletservice.ui.CWHomeSetupCompleteFragment;
import com.samsung.android.coldwalletservice.ui.CWHowToUseActivity;

public final class SetupCompleteClickListener implements View.OnClickListener {

    public final int caseIndex;
    public final CWHomeSetupCompleteFragment fragment;

    public SetupCompleteClickListener(CWHomeSetupCompleteFragment fragment, int caseIndex) {
        this.caseIndex = caseIndex;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        switch (caseIndex) {
            case 0: {
                CWHomeSetupCompleteFragment fragment = this.fragment;
                SamsungAnalyticsLog.sendPageEvent("BK008", "BK0016");
                // The analytics event is sent first; after that, nothing else happens if the
                // fragment has no activity.
                if (fragment.getActivity() != null) {
                    Intent intent = fragment.activity.getIntent();
                    // With no intent, or when key_enter_from is com.android.settings, the activity
                    // sets RESULT_OK (-1) and calls finishActivity. Otherwise finishAffinity
                    // finishes this activity and the activities below it in the task that share
                    // its affinity.
                    if (intent == null || "com.android.settings".equals(intent.getStringExtra("key_enter_from"))) {
                        fragment.activity.setResult(-1);
                        fragment.activity.finishActivity();
                    } else {
                        fragment.activity.finishAffinity();
                    }
                }
                break;
            }
            case 1: {
                CWHomeSetupCompleteFragment fragment2 = this.fragment;
                SamsungAnalyticsLog.sendScreenView("BK0056");
                fragment2.startActivity(new Intent(fragment2.activity, CWHowToUseActivity.class));
                break;
            }
            default: {
                CWHomeSetupCompleteFragment fragment3 = this.fragment;
                // Uses the intent from createStoreIntent; unlike indices 0 and 1, this index logs
                // no analytics event.
                fragment3.startActivity(fragment3.createStoreIntent());
                break;
            }
        }
    }

}
