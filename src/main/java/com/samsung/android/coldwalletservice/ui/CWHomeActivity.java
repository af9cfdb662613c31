/*
 * Entry screen of the wallet app. onCreate sets up the collapsing toolbar, finds the caller
 * package from the referrer and applies rounded corners. onResume then picks what to show: in
 * retail mode it shows a not-supported dialog over an empty fragment; otherwise, when no fragment
 * is attached, it shows the settings fragment if a wallet UUID exists or starts CWIntroActivity if
 * not. After that it may run a store check whose result is saved in Registry. onActivityResult
 * closes the screen or the task based on the intro result and runs a one-shot fingerprint
 * callback.
 */
package com.samsung.android.coldwalletservice.ui;

import com.samsung.android.tzsvc.ICWCredentialDataManager;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.samsung.android.coldwalletservice.R;
import com.samsung.android.coldwalletservice.appupdate.galaxyapps.GalaxyAppsApiStubCheck;
import com.samsung.android.coldwalletservice.common.CWFeature;
import com.samsung.android.coldwalletservice.common.ContextHolder;
import com.samsung.android.coldwalletservice.common.Registry;
import com.samsung.android.coldwalletservice.common.analytics.SamsungAnalyticsLog;
import com.samsung.android.coldwalletservice.imps.CWCredentialDataManager;
import com.samsung.android.coldwalletservice.utils.Log;

import java.util.Objects;

import unnamed.DialogClickHandler;
import unnamed.DismissListener;

public class CWHomeActivity extends CWBaseActivity {
    /**
     * Set to true on a fresh create, when savedInstanceState is null, and on every new intent.
     */
    public boolean needsRefresh = false;
    public String callerPackage;
    public AlertDialog dialog = null;
    /**
     * Computed once, when the class loads, from the application context in ContextHolder.
     */
    public static final boolean isRetail;

    static {
        isRetail = CWFeature.Retail.isRetailMode(ContextHolder.context);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        logTag = "CWHomeActivity";
        setTheme(R.style.ColdWallet_theme_Home);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v2_activity_main);
        setSupportActionBar(findViewById(R.id.cwToolbar));

        CollapsingToolbarLayout toolbarLayout = findViewById(R.id.collapsing_toolbar_layout);
        String title = getResources().getString(R.string.sec_ewallet2_app_name_CMS);
        toolbarLayout.setTitle(title);
        toolbarLayout.setBackgroundColor(getResources().getColor(R.color.sec_ewallet2_background, null));
        AppBarLayout toolbar = findViewById(R.id.appbar);
        toolbar.setExpanded(false);
        fragmentManager = getSupportFragmentManager();
        if (getReferrer() != null) {
            String URI = getReferrer().toString();
            String[] temp = URI.split("android-app://");
            if (temp.length > 1) {
                URI = temp[1];
            }
            callerPackage = URI;
        } else {
            callerPackage = "unknown";
        }
        if (savedInstanceState == null) {
            needsRefresh = true;
        }
        // A page event is sent only when the app was opened from system Settings.
        if ("com.android.settings".equals(callerPackage)) {
            SamsungAnalyticsLog.sendPageEvent("BK011", "BK0034");
        }

        ViewGroup viewGroup = findViewById(R.id.coordinatorLayout);
        semInvoke(viewGroup, "semSetRoundedCorners", 15);
        semInvoke(viewGroup, "semSetRoundedCornerColor", 15, getResources().getColor(R.color.sec_ewallet2_background));

        View bottomSheetView = findViewById(R.id.design_bottom_sheet);
        if (bottomSheetView != null) {
            semInvoke(bottomSheetView, "semSetRoundedCorners", 12);
            semInvoke(bottomSheetView, "semSetRoundedCornerColor", 12,
                    getResources().getColor(R.color.sec_ewallet2_background));
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (getReferrer() != null) {
            String URI = getReferrer().toString();
            String[] temp = URI.split("android-app://");
            if (temp.length > 1) {
                URI = temp[1];
            }
            callerPackage = URI;
        } else {
            callerPackage = "unknown";
        }
        needsRefresh = true;
        this.setIntent(intent);

        if ("com.android.settings".equals(callerPackage)) {
            SamsungAnalyticsLog.sendPageEvent("BK011", "BK0034");
        }
    }

