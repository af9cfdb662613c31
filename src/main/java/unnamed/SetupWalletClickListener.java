/*
 * Click handler for a dialog button that starts CWSetupActivity from the fragment's activity. It
 * acts only when NetworkUtil.showNetworkErrorPopup returns true. It then sends an analytics event,
 * builds the intent with a req_code extra, copies key_enter_from from the activity's own intent
 * when there is one, starts the activity for a result and dismisses the dialog. The two branches
 * differ only in event id and req_code: selectorMe 0 sends BK0088 and 1001, and any other value
 * sends BK0089 and 1002.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.samsung.android.coldwalletservice.common.analytics.SamsungAnalyticsLog;
import com.samsung.android.coldwalletservice.common.util.NetworkUtil;
import com.samsung.android.coldwalletservice.ui.CWHomeSetupWalletFragment;
import com.samsung.android.coldwalletservice.ui.CWSetupActivity;
import com.samsung.android.coldwalletservice.utils.Log;

public final class SetupWalletClickListener implements View.OnClickListener {

  public final CWHomeSetupWalletFragment fragment;

  public final AlertDialog dialog;

  public final int selectorMe;

  @Override // android.view.View.OnClickListener
  public final void onClick(View view) {
    switch (this.selectorMe) {
      case 0:
        CWHomeSetupWalletFragment cWHomeSetupWalletFragment = this.fragment;
        // When the check returns false nothing else runs, so the dialog stays open and no activity
        // is started.
        if (NetworkUtil.showNetworkErrorPopup(cWHomeSetupWalletFragment.activity, null)) {
          SamsungAnalyticsLog.sendPageEvent("BK003", "BK0088");
          Intent intent = new Intent(cWHomeSetupWalletFragment.getActivity(), (Class<?>) CWSetupActivity.class);
          intent.putExtra("req_code", 1001);
          Intent intent2 = cWHomeSetupWalletFragment.activity.getIntent();
          if (intent2 != null) {
            Log.debug(cWHomeSetupWalletFragment.logTag, "EXTRA_KEY_FROM_SETTING : " + intent2.getStringExtra("key_enter_from"));
            // The extra is copied whenever the launching intent exists, even when its value is
            // null.
            intent.putExtra("key_enter_from", intent2.getStringExtra("key_enter_from"));
          }
          // Both branches pass request code 0, so req_code in the intent is the only value that
          // tells the two flows apart.
          cWHomeSetupWalletFragment.activity.startActivityForResult(intent, 0);
          this.dialog.dismiss();
          return;
        }
        return;
      default:
        CWHomeSetupWalletFragment cWHomeSetupWalletFragment2 = this.fragment;
        if (NetworkUtil.showNetworkErrorPopup(cWHomeSetupWalletFragment2.activity, null)) {
          SamsungAnalyticsLog.sendPageEvent("BK003", "BK0089");
          Intent intent3 = new Intent(cWHomeSetupWalletFragment2.getActivity(), (Class<?>) CWSetupActivity.class);
          intent3.putExtra("req_code", 1002);
          Intent intent22 = cWHomeSetupWalletFragment2.activity.getIntent();
          if (intent22 != null) {
            Log.debug(cWHomeSetupWalletFragment2.logTag, "EXTRA_KEY_FROM_SETTING : " + intent22.getStringExtra("key_enter_from"));
            intent3.putExtra("key_enter_from", intent22.getStringExtra("key_enter_from"));
          }
          cWHomeSetupWalletFragment2.activity.startActivityForResult(intent3, 0);
          this.dialog.dismiss();
          return;
        }
        return;
    }
  }

  public SetupWalletClickListener(CWHomeSetupWalletFragment cWHomeSetupWalletFragment, AlertDialog alertDialog, int i) {
    this.selectorMe = i;
    this.fragment = cWHomeSetupWalletFragment;
    this.dialog = alertDialog;
  }
}
