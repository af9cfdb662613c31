/*
 * Intro page with a general-terms link and a Next button. onCreateView binds the layout and shows
 * the intro state; onActivityCreated sets the loading state from TncUtil.agreeTerm2(), rebuilds
 * the terms link and wires the button to IntroClickListener. Tapping the link checks the network
 * and opens CWGeneralTermActivity. pageState tells the back key whether to leave or return to the
 * intro.
 */
package com.samsung.android.coldwalletservice.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AlignmentSpan;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.samsung.android.coldwalletservice.R;
import com.samsung.android.coldwalletservice.common.analytics.SamsungAnalyticsLog;
import com.samsung.android.coldwalletservice.common.util.CWUtil;
import com.samsung.android.coldwalletservice.common.util.NetworkUtil;
import com.samsung.android.coldwalletservice.databinding.FragmentIntroBinding;
import com.samsung.android.coldwalletservice.util.TncUtil;
import com.samsung.android.coldwalletservice.util.ViewUtil;
import com.samsung.android.coldwalletservice.utils.Log;

import unnamed.IntroClickListener;

public class CWHomeIntroFragment extends CWBaseFragment {

    /**
     * 0 until showIntro runs, then PAGE_INTRO or PAGE_TNC.
     */
    public int pageState;
    private static final int PAGE_INTRO = 1;
    private static final int PAGE_TNC = 2;

    public FragmentIntroBinding binding;


    @Override
    public final boolean onBackKey() {
        // On the intro page, back goes to the host. On the terms page it returns to the intro and
        // uses up the key. For any other state, back is used up and does nothing.
        switch (pageState) {
            case PAGE_INTRO:
                return false;
            case PAGE_TNC:
                showIntro();
                return true;
        }
        return true;
    }

    @Override
    public final String getScreenId() {
        return "BK001";
    }

    @Override
    public final void setupActionBar() {
        super.setupActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    /**
     * Resets the page to intro: the padding scales with window height, the terms link is rebuilt,
     * and only the main scroll view is visible.
     */
    public final void showIntro() {
        pageState = PAGE_INTRO;
        binding.stepOneText.setText(getString(R.string.sec_ewallet2_app_name_CMS));

        // The padding is a fraction of the window height. A ratio of 0.1 on a 2000 px window gives
        // 200 px.
        float ratio = ViewUtil.getWindowHeight(activity);
        TypedValue outValue = new TypedValue();
        getResources().getValue(R.dimen.ewallet2_text_title_top_ratio_portrait, outValue, true);
        int paddingTop = (int) (outValue.getFloat() * ratio);

        ratio = ViewUtil.getWindowHeight(activity);
        outValue = new TypedValue();
        getResources().getValue(R.dimen.ewallet2_text_title_bottom_ratio_portrait, outValue, true);
        int paddingBottom = (int) (outValue.getFloat() * ratio);

        binding.stepOneText.setPaddingRelative(0, paddingTop, 0, paddingBottom);

        setupTermsText();

        // IntroClickListener mode 1 handles taps on the terms line; mode 0 is wired to the action
        // button.
        binding.stepThreeText.setOnClickListener(new IntroClickListener(this, 1));

        binding.actionButton.setText(R.string.sec_ewallet2_next);
        binding.stepTwoText.setVisibility(View.INVISIBLE);
        binding.bottomScrollView.setVisibility(View.INVISIBLE);
        binding.scrollView.setVisibility(View.VISIBLE);
    }

    /**
     * The binding shows the loading state. Once loading stops, the button is turned off if
     * agreeTerm2 still returns false.
     */
    public final void updateButtonState(boolean isLoading) {
        binding.setLoading(isLoading);
        if (!isLoading && !TncUtil.agreeTerm2()) {
            Log.e("CWHomeIntroFragment", "Fail getting the remote key. Restart and Try again.");
            binding.actionButton.setEnabled(false);
        }
    }

    public final void setupTermsText() {
        // Non-breaking spaces keep the multi-word link text together on one line.
        String certificateText = getString(R.string.sec_ewallet2_general_term).replace(' ', '\u00A0');
        SpannableStringBuilder boldSpan = CWUtil.createUnderlinedLinkText(getContext(), getString(R.string.sec_ewallet2_check_general_terms, certificateText),
                certificateText, new ClickableSpan() {
            @Override
            public final void onClick(View v) {
                // The link opens only when the network check returns true; otherwise the popup
                // handles it.
                if (!NetworkUtil.showNetworkErrorPopup(activity, null)) {
                    return;
                }
                SamsungAnalyticsLog.sendPageEvent("BK001", "BK0004");
                Intent intent = new Intent(getContext(), CWGeneralTermActivity.class);
                startActivity(intent);
            }

            @Override
            public final void updateDrawState(TextPaint ds) {
                // Shows a highlight color while the line is pressed and none otherwise, then
                // redraws.
                if (binding.stepThreeText.isPressed()) {
                    binding.stepThreeText.setHighlightColor(getResources().getColor(R.color.sec_ewallet2_list_item_selected_bkgd, null));
                } else {
                    binding.stepThreeText.setHighlightColor(Color.TRANSPARENT);
                }
                binding.stepThreeText.invalidate();
                super.updateDrawState(ds);
            }
        });
        // The alignment span covers the whole formatted string, so the text starts at the leading
        // edge.
        boldSpan.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_NORMAL), 0,
                getString(R.string.sec_ewallet2_check_general_terms, certificateText).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.stepThreeText.setText(boldSpan);
        // LinkMovementMethod is needed for the ClickableSpan to get taps.
        binding.stepThreeText.setMovementMethod(LinkMovementMethod.getInstance());
        binding.stepThreeText.setGravity(Gravity.START);
    }

    @Override
    public final void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loading is shown while agreeTerm2 returns false. The terms text is rebuilt after
        // showIntro.
        updateButtonState(!TncUtil.agreeTerm2());
        setupTermsText();
        binding.actionButton.setOnClickListener(new IntroClickListener(this, 0));
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // key_enter_from holds the caller package that CWHomeActivity puts on its intro intent.
        if (activity != null && activity.getIntent() != null) {
            SamsungAnalyticsLog.sendPackageOpEvent(
                    -1, "BK0091", activity.getIntent().getStringExtra("key_enter_from"));
        }
    }

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.b(container, inflater, R.layout.fragment_intro);
        binding.stepOneText.setText(getString(R.string.sec_ewallet2_app_name_CMS));
        showIntro();
        return binding.mRoot;
    }

    @Override
    public final void onDetach() { super.onDetach(); }

    @Override
    public final void onResume() {
        super.onResume();
        SamsungAnalyticsLog.sendFragmentScreenView(this);
    }
}
