/*
 * Shows the screen that ends setup. Its title depends on whether SETTING_FINGERPRINT was stored as
 * true, and onActivityCreated attaches click handlers to the binding that onCreateView built. When
 * the fragment detaches, it looks for the wallet package. If the package is missing, it runs a
 * store check task whose callback holds a not-found message. createStoreIntent builds an intent
 * that opens that package's store page, with this app's package name as the source.
 */
package com.samsung.android.coldwalletservice.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.samsung.android.coldwalletservice.R;
import com.samsung.android.coldwalletservice.appupdate.galaxyapps.GalaxyAppsApiStubCheck;
import com.samsung.android.coldwalletservice.common.Registry;
import com.samsung.android.coldwalletservice.common.analytics.SamsungAnalyticsLog;
import com.samsung.android.coldwalletservice.databinding.SetupCompleteBinding;

import unnamed.MixedCallbackAdapter;
import unnamed.SetupCompleteClickListener;

public class CWHomeSetupCompleteFragment extends CWBaseFragment {

    public final String tag = getClass().getSimpleName();

    /**
     * Set in onCreateView. onActivityCreated uses it, which works because onCreateView runs before
     * onActivityCreated in the fragment lifecycle.
     */
    public SetupCompleteBinding binding;

    @Override
    public final String getScreenId() {
        return "BK008";
    }

    @Override
    public final boolean onBackKey() {
        if (getActivity() == null) {
            return false;
        }
        // The back key always reports RESULT_OK and closes setup, as long as an activity is
        // attached.
        activity.setResult(Activity.RESULT_OK);
        activity.finishActivity();
        return true;
    }

    @Override
    public final void setupActionBar() {
        super.setupActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.setup_complete_cw_actionbar_title);
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.show();
        }
    }

    @Override
    public final void onActivityCreated(Bundle saveInstanceState) {
        super.onActivityCreated(saveInstanceState);
        // All three views share one listener class; the second argument (0, 1 or 2) selects which
        // action each view gets.
        binding.commonBottomLayout.actionButton.setOnClickListener(new SetupCompleteClickListener(CWHomeSetupCompleteFragment.this, 0));
        binding.nextTips.setOnClickListener(new SetupCompleteClickListener(CWHomeSetupCompleteFragment.this, 1));
        binding.progressEmail.setOnClickListener(new SetupCompleteClickListener(CWHomeSetupCompleteFragment.this, 2));
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The source package comes from the launching intent's key_enter_from extra and may be
        // null.
        if (activity!=null && activity.getIntent() != null) {
            String sourceApp = activity.getIntent().getStringExtra("key_enter_from");
            SamsungAnalyticsLog.sendPackageOpEvent(-1, "BK0092", sourceApp);
        }
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = (SetupCompleteBinding) DataBindingUtil.b(container, inflater, R.layout.setup_complete);

        // When the key is missing, the default of false selects the title that omits fingerprint.
        if (Registry.prefs.getBoolean("SETTING_FINGERPRINT", false)) {
            binding.done.setText(R.string.setup_complete_cw_title);
        } else {
            binding.done.setText(R.string.setup_complete_cw_title_without_fingerprint);
        }

        binding.info.setText(getString(R.string.setup_complete_cw_description, getString(R.string.item_galaxy_wallet)));
        binding.progressEmail.setText(getString(R.string.setup_complete_cw_get_installation, getString(R.string.item_galaxy_wallet)));
        binding.commonBottomLayout.actionButton.setText(R.string.btn_finish);

        return binding.getRoot();
    }

    @Override
    public final void onResume() {
        super.onResume();
        SamsungAnalyticsLog.sendFragmentScreenView(this);
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // getPackageInfo throws NameNotFoundException when the package is not installed, so the
        // catch block is the not-installed path.
        try {
            // Check whether the wallet app is installed
            activity.getPackageManager().getPackageInfo("com.samsung.android.scryptowallet", 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();

            // Galaxy Apps Api Check to install the app
            String[] param = {"com.samsung.android.scryptowallet"};
            String message = getString(R.string.msg_galaxy_wallet_not_found, getString(R.string.item_galaxy_wallet));
            GalaxyAppsApiStubCheck galaxyAppsApiStubCheck = new GalaxyAppsApiStubCheck(-1, new MixedCallbackAdapter(0, this, message));
            galaxyAppsApiStubCheck.execute(param);
        }
    }

    public final Intent createStoreIntent() {
        Intent intent = new Intent();

        // The source query parameter carries this app's package name.
        intent.setData(Uri.parse("samsungapps://ProductDetail/com.samsung.android.scryptowallet/?source=" + activity.getPackageName()));
        intent.putExtra("type", "cover");
        // The flags start the intent in a new task, clear any activities above an existing
        // instance, and let it reach packages in the stopped state.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_INCLUDE_STOPPED_PACKAGES);

        return intent;
    }

}
