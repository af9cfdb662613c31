/*
 * Builds the how-to-use screen. onCreate fills a fixed list of six entries, a header followed by
 * five titled sections, and several messages are formatted with the ledger_wallet_title string.
 * onCreateView hands that same list to a CWHowToUseAdapter shown in a vertical RecyclerView with a
 * divider decoration. onCreate must run before onCreateView, because the adapter takes the list
 * reference as it is at that moment.
 */
package com.samsung.android.coldwalletservice.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.coldwalletservice.R;
import com.samsung.android.coldwalletservice.common.analytics.SamsungAnalyticsLog;

import java.util.ArrayList;

public class CWHowToUseFragment extends CWBaseFragment {
    public CWHowToUseAdapter adapter;
    /**
     * Filled once in onCreate; the adapter holds this same list object, not a copy.
     */
    public ArrayList<CWHowToUseItem> items;
    public RecyclerView recyclerView;

    @Override
    public final String getScreenId() {
        return "BK0019";
    }

    @Override
    public final void setupActionBar() {
        super.setupActionBar();
        ActionBar actionBar = this.actionBar;
        if (actionBar != null) {
            actionBar.setTitle(R.string.cw_how_to_use_title);
            this.actionBar.show();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.items = new ArrayList<>();
        // Header entry: viewType 1 selects the header layout in the adapter, and the divider
        // decoration skips it.
        CWHowToUseItem.Builder builder = new CWHowToUseItem.Builder();
        // These null assignments only restate the Builder's defaults for the header.
        builder.title = null;
        builder.message = getString(R.string.cw_how_to_use_desc, getString(R.string.ledger_wallet_title));
        builder.subtitle = null;
        builder.linkListener = null;
        builder.icon = getResources().getDrawable(R.drawable.cw_how_to_use_header);
        // Only this entry overrides the default viewType of 2.
        builder.viewType = 1;
        this.items.add(builder.build());
        String string = getString(R.string.cw_how_to_use_learn_more_desc, getString(R.string.ledger_wallet_title));
        ArrayList<CWHowToUseItem> arrayList = this.items;
        // Every section entry from here on keeps viewType 2 and a null subtitle and link listener,
        // so all use the item layout.
        CWHowToUseItem.Builder builder2 = new CWHowToUseItem.Builder();
        builder2.title = getString(R.string.cw_keystore_title);
        builder2.message = string;
        builder2.icon = getResources().getDrawable(R.drawable.smart_hint_cloud_list_icon);
        arrayList.add(builder2.build());
        String string2 = getString(R.string.cw_keystore_security_desc, getString(R.string.ledger_wallet_title));
        ArrayList<CWHowToUseItem> arrayList2 = this.items;
        CWHowToUseItem.Builder builder3 = new CWHowToUseItem.Builder();
        builder3.title = getString(R.string.cw_keystore_security_title);
        builder3.message = string2;
        builder3.icon = getResources().getDrawable(R.drawable.smart_hint_encrypt_list_icon);
        arrayList2.add(builder3.build());
        CWHowToUseItem.Builder builder4 = new CWHowToUseItem.Builder();
        builder4.title = getString(R.string.cw_keystore_recovery_title);
        builder4.message = getString(R.string.cw_keystore_recovery_desc);
        builder4.icon = getResources().getDrawable(R.drawable.smart_hint_restore_list_icon);
        this.items.add(builder4.build());
        CWHowToUseItem.Builder builder5 = new CWHowToUseItem.Builder();
        builder5.title = getString(R.string.cw_keystore_backup_title);
        builder5.message = getString(R.string.cw_keystore_backup_desc);
        builder5.icon = getResources().getDrawable(R.drawable.smart_hint_keystore_list_icon);
        this.items.add(builder5.build());
        CWHowToUseItem.Builder builder6 = new CWHowToUseItem.Builder();
        // This title takes the wallet title as an argument; the message takes two arguments, the
        // wallet title and the general_litecoin string.
        builder6.title = getString(R.string.cw_correct_existing_reset_title, getString(R.string.ledger_wallet_title));
        builder6.message = getString(R.string.cw_correct_existing_reset_desc, getString(R.string.ledger_wallet_title), getString(R.string.general_litecoin));
        builder6.icon = getResources().getDrawable(R.drawable.smart_hint_notice_icon);
        this.items.add(builder6.build());
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.layout_cw_how_to_use_fragment, viewGroup, false);
        view.setTag("CWHowToUseFragment");
        CWHowToUseAdapter howToUseAdapter = new CWHowToUseAdapter();
        // The adapter gets the list built in onCreate; if onCreate had not run, it would get null
        // and fail in getItemCount.
        howToUseAdapter.items = this.items;
        this.adapter = howToUseAdapter;
        this.recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        // A LinearLayoutManager lays the rows out in a single vertical column.
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        this.recyclerView.setAdapter(this.adapter);
        // Tells RecyclerView that its own size does not depend on the adapter's contents, so
        // changes to items do not force a relayout of the list view itself.
        this.recyclerView.setHasFixedSize(true);
        // Adds dividers under section rows but not under the header or the last row, and adds
        // bottom space after the last row.
        this.recyclerView.addItemDecoration(new HowToUseDividerDecoration(this, this.activity));
        return view;
    }

    @Override
    public final void onResume() {
        super.onResume();
        SamsungAnalyticsLog.sendFragmentScreenView(this);
    }
}
