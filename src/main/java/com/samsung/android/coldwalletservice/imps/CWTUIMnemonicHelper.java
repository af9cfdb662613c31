/*
 * Sends parts of the mnemonic-phrase screen to a trusted UI controller. The static methods render
 * the navigation and word image views to bitmaps and register them as touchable views through
 * TuiViewUtil. The instance methods use tuiController to register drawable text and screening
 * views and to set the screen background. Each view is invalidated before it is captured, and
 * coordinates come from the view's current layout position. The instance methods return 0 on
 * success and 20480 on failure.
 */
package com.samsung.android.coldwalletservice.imps;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.samsung.android.bctui.BcTuiTAController;
import com.samsung.android.coldwalletservice.R;
import com.samsung.android.coldwalletservice.util.CWBitmapUtil;
import com.samsung.android.coldwalletservice.util.TuiViewUtil;
import com.samsung.android.coldwalletservice.utils.Log;

import java.io.ByteArrayOutputStream;
import java.util.Random;

public class CWTUIMnemonicHelper {
    public static final Random random = new Random();
    public int[] mnemonicIndexes;
    public Context context;
    /**
     * Must be assigned before calling the instance methods. Only setScreenBackgroundBitmap checks
     * it for null.
     */
    public BcTuiTAController tuiController;

    /**
     * Captures the skip-left, skip-back-left and next images. They are registered as one touchable
     * group anchored at the next image's position, with the bitmaps passed in the order skip-left,
     * next, skip-back-left. Returns whatever TuiViewUtil reports.
     */
    public static int setMnemonicPhraseNextTouchView(View view) {
        ImageView skipLeftImage = view.findViewById(R.id.mnemonic_screening_skip_left);
        skipLeftImage.invalidate();
        Bitmap skipLeftBitmap = CWBitmapUtil.getBitmapFromView(skipLeftImage);

        ImageView skipBackLeftImage = view.findViewById(R.id.mnemonic_screening_skip_back_left);
        skipBackLeftImage.invalidate();
        Bitmap skipBackLeftBitmap = CWBitmapUtil.getBitmapFromView(skipBackLeftImage);

        ImageView nextImage = view.findViewById(R.id.mnemonic_screening_next);
        nextImage.invalidate();
        Bitmap nextBitmap = CWBitmapUtil.getBitmapFromView(nextImage);

        return TuiViewUtil.setTouchableView3(0x23B7,
                (int) nextImage.getX(), (int) nextImage.getY(),
                skipLeftBitmap, nextBitmap, skipBackLeftBitmap);
    }

    /**
     * Same pattern as the next-touch view, but anchored at word 0. The bitmaps are passed in the
     * order word 1, word 0, word 2.
     */
    public static int setMnemonicPhrasePreviousTouchView(View view) {
        ImageView imageViewWord0 = view.findViewById(R.id.mnemonic_word_0);
        imageViewWord0.invalidate();
        Bitmap bitmapWord0 = CWBitmapUtil.getBitmapFromView(imageViewWord0);

        ImageView imageViewWord1 = view.findViewById(R.id.mnemonic_word_1);
        imageViewWord1.invalidate();
        Bitmap bitmapWord1 = CWBitmapUtil.getBitmapFromView(imageViewWord1);

        ImageView imageViewWord2 = view.findViewById(R.id.mnemonic_word_2);
        imageViewWord2.invalidate();
        Bitmap bitmapWord2 = CWBitmapUtil.getBitmapFromView(imageViewWord2);

        return TuiViewUtil.setTouchableView3(0x23B6,
                (int) imageViewWord0.getX(), (int) imageViewWord0.getY(),
                bitmapWord1, bitmapWord0, bitmapWord2);
    }

    public final int setMnemonicPhraseNumberTextView(View view) {
        int ret = 0;
        TextView textView = view.findViewById(R.id.mnemonic_phrase_number);
        // Clears the text before capturing, so the registered bitmap shows an empty number field.
        textView.setText("");
        textView.invalidate();
        Bitmap bitmap = CWBitmapUtil.getBitmapFromView(textView);
        byte[] rawBitmap = CWBitmapUtil.getBitmapBytes(bitmap);

        // The same byte array and length are passed for both image slots.
        int ret2 = tuiController.setDrawableView(0x2408, (int) textView.getX(), (int) textView.getY(),
                textView.getMeasuredWidth(), textView.getMeasuredHeight(),
                rawBitmap, rawBitmap.length,
                rawBitmap, rawBitmap.length);

        // Any non-zero controller status becomes 20480, so the caller cannot see the original
        // code.
        if (ret2 != 0) {
            Log.info("CWTUIMnemonicHelper", "\nFailed setDrawableView() in setMnemonicPhraseNumberTextView()\n");
            ret = 20480;
        }
        return ret;
    }

    public final int setMnemonicPhraseScreeningView(View view) {
        int ret = 0;
        // Starts with a newline and is always logged at the end, so a successful call logs just
        // "\n".
        StringBuilder stringBuilder = new StringBuilder("\n");

        ImageView textView = view.findViewById(R.id.mnemonic_screening);
        textView.invalidate();

        Bitmap bitmap = CWBitmapUtil.getBitmapFromView(textView);
        byte[] rawBitmap = CWBitmapUtil.getBitmapBytes(bitmap);

        int ret2 = tuiController.setDrawableView(0x2407, (int) textView.getX(), (int) textView.getY(),
                textView.getMeasuredWidth(), textView.getMeasuredHeight(),
                rawBitmap, rawBitmap.length,
                rawBitmap, rawBitmap.length);


        if (ret2 != 0) {
            stringBuilder.append("Failed setDrawableView() in setMnemonicPhraseScreeningView()\n");
            ret = 20480;
        }

        Log.info("CWTUIMnemonicHelper", stringBuilder.toString());
        return ret;
    }

    public final int setScreenBackgroundBitmap(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        // Width and height are read before recycle, because a recycled bitmap must not be used.
        // The caller's bitmap cannot be used after this call either.
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        bitmap.recycle();

        // Starts as the failure code, so a null controller or a non-zero status returns 20480. 0
        // is returned only when setScreenBackground succeeds.
        int ret = 20480;

        if (tuiController != null) {
            byte[] byteArray = byteArrayOutputStream.toByteArray();
            Log.info("CWTUIMnemonicHelper", "setScreenBackgroundBitmap BEFORE bg img length :" + byteArray.length + ", Bitmap width : " + bitmapWidth + ", height : " + bitmapHeight);
            int ret2 = tuiController.setScreenBackground(byteArray, bitmapWidth, bitmapHeight);
            if (ret2 != 0) {
                Log.info("CWTUIMnemonicHelper", "Failed tui setScreenBackground()");
            } else {
                // ret2 is 0 here, so this reports success.
                ret = ret2;
            }
        } else {
            Log.error("CWTUIMnemonicHelper", "mBcTuiTAController is null");
        }
        return ret;
    }
}
