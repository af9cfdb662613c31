/*
 * Routes taps from about-screen controls to one of four actions on a shared fragment, picked by
 * the kind given at construction. Kind 0 counts taps in the fragment's pendingState. On the tenth
 * tap it either turns developer mode off or starts a dialog or a state-machine request. Other
 * kinds log an analytics event and open another screen or the update checker.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.samsung.android.coldwalletservice.appupdate.galaxyapps.AppUpdateChecker;
import com.samsung.android.coldwalletservice.auth.FingerprintController;
import com.samsung.android.coldwalletservice.common.CWFeature;
import com.samsung.android.coldwalletservice.common.Registry;
import com.samsung.android.coldwalletservice.common.analytics.SamsungAnalyticsLog;
import com.samsung.android.coldwalletservice.common.util.NetworkUtil;
import com.samsung.android.coldwalletservice.ui.CWAboutFragment;
import com.samsung.android.coldwalletservice.ui.CWGeneralTermActivity;
import com.samsung.android.coldwalletservice.ui.CWOpenSourceActivity;

public final class AboutClickListener implements View.OnClickListener {
  public final CWAboutFragment fragment;
  public final int kind;

  public AboutClickListener(CWAboutFragment fragment, int kind) {
    this.kind = kind;
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View v) {
    //noinspection SwitchIntDef
    switch (this.kind) {
      case 0:
        CWAboutFragment frag = this.fragment;
        frag.pendingState++;

        // Example: taps one to nine only raise the count; the tenth reaches 10, runs the branch
        // below and resets to 0, so the next action needs ten fresh taps.
        if (frag.pendingState >= 10) {
          if (Registry.prefs.getBoolean("DEVELOPER_MODE", false)) {
            Registry.putBoolean("DEVELOPER_MODE", false);
            frag.updateVersionInfo();
          } else {
            if (CWFeature.isKorea) {
              frag.activity.showTncDialog("BK016", "10", false);
            } else {
              // Without an enrolled and enabled fingerprint the request uses 8 instead of 1;
              // either way the returned id is kept on the fragment.
              if (FingerprintController.hasFingerprintEnrolledAndEnabled()) {
                frag.requestId = frag.requestStateMachine(1);
              } else {
                frag.requestId = frag.requestStateMachine(8);
              }

              frag.activity.progressEnabled = true;
            }
          }

          frag.pendingState = 0;
        }
        break;
      case 1:
        frag = this.fragment;
        SamsungAnalyticsLog.sendFragmentEvent(frag, "BK0044");
        AppUpdateChecker.openGalaxyAppsDetail(frag.context);
        break;
      case 2:
        frag = this.fragment;
        // The terms screen opens and its event is logged only when this network check returns
        // true.
        if (NetworkUtil.showNetworkErrorPopup(frag.getActivity(), null)) {
          Intent i = new Intent(frag.context, CWGeneralTermActivity.class);
          frag.startActivity(i);
          SamsungAnalyticsLog.sendFragmentEvent(frag, "BK0045");
        }
        break;
      default:
        frag = this.fragment;
        SamsungAnalyticsLog.sendFragmentEvent(frag, "BK0046");
        frag.startActivity(new Intent(frag.context, CWOpenSourceActivity.class));
        break;
    }
  }
}
