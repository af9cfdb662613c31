/*
 * Create-wallet page built on the shared explain layout. It titles the action bar, sets the action
 * button to wrap its content and pins it to the end, and on continue shows a confirm dialog whose
 * positive button goes to DialogClickHandler with mode 2.
 */
package com.samsung.android.coldwalletservice.ui;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.samsung.android.coldwalletservice.R;
import com.samsung.android.coldwalletservice.common.analytics.SamsungAnalyticsLog;

import unnamed.DialogClickHandler;
import unnamed.DialogDismissListener;

/**
 * <pre>
 *     create wallet 화면 구성
 * </pre>
 * @see {@link CWHomeExplainFragment}
 */
public class CWHomeCreateWalletFragment extends CWHomeExplainFragment {

    /**
     * Returning false leaves the back key to the host activity.
     */
    @Override
    public final boolean onBackKey() {
        return false;
    }

    @Override
    public final void setupActionBar() {
        super.setupActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.sec_ewallet2_create_new_wallet);
            actionBar.show();
        }
    }

    /**
     * The negative button only dismisses the dialog; any further step comes from
     * DialogClickHandler.
     */
    @Override
    public final void onContinueClicked() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.sec_ewallet2_create_wallet_popup_title));
        builder.setMessage(getString(R.string.sec_ewallet2_create_wallet_popup_description));

        builder.setPositiveButton(R.string.sec_ewallet2_close, new DialogClickHandler(this, 2));

        builder.setNegativeButton(R.string.sec_ewallet2_cancel, new DialogDismissListener(2));
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Runs from the base onCreateView after the binding exists. A horizontal bias of 1.0 moves the
     * wrapped button to the end side.
     */
    @Override
    public final void configureLayout() {
        ConstraintLayout.LayoutParams actionBtnLayoutParams =
                (ConstraintLayout.LayoutParams) binding.commonBottomLayout.actionButton.getLayoutParams();

        actionBtnLayoutParams.width = ConstraintLayout.LayoutParams.WRAP_CONTENT;
        actionBtnLayoutParams.horizontalBias = 1.0f;
    }

    @Override
    public final void onResume() {
        super.onResume();
        SamsungAnalyticsLog.sendFragmentScreenView(this);
    }

}
