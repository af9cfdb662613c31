/*
 * Recovery phrase backup page inside CWSetupActivity, which must host it because of the casts.
 * Continue and back both send user response 200002 and pop the fragment. When the screen turns off
 * during pause while a state machine operation is pending, it sends 100003.
 */
package com.samsung.android.coldwalletservice.ui;

import android.content.Context;
import android.os.PowerManager;

import com.samsung.android.coldwalletservice.CWApplication;
import com.samsung.android.coldwalletservice.R;
import com.samsung.android.coldwalletservice.common.analytics.SamsungAnalyticsLog;
import com.samsung.android.coldwalletservice.utils.Log;

/**
 * @see CWSetupActivity
 */
public class CWHomeRecoveryPhraseFragment extends CWHomeExplainFragment {
    /**
     * Back does the same as continue: it reports 200002 and pops the fragment, with no analytics
     * event.
     */
    @Override
    public final boolean onBackKey() {
        ((CWSetupActivity) activity).sendUserResponse(200002);
        activity.popFragment();

        return true;
    }

    @Override
    public final String getScreenId() {
        return "BK004";
    }

    @Override
    public final void setupActionBar() {
        super.setupActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.sec_ewallet2_secret_phrase_initialize);
            actionBar.show();
        }
    }

    @Override
    public final void onContinueClicked() {
        SamsungAnalyticsLog.sendPageEvent("BK004", "BK0010");
        ((CWSetupActivity) activity).sendUserResponse(200002);
        activity.popFragment();
    }

    @Override
    public final void configureLayout() {
        // Replaces the base title with the backed-up title, since this runs after the default
        // title is set.
        String add = getString(R.string.sec_ewallet2_phrase_backed_up_title, getString(R.string.sec_ewallet2_app_name_CMS));

        String title = "" + add;
        binding.titleText.setText(title);
        binding.commonBottomLayout.actionButton.setText(getString(R.string.sec_ewallet2_I_backed_up));
    }

    @Override
    public final void onPause() {
        super.onPause();

        Log.d("CWHomeRecoveryPhraseFragment", "cancelProvisioningOnPowerButton");
        Context applicationContext = CWApplication.appContext;
        PowerManager pm = (PowerManager) applicationContext.getSystemService(Context.POWER_SERVICE);
        // isInteractive is false once the screen is off. The cancel response is sent only while an
        // operation is still pending.
        if (!pm.isInteractive() && ((CWSetupActivity) (activity)).stateMachine.getOperation() != null) {
            Log.d("CWHomeRecoveryPhraseFragment", "screen off");
            ((CWSetupActivity) activity).sendUserResponse(100003);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        SamsungAnalyticsLog.sendFragmentScreenView(this);
    }
}