    @Override
    public final boolean canShowTermsDialog() {
        return !isRetail;
    }

    @Override
    public final void onResume() {
        super.onResume();

        if (isFinishing()) {
            return;
        }

        // The not-supported dialog is built only if none is showing, so resuming again does not
        // stack dialogs. The early return skips the wallet check and the store check.
        if (isRetail) {
            if (dialog == null || !dialog.isShowing()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(R.string.sec_ewallet2_not_support_wallet2);
                builder.setPositiveButton(R.string.sec_ewallet2_close, new DialogClickHandler(this, 1));
                builder.setOnDismissListener(new DismissListener(this, 0));

                dialog = builder.create();
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
                replaceFragment(new CWHomeEmptyFragment());
            }
            return;
        }

        // The screen is picked only when no fragment is attached yet, so a fragment already shown
        // is kept when the activity resumes.
        if (fragmentManager.getFragments().isEmpty()) {
            ICWCredentialDataManager dataManager = CWCredentialDataManager.getInstance();
            String credential = dataManager.getWalletUuid();

            if (!TextUtils.isEmpty(credential)) {
                replaceFragment(new CWSettingMainFragment());
            } else {
                // An open terms dialog is dismissed before the intro activity starts.
                if (tncDialog != null && tncDialog.isShowing()) {
                    tncDialog.dismiss();
                    tncDialog = null;
                }

                Intent intent = new Intent(this, CWIntroActivity.class);
                intent.putExtra("key_enter_from", callerPackage);
                // Request code 0 is the code onActivityResult checks for the intro result.
                startActivityForResult(intent, 0);
            }
        }

        // The stored value is the time of the next allowed check, defaulting to 0. With stored
        // 1000 and current 1500, diffTime is 500 and the check runs. Before any value is stored,
        // the check always runs.
        long requestTime = Registry.preferences.getLong("apps.members.next.request.time", 0L);
        long currentTime = System.currentTimeMillis();
        long diffTime = currentTime - requestTime;
        boolean checkMembersApiStub = diffTime > 0;

        Log.i("SamsungCustomerSupport", "isCacheExpired=" + checkMembersApiStub + " nextRequestTime =" + requestTime + " current=" + currentTime + " remained=" + diffTime);

        if (checkMembersApiStub) {
            // Status 0 saves members as unavailable and 1 or 2 saves them as available, both with
            // timestamp argument 3. Any other status saves only a timestamp, with argument 1, and
            // leaves the flag as it was.
            new GalaxyAppsApiStubCheck(-1, (isChecked, r) -> {
                Objects.toString(r);
                boolean isSuccess;
                int statusCode = r.mResultCode;

                isSuccess = (statusCode == 0);

                if (isSuccess) {
                    SamsungCustomerSupport.updateMembersTimestamp(3);
                    Log.i("SamsungCustomerSupport", "updateGalaxyStoreMembersAvailability() isAvailable = false");
                    Registry.putBoolean("MEMBERS_AVAILABLE_IN_GALAXY_STORE", false);
                } else if (statusCode == 2 || statusCode == 1) {
                    SamsungCustomerSupport.updateMembersTimestamp(3);
                    Log.i("SamsungCustomerSupport", "updateGalaxyStoreMembersAvailability() isAvailable = true");
                    Registry.putBoolean("MEMBERS_AVAILABLE_IN_GALAXY_STORE", true);
                } else {
                    SamsungCustomerSupport.updateMembersTimestamp(1);
                }
            }).execute(new String[]{"com.samsung.android.voc"});
        }
    }

    public static interface RegisterFpOnDeviceCallback {
        void onFingerprintRegistered();
    }

    /**
     * One-shot: it runs on a request-code-4 result and is then cleared, so it fires at most once
     * per registration.
     */
    public RegisterFpOnDeviceCallback fpCallback;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // From the intro (request 0), result 1 closes every activity in the task. For any other
        // request, result 2 or 3 closes only this activity.
        if (requestCode == 0) {
            switch (resultCode) {
                case 1:
                    finishAffinity();
                    break;
            }
        } else if (resultCode == 2 || resultCode == 3) {
            finish();
        }

        // The fingerprint callback runs for request 4 whatever the result code, and after the
        // finish check above.
        if ((requestCode == 4) && fpCallback != null){
            fpCallback.onFingerprintRegistered();
            fpCallback = null;
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
