/*
 * Builds the main settings list and reacts to the fingerprint switch. setMenuItem clears the
 * inherited menuItems list and refills it in a fixed order, then binds a new SettingListAdapter to
 * settingsList. Some rows depend on whether the root seed is backed up, the Korea flag and whether
 * an update banner is needed. onActivityResult rebuilds the list after request 5 returns result 4.
 * handleFingerprintSwitch either starts PIN and fingerprint verification or opens the fingerprint
 * registration screen.
 */
package com.samsung.android.coldwalletservice.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.appbar.AppBarLayout;
import com.samsung.android.coldwalletservice.R;
import com.samsung.android.coldwalletservice.appupdate.galaxyapps.AppUpdateChecker;
import com.samsung.android.coldwalletservice.common.CWFeature;
import com.samsung.android.coldwalletservice.common.analytics.SamsungAnalyticsLog;
import com.samsung.android.coldwalletservice.common.util.CWUtil;
import com.samsung.android.coldwalletservice.utils.Log;

import java.util.ArrayList;

import unnamed.CheckedChangeHandler;
import unnamed.SettingsClickHandler;
import unnamed.UtilityDispatcher;

public class CWSettingMainFragment extends CWSettingsFragment
{
    /**
     * Dismissed in onDestroy if it is still showing.
     */
    public AlertDialog alertDialog2;

