/*
 * Handles clicks for the home intro fragment. caseIndex 0 drives the intro page flow, and any
 * other index opens the general terms screen. The page flow is kept in the fragment's pageState.
 * On page 1 it needs the term agreement and then rewrites the same views in place for page 2. On
 * page 2 it replaces the fragment with the wallet setup fragment.
 */
package unnamed;

import android.content.Intent;
import android.util.TypedValue;
import android.view.View;

import com.samsung.android.coldwalletservice.R;
import com.samsung.android.coldwalletservice.common.CWFeature;
import com.samsung.android.coldwalletservice.common.analytics.SamsungAnalyticsLog;
import com.samsung.android.coldwalletservice.ui.CWGeneralTermActivity;
import com.samsung.android.coldwalletservice.ui.CWHomeIntroFragment;
import com.samsung.android.coldwalletservice.ui.CWHomeSetupWalletFragment;
import com.samsung.android.coldwalletservice.util.TncUtil;
import com.samsung.android.coldwalletservice.util.ViewUtil;
import com.samsung.android.coldwalletservice.utils.Log;

public final class IntroClickListener implements View.OnClickListener {

    public final int caseIndex;
    public final CWHomeIntroFragment fragment;

    public IntroClickListener(CWHomeIntroFragment fragment, int caseIndex) {
        this.caseIndex = caseIndex;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        switch (caseIndex) {
            case 0:
                Log.debug("CWHomeIntroFragment", "mBinding.agreeButton.setOnClickListener mFragmentOrder = " + fragment.pageState);
                // Three guards each log a message and return without changing pageState: no
                // hosting activity, a null cached activity field, or an unsupported device.
                if (fragment.getActivity() == null) {
                    Log.debug("CWHomeIntroFragment", "Activity is null");
                    return;
                }
                if (fragment.activity == null) {
                    Log.debug("CWHomeIntroFragment", "CWHomeIntroFragment nextBtn.setOnClickListener activity has been detached");
                    return;
                }
                if (!CWFeature.isSupportedDevice()) {
                    Log.debug("CWHomeIntroFragment", "CWHomeIntroFragment nextBtn.setOnClickListener, Not supported carrier");
                    return;
                }
                int fragmentOrder = fragment.pageState;
                // Page 1 moves on only when TncUtil.agreeTerm2 returns true; otherwise the click
                // does nothing and pageState stays 1. pageState values other than 1 and 2 are
                // ignored.
                if (fragmentOrder == 1) {
                    if (TncUtil.agreeTerm2()) {
                        SamsungAnalyticsLog.sendPageEvent("BK001", "BK0001");
                        // pageState is set before the views change, so the next click takes the
                        // page 2 branch.
                        fragment.pageState = 2;
                        fragment.binding.scrollView.setVisibility(4);
                        float windowHeight = ViewUtil.getWindowHeight(fragment.activity);
                        TypedValue typedValue = new TypedValue();
                        fragment.getResources().getValue(R.dimen.intro_text_padding_ratio, typedValue, true);
                        // The title's top padding is a fraction of the window height, read from a
                        // dimen resource. For example, a ratio of 0.25 and a 2000-pixel window
                        // give 500 pixels, and the int cast truncates any fraction toward zero.
                        int i = (int) (typedValue.getFloat() * windowHeight);
                        fragment.binding.titleText.setPaddingRelative(0, i, 0, 0);
                        fragment.binding.titleText.setText(fragment.getString(R.string.intro_text2));
                        fragment.binding.titleText.setVisibility(0);
                        fragment.binding.bottomScrollView.setVisibility(0);
                        fragment.binding.descriptionText.setGravity(0);
                        fragment.binding.descriptionText.setText(fragment.getString(R.string.activate_coldwallet_card_macro, fragment.getString(R.string.intro_text2)));
                        fragment.binding.subtitleText.setGravity(0);
                        fragment.binding.subtitleText.setText(R.string.activate_coldwallet_num);
                        fragment.binding.actionButton.setText(R.string.agree_general_term);
                        // Event type 8 is AccessibilityEvent.TYPE_VIEW_FOCUSED, sent from the
                        // title after its text is replaced.
                        fragment.binding.titleText.sendAccessibilityEvent(8);
                    }
                } else if (fragmentOrder == 2) {
                    SamsungAnalyticsLog.sendPageEvent("BK001", "BK0002");
                    fragment.activity.replaceFragment(new CWHomeSetupWalletFragment());
                }
                break;
            default:
                // The terms screen opens and BK0004 is logged only when the clicked view has
                // accessibility focus; a click on a view without that focus does nothing.
                if (view.isAccessibilityFocused()) {
                    SamsungAnalyticsLog.sendPageEvent("BK001", "BK0004");
                    fragment.startActivity(new Intent(fragment.getContext(), CWGeneralTermActivity.class));
                }
                break;
        }
    }
}
