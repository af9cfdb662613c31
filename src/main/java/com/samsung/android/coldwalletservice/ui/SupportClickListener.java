/*
 * Handles taps on support-related settings rows and chooses the action by kind. Kinds 0 and 1 open
 * the FAQ or ask-questions support page and send an analytics event. Any other kind opens a
 * contact-us flow in one of three ways: a deep link when the package queried below is installed,
 * its product-detail page when a stored preference flag is set, or else the in-app
 * CWContactUsActivity.
 */
package com.samsung.android.coldwalletservice.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import androidx.appcompat.view.ContextThemeWrapper;

import com.samsung.android.coldwalletservice.common.ContextHolder;
import com.samsung.android.coldwalletservice.common.Registry;
import com.samsung.android.coldwalletservice.common.analytics.SamsungAnalyticsLog;
import com.samsung.android.coldwalletservice.util.PackageUtil;
import com.samsung.android.coldwalletservice.utils.Log;

public final class SupportClickListener implements SettingsItem.ClickListener {
    /**
     * kind must match the fragment's class. Kinds 0 and 1 cast it to CWContactUsFragment and every
     * other value casts it to CWSettingMainFragment; a mismatch throws ClassCastException.
     */
    public final int kind;
    public final CWSettingBaseFragment fragment;

    public SupportClickListener(CWSettingBaseFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(SettingsItem item) {
        Intent intent;
        switch (this.kind) {
            case 0: {
                CWContactUsFragment fragment = (CWContactUsFragment) this.fragment;

                SamsungCustomerSupport.openSupportPage(ContextHolder.context, SamsungCustomerSupport.MuseTargetType.FAQ);
                SamsungAnalyticsLog.sendFragmentEvent(fragment, "BK0057");
                break;
            }
            case 1: {
                CWContactUsFragment fragment = (CWContactUsFragment) this.fragment;

                SamsungCustomerSupport.openSupportPage(
                        ContextHolder.context,
                        SamsungCustomerSupport.MuseTargetType.AskQuestions
                );
                SamsungAnalyticsLog.sendFragmentEvent(fragment, "BK0058");
                break;
            }
            default:
                CWSettingMainFragment fragment = (CWSettingMainFragment) this.fragment;

                Context context;
                boolean isSamsungMembersInstalled = false;
                PackageManager pm = ContextHolder.context.getPackageManager();
                try {
                    // getPackageInfo throws NameNotFoundException when the package is absent, so
                    // reaching the next line means it is installed. The exception is swallowed and
                    // leaves the flag false.
                    pm.getPackageInfo("com.samsung.android.voc", PackageManager.GET_META_DATA);
                    isSamsungMembersInstalled = true;
                } catch (PackageManager.NameNotFoundException ignored) {
                }

                Log.debug(
                        "SamsungCustomerSupport",
                        "isSamsungMembersInstalled : " + isSamsungMembersInstalled
                );
                if (isSamsungMembersInstalled) {
                    context = ContextHolder.context;
                    intent = new Intent(
                            "android.intent.action.VIEW",
                            Uri.parse("voc://view/contactUs")
                    );
                    intent.putExtra("packageName", context.getPackageName());
                    intent.putExtra("appId", "YOUR_APP_ID");
                    intent.putExtra("appName", "ColdWallet");
                    intent.putExtra("faqUrl", SamsungCustomerSupport.buildSupportUri(
                            SamsungCustomerSupport.MuseTargetType.FAQ).toString());
                    // NEW_TASK lets the start work from ContextHolder.context even if it is not an
                    // Activity, because Android requires this flag for activities started from
                    // such contexts.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    PackageUtil.startActivityWithFade(context, intent);
                } else if (Registry.prefs.getBoolean("MEMBERS_AVAILABLE_IN_GALAXY_STORE", false)) {
                    // Reached when the package is missing but the preference flag checked above is
                    // set (false when unset). A short toast made from two string resources is
                    // shown through a light-themed wrapper of the fragment's activity, and then
                    // the product-detail URI for that package is opened from
                    // ContextHolder.context.
                    context = new ContextThemeWrapper(
                            fragment.getActivity(),
                            android.R.style.Theme_DeviceDefault_Light
                    );
                    Toast.makeText(
                            context,
                            fragment.getString(
                                    2131820689,
                                    fragment.getString(2131820928)
                            ),
                            Toast.LENGTH_SHORT
                    ).show();
                    context = ContextHolder.context;
                    intent = new Intent();
                    intent.setData(
                            Uri.parse(
                                    "samsungapps://ProductDetail/" + "com.samsung.android.voc"
                            )
                    );
                    intent.putExtra("type", "cover");
                    intent.addFlags(335544352);
                    PackageUtil.startActivityWithFade(context, intent);
                } else {
                    // Used when neither case applies: the fragment starts the in-app
                    // CWContactUsActivity and logs BK0032. This is the only path of the default
                    // kind that sends an analytics event.
                    intent = new Intent();
                    intent.setClass(fragment.activity, CWContactUsActivity.class);
                    fragment.startActivity(intent);
                    SamsungAnalyticsLog.sendFragmentEvent(fragment, "BK0032");
                }
                break;
        }

    }
}