    //region # Android System Callbacks
    
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        
        // Only request code 5 with result code 4 rebuilds the menu; any other result keeps the
        // current list.
        if (requestCode == 5) {
            if (resultCode == 4) {
                setMenuItem();
            }
        }
    }
    
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        
        // Recolours the host activity's app bar, navigation bar and status bar each time the view
        // is created; homeActivity must already be set by then.
        AppBarLayout appbar = homeActivity.findViewById(R.id.appbar);
        appbar.setBackgroundColor(getResources().getColor(2131100413));
        
        homeActivity.getWindow().setNavigationBarColor(homeActivity.getColor(2131100834));
        homeActivity.getWindow().setStatusBarColor(homeActivity.getColor(2131100834));
        
        return view;
    }
    
    @Override
    public final void onDestroy()
    {
        // Dismissing before super.onDestroy keeps a showing dialog from staying on screen after
        // the fragment is gone.
        if (alertDialog2 != null && alertDialog2.isShowing()) {
            alertDialog2.dismiss();
        }
        super.onDestroy();
    }
    
    //endregion
    
    //region # Overrides
    
    @Override
    public final void setMenuItem()
    {
        Log.info("CWSettingMainFragment", "setMenuItem()");
        // getString throws IllegalStateException on a detached fragment, so a call made while
        // detached returns and leaves the list unchanged.
        if (getActivity() == null || !isAdded()) {
            return;
        }
        
        ArrayList<SettingsItem> items = menuItems;
        // menuItems is reused across calls; without clearing, each rebuild from onActivityResult
        // would append a second copy of every row.
        items.clear();
        
        boolean needToShowAppUpdateBanner = needToShowAppUpdateBanner();
        if (needToShowAppUpdateBanner) {
            SettingsItem.Builder builder = SettingsItem.builder
                .menuType(SettingsItem.MenuType.Banner)
                .clickListener(new SettingsClickHandler(this, 0));
            items.add(builder.build());
        }
        
        SettingsItem.Builder builder = SettingsItem.builder
            .menuType(SettingsItem.MenuType.PlainText);
        items.add(builder.build());
        
        // Read once so both seed-dependent branches see the same value. Not backed up adds a PopUp
        // row and an untitled Group, and shows the ItemIcon row with handler 1 instead of the Item
        // row with handler 2. Example: backed up, not Korea and no banner gives 12 rows; not
        // backed up adds 2, Korea 2 and the banner 1, for at most 17.
        final boolean isRootSeedBackedUp = CWUtil.isRootSeedBackedUp();
        
        if (!isRootSeedBackedUp) {
            builder = SettingsItem.builder
                .menuType(SettingsItem.MenuType.PopUp)
                .clickListener(new SettingsClickHandler(this, 10));
            items.add(builder.build());
            
            builder = SettingsItem.builder
                .menuType(SettingsItem.MenuType.Group);
            items.add(builder.build());
        }
        
        builder = SettingsItem.builder
            .menuType(SettingsItem.MenuType.Group)
            .title(getString(2131820933))
            .clickListener(new UtilityDispatcher(1));
        items.add(builder.build());
        
        builder = SettingsItem.builder
            .menuType(SettingsItem.MenuType.Item)
            .title(getString(2131820607))
            .clickListener(new SettingsClickHandler(this, 11));
        items.add(builder.build());
        
        // The switch row takes clicks through UtilityDispatcher(0) and checked-state changes
        // through CheckedChangeHandler(this, 0).
        builder = SettingsItem.builder
                .menuType(SettingsItem.MenuType.ItemSwitch)
                .title(getString(2131820732))
                .clickListener(new UtilityDispatcher(0))
                .checkedChangeListener(new CheckedChangeHandler(this, 0));
        items.add(builder.build());
        
        if (!isRootSeedBackedUp) {
            builder = SettingsItem.builder
                .menuType(SettingsItem.MenuType.ItemIcon)
                .title(getString(2131820587))
                .clickListener(new SettingsClickHandler(this, 1));
            items.add(builder.build());
        } else {
            builder = SettingsItem.builder
                .menuType(SettingsItem.MenuType.Item)
                .title(getString(2131820924))
                .clickListener(new SettingsClickHandler(this, 2));
            items.add(builder.build());
        }
        
        builder = SettingsItem.builder
                .menuType(SettingsItem.MenuType.Item)
                .title(getString(2131820995, getString(2131820591)))
                .clickListener(new SettingsClickHandler(this, 3));
        items.add(builder.build());
        
        // The group and its single item appear only when CWFeature.isKorea is set.
        if (CWFeature.isKorea) {
            builder = SettingsItem.builder
                    .menuType(SettingsItem.MenuType.Group)
                    .title(getString(2131820918))
                    .clickListener(new UtilityDispatcher(1));
            items.add(builder.build());
            
            builder = SettingsItem.builder
                .menuType(SettingsItem.MenuType.Item)
                .title(getString(2131820919))
                .clickListener(new SettingsClickHandler(this, 5));
            items.add(builder.build());
        }
        
        builder = SettingsItem.builder
                .menuType(SettingsItem.MenuType.Group)
                .title(getString(2131820735)).clickListener(new UtilityDispatcher(1));
        items.add(builder.build());
        
        builder = SettingsItem.builder
                .menuType(SettingsItem.MenuType.Item)
                .title(getString(2131820898))
                .clickListener(new SettingsClickHandler(this, 6));
        items.add(builder.build());
        
        builder = SettingsItem.builder
                .menuType(SettingsItem.MenuType.Item)
                .title(getString(2131820897))
                .clickListener(new SettingsClickHandler(this, 7));
        items.add(builder.build());
        
        builder = SettingsItem.builder
                .menuType(SettingsItem.MenuType.Item)
                .title(getString(2131820991))
                .clickListener(new SettingsClickHandler(this, 8));
        items.add(builder.build());
        
        // The badge reflects isUpdateAvailable only at rebuild time and stays as it is until
        // setMenuItem runs again.
        builder = SettingsItem.builder
                .menuType(SettingsItem.MenuType.ItemBadge)
                .title(getString(2131820574, getString(2131820591)))
                .badgeVisible(AppUpdateChecker.isUpdateAvailable())
                .clickListener(new SettingsClickHandler(this, 9));
        items.add(builder.build());
        
        builder = SettingsItem.builder
                .menuType(SettingsItem.MenuType.Item)
                .title(getString(2131820690))
                .clickListener(new SupportClickListener(this, 2));
        items.add(builder.build());
        
        // Each rebuild binds a new adapter instead of notifying the old one.
        SettingListAdapter adapter = new SettingListAdapter(getActivity(), items);
        settingsList.setAdapter(adapter);
    }
    
    //endregion
    
    //region # State Transition - System Packages: Fingerprint
    
    public final void handleFingerprintSwitch(boolean fpEnabled)
    {
        SamsungAnalyticsLog.sendSwitchClick("BK012", "BK0027", 1L, null);
        // When fpEnabled is true, verification starts and its id goes into requestId. Otherwise
        // SettingsClickHandler(this, 4) is stored on homeActivity before the register intent
        // starts with request code 4. Because homeActivity starts it, the result goes to the
        // activity's onActivityResult, not this fragment's.
        if (fpEnabled) {
            requestId = requestVerifyPinAndFp();
        } else {
            homeActivity.fpCallback = new SettingsClickHandler(this, 4);
            Intent intent = new Intent().setAction("com.samsung.settings.REGISTER_FINGERPRINT");
            homeActivity.startActivityForResult(intent, 4);
        }
    }
    
    //endregion
}
