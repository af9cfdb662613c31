/*
 * Settings-style screen that lists two support entries in a RecyclerView with rounded and divider
 * decorations. It shows a titled action bar. It builds its entries through the shared SettingsItem
 * builder, but only while the fragment is added and the application context exists. It reports a
 * screen view to analytics on each resume.
 */
package com.samsung.android.coldwalletservice.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.coldwalletservice.common.ContextHolder;
import com.samsung.android.coldwalletservice.common.analytics.SamsungAnalyticsLog;

import java.util.ArrayList;

public class CWContactUsFragment extends CWSettingBaseFragment {
    public RecyclerView recyclerView;
    public final ArrayList items = new ArrayList();

    @Override
    public final void setupActionBar() {
        super.setupActionBar();
        if (actionBar != null) {
            actionBar.setTitle(2131820591);
            actionBar.show();
        }
    }
    @Override
    public final String getScreenId() {
        return "BK0020";
    }
    @Override
    public final void onAttach(Context context) {
        // The base onViewCreated calls setupActionBar again later, and both calls set the same
        // title and show the bar.
        super.onAttach(context);
        setupActionBar();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2131493048, container, false);
        this.recyclerView = view.findViewById(2131296829);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        if (getActivity() != null) {
            this.recyclerView.addItemDecoration(new SettingListAdapter.RoundedDecoration(this.getActivity()));
        }

        CWBaseActivity.semInvoke(this.recyclerView, "seslSetFillBottomEnabled", true);
        SettingListAdapter.ItemDividerDecoration dividerDecoration = new SettingListAdapter.ItemDividerDecoration(this.activity);
        int startInset = this.activity.getResources().getDimensionPixelSize(2131166551);
        int endInset = this.activity.getResources().getDimensionPixelSize(2131166550);

        // Start and end insets come from two separate dimension resources.
        dividerDecoration.startInset = startInset;
        dividerDecoration.endInset = endInset;
        this.recyclerView.addItemDecoration(dividerDecoration);

        // getString needs an attached fragment, so entries are built only while the fragment is
        // added; otherwise the list gets no adapter.
        if (ContextHolder.context != null && this.isAdded()) {
            // Clearing first keeps the entries from doubling when the view is created again.
            this.items.clear();
            // shared builder instance
            SettingsItem.Builder builder = SettingsItem.builder;
            builder.menuType = SettingsItem.MenuType.Item;
            builder.title = getString(2131820989);
            // Indices 0 and 1 tell the two support entries apart in the click listener.
            builder.clickListener = new SupportClickListener(this, 0);
            this.items.add(builder.build());

            builder.menuType = SettingsItem.MenuType.Item;
            builder.title = getString(2131820988);
            builder.clickListener = new SupportClickListener(this, 1);
            this.items.add(builder.build());

            SettingListAdapter adapter = new SettingListAdapter(this.getActivity(), this.items);
            this.recyclerView.setAdapter(adapter);
        }

        return view;
    }

    @Override
    public final void onResume() {
        super.onResume();

        SamsungAnalyticsLog.sendFragmentScreenView(this);
    }

}
