/*
 * Fragment that shows either a fingerprint layout or a PIN layout for authentication, chosen from
 * the sensor position given by AuthenticationUtils. After the next layout pass it sizes two spacer
 * views from the sensor area, the screen height and the navigation bar inset, so the content sits
 * above the sensor. The root layout is visible only between onResume and onPause.
 */
package com.samsung.android.coldwalletservice.ui;

import android.app.Activity;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.samsung.android.coldwalletservice.auth.AuthenticationUtils;

import unnamed.ClickDispatcher;

public class CWCommonFpAuthFragment extends Fragment {

    public interface CWCommonFpAuthFragmentInterface {
    }

    /**
     * Hidden in onCreateView and onPause, and made visible only in onResume.
     */
    public ConstraintLayout rootLayout;

    public LinearLayout fingerprintContainer;
    public LinearLayout pinContainer;

    public LinearLayout fingerprintHintLayout;
    public LinearLayout pinHintLayout;

    public View fingerprintSpacer;
    public View pinSpacer;

    // 0 when the fingerprint layout is shown, 1 for the PIN layout
    public int authType = 0;

    public CWCommonFpAuthFragment() {
        new Handler();
    }

    public enum PinClickedType {
        TypeA,
        TypeB,
        TypeExceedErrorCount
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2131492900, container, false);
        rootLayout = view.findViewById(2131296777);
        // Starts invisible, and onPause hides it again. onResume makes it visible.
        rootLayout.setVisibility(View.INVISIBLE);

        // Both text buttons get underlined text by adding the flag to their existing paint flags,
        // and both get a dispatcher with the same code 1.
        TextView fingerprintButton = view.findViewById(2131296999);
        fingerprintButton.setPaintFlags(fingerprintButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        fingerprintButton.setOnClickListener(new ClickDispatcher(this, 1));

        TextView pinButton = view.findViewById(2131297000);
        pinButton.setPaintFlags(pinButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        pinButton.setOnClickListener(new ClickDispatcher(this, 1));

        TextView textHeaderText = view.findViewById(2131296985);
        TextView textBodyText = view.findViewById(2131296986);


        fingerprintContainer = view.findViewById(2131296606);
        pinContainer = view.findViewById(2131296609);

        fingerprintHintLayout = view.findViewById(2131296607);
        pinHintLayout = view.findViewById(2131296610);

        TextView fingerprintTextView = (TextView) fingerprintHintLayout.findViewById(2131296513);
        TextView pinTextView = (TextView) pinHintLayout.findViewById(2131296514);

        fingerprintSpacer = (View) fingerprintContainer.findViewById(2131296369);
        pinSpacer = (View) fingerprintHintLayout.findViewById(2131296370);

        // Sensor position 2 selects the fingerprint layout. Any other value selects the PIN
        // layout.
        if (AuthenticationUtils.getSensorPosition() == 2) {
            authType = 0;
        } else {
            authType = 1;
        }
        // Only one container is shown, and GONE takes the other one out of the layout entirely.
        boolean showFp = authType == 0;
        fingerprintContainer.setVisibility(showFp ? View.VISIBLE : View.GONE);
        pinContainer.setVisibility(showFp ? View.GONE : View.VISIBLE);

        Activity activity = getActivity();

        if (activity != null) {
            View contentView = activity.findViewById(android.R.id.content);
            // The listener runs once after the next layout of the content view and removes itself
            // first, so later layouts do not resize the spacers again.
            contentView.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public final void onGlobalLayout() {
                            contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                            Activity currentActivity = getActivity();
                            // Stays 0 when the fragment is detached or the window has no root
                            // insets yet.
                            int navigationBarHeight = 0;
                            if (currentActivity != null
                                    && currentActivity.getWindow().getDecorView().getRootView().getRootWindowInsets() != null) {
                                navigationBarHeight = currentActivity
                                        .getWindow().getDecorView().getRootView().getRootWindowInsets().getStableInsetBottom();
                            }

                            // Spacers are resized only for the fingerprint layout, and the PIN
                            // layout keeps its inflated heights.
                            if (authType == 0) {
                                int displayHeight = AuthenticationUtils.getMaxScreenSize(getContext());
                                Rect contentRect = AuthenticationUtils.getSensorArea();
                                int contentTop = 0;
                                if (contentRect != null) {
                                    contentTop = contentRect.top;
                                }

                                // Space from the sensor top to the bottom of the screen, plus a
                                // fixed dimension, minus the navigation bar. For example, a 2400
                                // px screen, a sensor top at 2100, a 60 px dimension and a 100 px
                                // bar give 2400 - 2100 + 60 - 100 = 360. With no sensor area,
                                // contentTop is 0 and the height covers the whole screen.
                                int contentHeight = displayHeight - contentTop
                                        + getContext().getResources().getDimensionPixelSize(2131165339)
                                        - navigationBarHeight;

                                fingerprintSpacer.getLayoutParams().height = contentHeight;
                                pinSpacer.getLayoutParams().height = contentHeight;
                                // Changing LayoutParams.height in place does not cause a new
                                // measure by itself, so each spacer asks for a layout.
                                fingerprintSpacer.requestLayout();
                                pinSpacer.requestLayout();
                            }
                        }
                    }
            );
        }
        return view;
    }

    @Override
    public final void onPause() {
        // Hidden before the superclass pause, so the content is not visible while the screen is in
        // the background.
        rootLayout.setVisibility(View.INVISIBLE);
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        rootLayout.setVisibility(View.VISIBLE);
    }

}
