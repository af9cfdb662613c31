/*
 * Base for explain pages. onCreateView inflates the layout, sets a title that contains the app
 * name, wires the action button to onContinueClicked, lets the subclass adjust the layout, then
 * builds four bulleted paragraphs. Subclasses supply configureLayout and onContinueClicked; the
 * screen id defaults to BK006.
 */
package com.samsung.android.coldwalletservice.ui;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.BulletSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.samsung.android.coldwalletservice.R;
import com.samsung.android.coldwalletservice.common.ui.OnSingleClickListener;
import com.samsung.android.coldwalletservice.databinding.ExplainFragmentBinding;

/**
 * Base for fragments that show a title, bullet texts and an action button.
 */
abstract public class CWHomeExplainFragment extends CWBaseFragment {
    /**
     * Set in onCreateView; subclass code that reads it must run after that point.
     */
    public ExplainFragmentBinding binding;
    @Override
    public String getScreenId() {
        return "BK006";
    }

    @Override
    public final void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.b(container, inflater, R.layout.explain_fragment);
        binding.titleText.setText(getString(R.string.sec_ewallet2_wallet_initial_notice_title, getString(R.string.sec_ewallet2_app_name_CMS)));
        // OnSingleClickListener sends taps to onContinueClicked, the subclass hook.
        binding.commonBottomLayout.actionButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public final void onSingleClick() {
                onContinueClicked();
            }
        });

        // Runs after the default title and listener are set, so a subclass can overwrite either,
        // as the recovery page does with the title.
        configureLayout();

        String[] bulletTexts = {
                getResources().getString(R.string.sec_ewallet2_wallet_initial_bullet_one),
                getResources().getString(R.string.sec_ewallet2_wallet_initial_bullet_two),
                getResources().getString(R.string.sec_ewallet2_wallet_initial_bullet_three),
                getResources().getString(R.string.sec_ewallet2_wallet_initial_bullet_four)};

        // The dimension is truncated to whole pixels for BulletSpan.
        int gapWidth = (int) getResources().getDimension(R.dimen.coldwallet_main_description_bullet_gap_width);
        // Bullets take the description's current text color, so they match the text.
        int defaultBulletColor = binding.descriptionText.getCurrentTextColor();
        int radius = getResources().getDimensionPixelSize(R.dimen.coldwallet_main_description_bullet_radius);

        SpannableStringBuilder spannedText = new SpannableStringBuilder();
        // A blank line goes between items but not after the last, giving "a\n\nb\n\nc\n\nd".
        for (int i = 0; i < bulletTexts.length; i++) {
            String text = bulletTexts[i];
            SpannableString spannedString = new SpannableString(text);
            BulletSpan aSpan = new BulletSpan(gapWidth, defaultBulletColor, radius);
            // Each span covers the whole item, so a wrapped line stays indented past the bullet.
            spannedString.setSpan(aSpan, 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannedText.append(spannedString);
            if (i + 1 < bulletTexts.length) {
                spannedText.append("\n\n");
            }
        }
        binding.descriptionText.setText(spannedText);

        // binding.mRoot is returned as the fragment's root view.
        return binding.mRoot;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    // when is the button clicked.
    abstract public void onContinueClicked();

    // xml 대응.
    /**
     * 본 클래스 에서는 allset 하고, 하위 Fragment 에서 설정 함.
     */
    abstract public void configureLayout();
}
