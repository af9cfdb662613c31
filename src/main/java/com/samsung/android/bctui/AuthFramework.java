/*
 * Gives the secure-PIN UI a single entry point that forwards each request to one
 * AuthFrameworkProcess and wraps its int result in a response object. Exceptions from the process
 * become a fail status instead of reaching the caller. Prompt strings are first drawn off-screen
 * into a TextView, then turned into PNG bytes sized for the current display. The largest prompt
 * size is kept between calls, so later prompts are never smaller than earlier ones until the
 * screen width changes. tppSetPrompt also uses that stored height to move above-pin-box prompts
 * upward, so rendering must happen before the padding is adjusted.
 */
package com.samsung.android.bctui;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.samsung.android.coldwalletservice.utils.Log;

import java.io.ByteArrayOutputStream;

public class AuthFramework {
    protected static final String TAG = "AuthFramework";

    /**
     * RESULT_CODE_FAIL (1) is the status every wrapper reports when its process call throws. Any
     * other status is passed through unchanged from AuthFrameworkProcess.
     */
    public static final int RESULT_CODE_SUCCESS = 0;
    public static final int RESULT_CODE_FAIL = 1;
    public static final int ERROR_INVALID_INPUT_PARAMS = -3;
    public static final int ERROR_EXECUTE_FAIL = -2;
    public static final int AUTH_SUCCESS = 0;

    public static final int ERR_GENERIC_INTEGRITY_FAIL = 0x00000100;
    public static final int ERR_GENERIC_INTEGRITY_VERIFYERROR = 0x00000101;
    public static final int ERR_GENERIC_INVALID_INPUT = 0x00000004;
    public static final int RESULT_GENERIC_INTEGRITY_SUCCESS = RESULT_CODE_SUCCESS;

    /**
     * The TPP_* values are status codes that the wrappers pass through from AuthFrameworkProcess.
     * Codes for PIN setup and verify start with 0x0006, and codes for load and delete start with
     * 0x0007.
     */
    public static final int TPP_LOAD_SUCCESS_NO_PIN = 0x00000000;
    public static final int TPP_SETUP_PIN_ENTERED = 0x00060004;
    public static final int TPP_SETUP_PIN_VERIFIED = 0x00060005;
    public static final int TPP_ERROR_SETUP_PIN_MISMATCH = 0x00060006;
    public static final int TPP_PIN_VERIFYED = 0x00060007;
    public static final int TPP_ERROR_PIN_MISMATCH = 0x00060008;

    public static final int TPP_ERROR_INCORRECT_PIN_MAX_RETRIES = 0x0006000E;
    public static final int TPP_ERROR_TIMEOUT = 0x0006000F;

    public static final int TPP_LOAD_SUCCESS_HAVE_PIN = 0x00070001;

    public static final int TPP_ERROR_DELETE_PIN = 0x00070002;

    /* Error: no Session of Tui */
    public static final int TPP_ERROR_TUI_NO_SESSION = 0x00005001;

    public static final int TPP_ERROR_GENERIC = 0x00062000;
    public static final int TPP_ERROR_INVALID_STATE = 0x00061001;
    /**
     * Unlike the other TPP codes, this one is negative: -0x1a is -26.
     */
    public static final int TPP_TUI_SECURE_DISPLAY_NOT_READY = -0x1a;

    public static final int TPP_ERROR_TUI_CANCELLED = 0x00005000;

    public static final int TPP_ERROR_3_SAME_DIGITS = 0x0006000a;
    public static final int TPP_ERROR_CONSECUTIVE_DIGITS = 0x0006000b;

    private final Context mContext;
    /**
     * Created once in the constructor and used by every wrapper below, so all requests go through
     * the same process object and the same controller.
     */
    private final AuthFrameworkProcess mAuthFrameworkProcess;

    // Largest prompt size measured so far, reset when the screen width changes
    private int maxPromptWidth = 0;
    /**
     * Besides being the minimum size for the next render, tppSetPrompt reads this height (in
     * pixels) right after rendering to shift the prompt's vertical padding.
     */
    private int maxPromptHeight = 0;
    /**
     * Screen width in pixels, taken from the system display metrics, as of the last check.
     * text2pngNew compares it with the current width to decide when the stored prompt size is
     * stale.
     */
    private int mCachedScreenWidth = 0;

    public AuthFramework(Context context, BcTuiTAController bcTuiTAController) {
        mContext = context;
        mAuthFrameworkProcess = new AuthFrameworkProcess(mContext, bcTuiTAController);
        // Seeding with the current width means the first render does not reset the prompt size,
        // which is 0 anyway.
        mCachedScreenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public enum StringType {
        PROMPT_ABOVE_PINBOX, PROMPT_BELOW_PINBOX,
        OTHER,
    }

    /**
     * Same pattern as the other plain wrappers: the process return code becomes the status as-is,
     * and any exception is logged and becomes RESULT_CODE_FAIL.
     */
    public AuthResponse tppClearTuiState() {
        int returnVal;
        AuthResponse resp = new AuthResponse();

        try {
            returnVal = mAuthFrameworkProcess.tppClearTuiState();
        } catch (Exception e) {
            Log.error(TAG, "tppClearTuiState Exception");
            e.printStackTrace();
            returnVal = RESULT_CODE_FAIL;
        }
        resp.setStatus(returnVal);

        return resp;
    }

    public AuthResponse tppCloseTui() {
        int returnVal;
        AuthResponse resp = new AuthResponse();

        try {
            returnVal = mAuthFrameworkProcess.tppCloseTui();
        } catch (Exception e) {
            Log.error(TAG, "tppCloseTui Exception");
            e.printStackTrace();
            returnVal = RESULT_CODE_FAIL;
        }
        resp.setStatus(returnVal);

        return resp;
    }

    public AuthResponse tppDeletePinVariables() {
        int returnVal;
        AuthResponse resp = new AuthResponse();

        try {
            returnVal = mAuthFrameworkProcess.tppDeletePinVariables();
        } catch (Exception e) {
            Log.error(TAG, "tppDeletePinVariables Exception");
            e.printStackTrace();
            returnVal = RESULT_CODE_FAIL;
        }
        resp.setStatus(returnVal);

        return resp;
    }

    /**
     * Status starts as RESULT_CODE_FAIL, so an exception leaves it at 1. A null result gives
     * TPP_ERROR_GENERIC. Only a non-null result gives success, with both result fields copied into
     * the response.
     */
    public SecureAuthResponse tppGetSecureResult(String keyName, byte[] challenge) {
        int returnVal = RESULT_CODE_FAIL;
        SecureAuthResponse resp = new SecureAuthResponse();

        try {
            SecureAuthFromTUIResp ret = mAuthFrameworkProcess.tppGetSecureResult(keyName, challenge);
            if (ret != null) {
                returnVal = RESULT_CODE_SUCCESS;
                resp.setData(ret.resultSO);
                resp.setWrappedKekSOData(ret.wrappedkekSO);
            } else {
                returnVal = TPP_ERROR_GENERIC;
            }
        } catch (Exception e) {
            Log.error(TAG, "tppGetSecureResult Exception");
            e.printStackTrace();
        }
        resp.setStatus(returnVal);

        return resp;
    }

    public AuthResponse tppLoad(byte[] token) {
        int returnVal;
        AuthResponse resp = new AuthResponse();

        try {
            returnVal = mAuthFrameworkProcess.tppLoad(token);
        } catch (Exception e) {
            Log.error(TAG, "tppLoad Exception");
            e.printStackTrace();
            returnVal = RESULT_CODE_FAIL;
        }
        resp.setStatus(returnVal);

        return resp;
    }

    public AuthResponse tppUnload() {
        int returnVal;
        AuthResponse resp = new AuthResponse();

        try {
            returnVal = mAuthFrameworkProcess.tppUnload();
        } catch (Exception e) {
            Log.error(TAG, "tppUnload Exception");
            e.printStackTrace();
            returnVal = RESULT_CODE_FAIL;
        }
        resp.setStatus(returnVal);

        return resp;
    }

    /**
     * Resumes without clearing the TUI, since it passes false to the process call.
     */
    public AuthResponse tppResume() {
        int returnVal;
        AuthResponse resp = new AuthResponse();

        try {
            returnVal = mAuthFrameworkProcess.tppResume(false);
        } catch (Exception e) {
            Log.error(TAG, "tppResume Exception");
            e.printStackTrace();
            returnVal = RESULT_CODE_FAIL;
        }
        resp.setStatus(returnVal);

        return resp;
    }

    public AuthResponse tppResume(boolean clearTUI) {
        int returnVal;
        AuthResponse resp = new AuthResponse();

        try {
            returnVal = mAuthFrameworkProcess.tppResume(clearTUI);
        } catch (Exception e) {
            Log.error(TAG, "tppResume Exception");
            e.printStackTrace();
            returnVal = RESULT_CODE_FAIL;
        }
        resp.setStatus(returnVal);

        return resp;
    }

    public AuthResponse tppNaviGesture(int status) {
        int returnVal;
        AuthResponse resp = new AuthResponse();

        try {
            returnVal = mAuthFrameworkProcess.tppNaviGesture(status);
        } catch (Exception e) {
            Log.error(TAG, "tppNaviGesture Exception");
            e.printStackTrace();
            returnVal = RESULT_CODE_FAIL;
        }
        resp.setStatus(returnVal);

        return resp;
    }

    /**
     * These are static and mutable, so they are shared by all instances. text2pngNew overwrites
     * the width on every call; the height stays 1000 in the code shown.
     */
    private static int TEXT_MAX_WIDTH_IN_PIXEL =  1000;
    private static int TEXT_MAX_HEIGHT_IN_PIXEL = 1000;

    /**
     * Uses the system display density, not mContext's. For example, at density 3.0, 2 dp becomes 6
     * px.
     */
    private static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Inverse of dpToPx, also rounded. For example, 300 px at density 3.0 gives 100 dp.
     */
    private static int pxToDp(int px) {
        return Math.round(px / Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Renders the prompt with the paint's color, size and typeface onto an opaque background,
     * picks a maximum width for the current model and display, and measures it. It stores the
     * measured size as the new minimum, draws it to a bitmap, rotates the bitmap on rotated fold
     * screens, and returns PNG bytes.
     */
    private byte[] text2pngNew(String prompt, TextPaint tp, int textBoxBackgroundColor, StringType type) {
        // TextView to Bitmap (png)
        Log.debug(TAG, "Convert to PNG: " + prompt);

        TextView textView = new TextView(mContext);
        textView.setText(prompt);

        // Set TextPaint value
        textView.setTextColor(tp.getColor());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, tp.getTextSize());
        textView.setTypeface(tp.getTypeface());

        // set background color
        textView.setBackgroundColor(textBoxBackgroundColor);

        // set padding
        int textPadding = dpToPx(2);
        // Two dp of padding on every side. It is counted in the measured size and so in the
        // bitmap's size.
        textView.setPadding(textPadding, textPadding, textPadding,textPadding);

        textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);

        // Prompts above the pin box are pinned to the top of their box. Other types keep only
        // horizontal centering.
        if (type == StringType.PROMPT_ABOVE_PINBOX) {
            textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        } else {
            textView.setGravity(Gravity.CENTER_HORIZONTAL);
        }

        //check if need to re-size text view
        try {
            Configuration configuration = mContext.getResources().getConfiguration();
            DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
            // Despite its name, this value is in pixels: smallest width in dp times density. For
            // example, 411 dp at density 2.625 gives 1078.875, cast to 1078.
            int swDP = (int)(configuration.smallestScreenWidthDp * dm.density);
            Log.debug(TAG,"densityDpi: "+dm.densityDpi + ", density: "+dm.density);
            Log.debug(TAG,"densityDpi: "+configuration.densityDpi+", swDP: "+configuration.smallestScreenWidthDp
                    + ", screenWidthDp: " + configuration.screenWidthDp + ", screenHeightDp: " +configuration.screenHeightDp);

            // Known fold models get a fixed maximum width on their main display and 624 on the
            // other display. Other devices fall through to the smallest-width steps. If anything
            // here throws, the width chosen by the previous call stays in effect.
            if (BcTuiScreenUtil.isWinnerModel()) {
                if (BcTuiScreenUtil.isWinnerMainDisplay(mContext)) {
                    TEXT_MAX_WIDTH_IN_PIXEL = 1410;
                } else {
                    TEXT_MAX_WIDTH_IN_PIXEL = 624;
                }
            } else if (BcTuiScreenUtil.isTOPModel() || BcTuiScreenUtil.isQ2Model()) {
                if (BcTuiScreenUtil.isTOPMainDisplay(mContext) || BcTuiScreenUtil.isQ2MainDisplay(mContext)) {
                    TEXT_MAX_WIDTH_IN_PIXEL = 1590;
                } else {
                    TEXT_MAX_WIDTH_IN_PIXEL = 624;
                }
            } else if (BcTuiScreenUtil.isQ4Model() || BcTuiScreenUtil.isQ5Model()) {
                if (BcTuiScreenUtil.isQ4MainDisplay(mContext) || BcTuiScreenUtil.isQ5MainDisplay(mContext)) {
                    TEXT_MAX_WIDTH_IN_PIXEL = 1634;
                } else {
                    TEXT_MAX_WIDTH_IN_PIXEL = 624;
                }
            } else if (BcTuiScreenUtil.isQ6Model()) {
                if (BcTuiScreenUtil.isQ6MainDisplay(mContext)) {
                    TEXT_MAX_WIDTH_IN_PIXEL = 1678;
                } else {
                    TEXT_MAX_WIDTH_IN_PIXEL = 624;
                }
            } else if (BcTuiScreenUtil.isQ6AModel()) {
                if (BcTuiScreenUtil.isQ6AMainDisplay(mContext)) {
                    TEXT_MAX_WIDTH_IN_PIXEL = 1790;
                } else {
                    TEXT_MAX_WIDTH_IN_PIXEL = 624;
                }
            } else {
                // Steps on the pixel value above. For example, 1078 is not under 800 but is under
                // 1100, so the width is 936.
                if (swDP < 800) {
                    TEXT_MAX_WIDTH_IN_PIXEL = 624;
                } else if (swDP < 1100) {
                    TEXT_MAX_WIDTH_IN_PIXEL = 936;
                } else {
                    TEXT_MAX_WIDTH_IN_PIXEL = 1248;
                }
            }
            Log.debug(TAG, "Convert to PNG: new Max w=" + TEXT_MAX_WIDTH_IN_PIXEL + ", h=" + TEXT_MAX_HEIGHT_IN_PIXEL);
        } catch(Exception e) {
            e.printStackTrace();
        }

        // A change in width, for example after folding or unfolding, resets the stored size.
        // Without this, prompts would keep a minimum size meant for the other screen.
        if (mCachedScreenWidth != Resources.getSystem().getDisplayMetrics().widthPixels) {
            mCachedScreenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
            maxPromptWidth = 0;
            maxPromptHeight = 0;
        }

        // Set maximum width
        textView.setMaxWidth(TEXT_MAX_WIDTH_IN_PIXEL);
        // Set maximum height
        textView.setMaxHeight(TEXT_MAX_HEIGHT_IN_PIXEL);
        // Using the last measured size as the minimum means each prompt is at least as large as
        // every prompt rendered since the last reset. The stored size can only grow.
        textView.setMinWidth(maxPromptWidth);
        textView.setMinHeight(maxPromptHeight);

        // Get the maximum number of measured width
        textView.measure(TEXT_MAX_WIDTH_IN_PIXEL, TEXT_MAX_HEIGHT_IN_PIXEL);
        maxPromptWidth = textView.getMeasuredWidth();
        maxPromptHeight = textView.getMeasuredHeight();

        Log.d(TAG, "text2pngNew: "+"maxPromptWidth : " + maxPromptWidth + ", maxPromptHeight : " + maxPromptHeight);

        // Update final textView size according to min width and min height
        textView.layout(0, 0, textView.getMeasuredWidth(), textView.getMeasuredHeight());

        Bitmap bitmap = Bitmap.createBitmap(textView.getMeasuredWidth(), textView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        // Filling the bitmap with the same color keeps it fully opaque, even where the view draws
        // nothing.
        bitmap.eraseColor(textBoxBackgroundColor);

        Canvas canvas = new Canvas(bitmap);
        textView.draw(canvas);

        ByteArrayOutputStream stream = new ByteArrayOutputStream();

        // On a rotated fold screen the bitmap is turned 90 degrees, which swaps its size. For
        // example, 600×200 becomes 200×600.
        if (BcTuiScreenUtil.isFoldModel() && BcTuiScreenUtil.isRotateScreen(mContext)) {
            // rotate bitmap
            Matrix matrix = new Matrix();
            matrix.postRotate(90f);
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();

            bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
            width = bitmap.getWidth();
            height = bitmap.getHeight();
        }

        // PNG is lossless, so the quality argument is ignored. The bitmap can be recycled right
        // after, because its pixels have already been written into the stream.
        bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream);
        bitmap.recycle();
        return stream.toByteArray();
    }

    /**
     * The text and paint go to the process unchanged. Unlike prompts, they are not rendered to an
     * image here.
     */
    public AuthResponse tppSetActionBarText(String[] prompt, TextPaint textPaint) {
        int returnVal;
        AuthResponse resp = new AuthResponse();

        try {
            returnVal = mAuthFrameworkProcess.tppSetActionBarText(prompt, textPaint);
        } catch (Exception e) {
            Log.error(TAG, "tppSetActionBarText Exception");
            e.printStackTrace();
            returnVal = RESULT_CODE_FAIL;
        }
        resp.setStatus(returnVal);

        return resp;
    }

    /**
     * Both pin box images may be turned 180 degrees for one model's main display before they reach
     * the process. The ratios and section count pass through unchanged.
     */
    public AuthResponse tppSetPinBox(byte[] pinbox1, byte[] pinbox2, int x_ratio_one, int y_ratio_one, int x_ratio_two, int y_ratio_two,
                                     int numberOfSections) {
        int returnVal;
        AuthResponse resp = new AuthResponse();

        try {
            byte[] display1 = BcTuiScreenUtil.rotate180IfQ2Main(mContext, pinbox1);
            byte[] display2 = BcTuiScreenUtil.rotate180IfQ2Main(mContext, pinbox2);

            returnVal = mAuthFrameworkProcess.tppSetPinBox(display1, display2, x_ratio_one, y_ratio_one, x_ratio_two, y_ratio_two, numberOfSections);
        } catch (Exception e) {
            Log.error(TAG, "tppSetPinBox Exception");
            e.printStackTrace();
            returnVal = RESULT_CODE_FAIL;
        }
        resp.setStatus(returnVal);

        return resp;
    }

    public AuthResponse tppSetPrompt(String prompt,
                                     TextPaint tp,
                                     boolean promptAbovePinBox,
                                     int yPadding) {
        int returnVal = RESULT_CODE_FAIL;
        AuthResponse resp = new AuthResponse();

        // In night mode the prompt background is near-black (1,1,1), otherwise near-white
        // (252,252,252), so the bitmap blends with the theme.
        int mode = mContext.getResources().getConfiguration().uiMode;
        int textboxBackgroundColor = ((mode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) ?
                Color.argb(255, 1, 1, 1):Color.argb(255, 252, 252, 252);

        // This must run before the padding adjustment below, because it updates maxPromptHeight.
        // It sits outside the try block, so the status default only covers the steps that follow.
        byte[] img =
                text2pngNew(prompt, tp, textboxBackgroundColor,
                        promptAbovePinBox ? StringType.PROMPT_ABOVE_PINBOX :
                                StringType.PROMPT_BELOW_PINBOX);

        try {
            // Align the prompt bottom against the pin box top on main displays.
            if (promptAbovePinBox &&
                    (BcTuiScreenUtil.isWinnerMainDisplay(mContext) ||
                    BcTuiScreenUtil.isTOPMainDisplay(mContext) ||
                    BcTuiScreenUtil.isQ2MainDisplay(mContext) ||
                    BcTuiScreenUtil.isQ4MainDisplay(mContext) ||
                    BcTuiScreenUtil.isQ5MainDisplay(mContext) ||
                    BcTuiScreenUtil.isQ6MainDisplay(mContext) ||
                    BcTuiScreenUtil.isQ6AMainDisplay(mContext))) {
                // Moves the prompt up by its own height so that its bottom meets the pin box. For
                // example, yPadding 150 with a 300 px prompt at density 3.0 gives 150 − 100 = 50.
                // A prompt taller than the padding is clamped to 0.
                yPadding = Math.max(yPadding - pxToDp(maxPromptHeight), 0);
            }

            // Rotation is applied to the finished PNG. The process receives 1 for a prompt above
            // the pin box and 0 for one below it.
            img = BcTuiScreenUtil.rotate180IfQ2Main(mContext, img);
            returnVal = mAuthFrameworkProcess.tppSetPrompt(img, promptAbovePinBox ? 1 : 0, yPadding);
        } catch (Exception e) {
            Log.error(TAG, "tppSetPrompt Exception");
            e.printStackTrace();
        }
        resp.setStatus(returnVal);

        return resp;
    }

    /**
     * Note that the log tag text differs from the method name.
     */
    public AuthResponse tppSetSecureModeText(String[] prompt) {
        int returnVal;
        AuthResponse resp = new AuthResponse();

        try {
            returnVal = mAuthFrameworkProcess.tppSetSecureModeText(prompt);
        } catch (Exception e) {
            Log.error(TAG, "tppSecureModeText Exception");
            e.printStackTrace();
            returnVal = RESULT_CODE_FAIL;
        }
        resp.setStatus(returnVal);

        return resp;
    }

    public AuthResponse tppSetupPIN() {
        int returnVal;
        AuthResponse resp = new AuthResponse();

        try {
            // Setup always passes null to the process call.
            returnVal = mAuthFrameworkProcess.tppSetupPIN(null);
        } catch (Exception e) {
            Log.error(TAG, "tppSetupPIN Exception");
            e.printStackTrace();
            returnVal = RESULT_CODE_FAIL;
        }
        resp.setStatus(returnVal);

        return resp;
    }

    /**
     * The biometrics flag, the random-position flag and the device info are all passed to the
     * process unchanged.
     */
    public AuthResponse tppVerifyPIN(boolean useBiometrics, boolean randomPosition, byte[] deviceInfo) {
        int returnVal;
        AuthResponse resp = new AuthResponse();

        try {
            returnVal = mAuthFrameworkProcess.tppVerifyPIN(useBiometrics, randomPosition, deviceInfo);
        } catch (Exception e) {
            Log.error(TAG, "tppVerifyPIN Exception");
            e.printStackTrace();
            returnVal = RESULT_CODE_FAIL;
        }
        resp.setStatus(returnVal);

        return resp;
    }
}
