/*
 * Drives one of two secure-screen flows on a CWTUITAController and reports the outcome to a
 * TUIControlCallback; which constructor is called fixes the mode. Mode 0 draws a PIN layout at the
 * physical resolution as the screen background, registers its touch areas, calls setWeakPin and
 * maps the resulting code to a bundle. Mode 1 draws the restore layout, then loops: it draws the
 * screen for the current state, asks the BcTuiTAController for the next one, and leaves on any
 * state outside four values, which it maps to a success bundle or an error. Each path that returns
 * normally reports once, except a missing restore controller.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.samsung.android.bctui.BcTuiScreenUtil;
import com.samsung.android.bctui.BcTuiTAController;
import com.samsung.android.coldwalletservice.common.CWException;
import com.samsung.android.coldwalletservice.common.analytics.SamsungAnalyticsLog;
import com.samsung.android.coldwalletservice.imps.CWCredentialDataManager;
import com.samsung.android.coldwalletservice.imps.CWTUIMnemonicHelper;
import com.samsung.android.coldwalletservice.imps.CWTUITAController;
import com.samsung.android.coldwalletservice.tzsvc.ICWTUIController;
import com.samsung.android.coldwalletservice.util.CWBitmapUtil;
import com.samsung.android.coldwalletservice.util.LayoutBitmapComposer;
import com.samsung.android.coldwalletservice.util.TuiViewUtil;
import com.samsung.android.coldwalletservice.utils.Log;

public final class TuiScreenTask implements Runnable {
    /**
     * 0 runs the PIN setup and 1 the restore flow; only the constructors set it, chosen by
     * parameter order.
     */
    public final int mode;
    public final CWTUITAController controller;
    /**
     * In mode 0 it is passed to setWeakPin; in mode 1, when true, the showRestoreScreen call is
     * skipped and the loop starts as if that call had returned 28713.
     */
    public final boolean showDirectly;
    public final ICWTUIController.TUIControlCallback callback;

    /**
     * Taking the callback before the flag selects mode 1, the restore flow.
     */
    public TuiScreenTask(CWTUITAController controller, ICWTUIController.TUIControlCallback callback, boolean showDirectly) {
        this.mode = 1;
        this.controller = controller;
        this.callback = callback;
        this.showDirectly = showDirectly;
    }

    /**
     * Taking the flag before the callback selects mode 0, the PIN setup.
     */
    public TuiScreenTask(CWTUITAController controller, boolean showDirectly, ICWTUIController.TUIControlCallback callback) {
        this.mode = 0;
        this.controller = controller;
        this.showDirectly = showDirectly;
        this.callback = callback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ICWTUIController.TUIControlCallback resultCallback = this.callback;
        View inflateAndMeasure;
        switch (this.mode) {
            case 0:
                CWTUITAController tuiController = this.controller;
                BcTuiTAController bcController = tuiController.taController;
                Context context = tuiController.context;
                // The resolution is written into the controller's physicalResolution field as well
                // as read here.
                int width = (tuiController.physicalResolution = BcTuiScreenUtil.getPhysicalResolution(context)).getWidth();
                int height = tuiController.physicalResolution.getHeight();
                StringBuilder sb = new StringBuilder("setupPin() screenWidth : ");
                sb.append(width);
                sb.append(", screenHeight : ");
                sb.append(height);
                Log.d("CWTUITAController", sb.toString());
                inflateAndMeasure = LayoutBitmapComposer.inflateAndMeasure(context, 2131492972, width, height);
                // Soft keys are positioned before invalidate and drawViewToBitmap, so the bitmap
                // is drawn after the placement.
                TuiViewUtil.setSoftKeyPosition(width, inflateAndMeasure);
                inflateAndMeasure.invalidate();
                tuiController.setPinScreenBackground2(LayoutBitmapComposer.drawViewToBitmap(inflateAndMeasure, width, height));
                // -1 survives only if setWeakPin throws something other than CWException. A failed
                // touch setup sets 20480, but setWeakPin still runs and a success or CWException
                // overwrites it: touch setup fails, then setWeakPin throws errCode 397313, so
                // 397313 is reported, not 20480.
                int result = -1;
                if (tuiController.setTouchableView2(height, inflateAndMeasure) != 0) {
                    Log.d("CWTUITAController", "Failed setSoftKeyTouchView()");
                    result = 20480;
                }
                try {
                    tuiController.setupPin.setWeakPin(this.showDirectly);
                    result = 393221;
                } catch (CWException e) {
                    result = e.errCode;
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The outcome is reported on every path, also when an error escapes the setup.
                    CWTUITAController.updateTuiFailCount(result);
                    // 393221 succeeds with five byte arrays read from the BcTuiTAController after
                    // setup; 393222 becomes error 4320, 397313 becomes 4340, 20480 becomes -2 and
                    // anything else -1. The 4340 and -1 bundles also carry the raw code, so
                    // errCode 397313 yields error_code 4340 with sm_internal_error_code 397313.
                    if (result == 393221) {
                        Bundle bundle = new Bundle();
                        bundle.putByteArray("sm_pin_so", bcController.getCreatedPinSO());
                        bundle.putByteArray("sm_ekek_so", bcController.getCreatedEkekSO());
                        bundle.putByteArray("sm_wrapped_kek_so", bcController.getCreatedWrappedkekSO());
                        bundle.putByteArray("sm_wrapped_old_kek_so", bcController.getCreatedWrappedOldkekSO());
                        bundle.putByteArray("sm_pin_random", bcController.getCreatedRandom());
                        resultCallback.onTUIResult(true, bundle);
                    } else if (result == 393222) {
                        WalletUtils.sendErrorCallback("error_code", 4320, resultCallback, false);
                    } else if (result == 397313) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("error_code", 4340);
                        bundle.putInt("sm_internal_error_code", result);
                        resultCallback.onTUIResult(false, bundle);
                    } else if (result == 20480) {
                        WalletUtils.sendErrorCallback("error_code", -2, resultCallback, false);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putInt("error_code", -1);
                        bundle.putInt("sm_internal_error_code", result);
                        resultCallback.onTUIResult(false, bundle);
                    }
                }
                return;
            default:
                CWTUIMnemonicHelper cWTUIMnemonicHelper = this.controller.mnemonicHelper;
                // The restore flow works on the mnemonic helper's BcTuiTAController and context,
                // not on the controller's own.
                BcTuiTAController restoreController = cWTUIMnemonicHelper.tuiController;
                // Returns without invoking the callback, so the caller gets no result on this
                // path.
                if (restoreController == null) {
                    Log.e("CWTUIMnemonicHelper", "mBcTuiTAController is null");
                    return;
                }
                Context context2 = cWTUIMnemonicHelper.context;
                // Unlike mode 0, layouts here are sized from getScreenWidth and getScreenHeight
                // rather than the physical resolution.
                int screenWidth = BcTuiScreenUtil.getScreenWidth(context2);
                int screenHeight = BcTuiScreenUtil.getScreenHeight(context2);
                StringBuilder sb2 = new StringBuilder("restoreMnemonic() screenWidth : ");
                sb2.append(screenWidth);
                sb2.append(", screenHeight : ");
                sb2.append(screenHeight);
                Log.d("CWTUIMnemonicHelper", sb2.toString());
                // On the display this check matches, the layout is inflated, bound with a
                // MnemonicViewBinder in mode 1, then measured and laid out by hand; elsewhere
                // LayoutBitmapComposer.inflateAndMeasure builds it.
                if (BcTuiScreenUtil.isDp320by741ForQ6SubDisplay(context2)) {
                    MnemonicViewBinder viewBinder = new MnemonicViewBinder(cWTUIMnemonicHelper, 1);
                    inflateAndMeasure = LayoutInflater.from(context2).inflate(2131492990, null);
                    // Binding comes before measure so the measured size reflects the bound
                    // content.
                    viewBinder.bind(inflateAndMeasure);
                    // 1073741824 is View.MeasureSpec.EXACTLY, so the view is measured at exactly
                    // the screen width and height.
                    inflateAndMeasure.measure(View.MeasureSpec.makeMeasureSpec(screenWidth, 1073741824), View.MeasureSpec.makeMeasureSpec(screenHeight, 1073741824));
                    StringBuilder sb3 = new StringBuilder("w : ");
                    sb3.append(inflateAndMeasure.getMeasuredWidth());
                    sb3.append(" h : ");
                    sb3.append(inflateAndMeasure.getMeasuredHeight());
                    Log.d("LayoutBitmapComposer", sb3.toString());
                    // Laying out at (0, 0) with the measured size gives the view and its children
                    // bounds before any bitmap is drawn from them.
                    inflateAndMeasure.layout(0, 0, inflateAndMeasure.getMeasuredWidth(), inflateAndMeasure.getMeasuredHeight());
                } else {
                    inflateAndMeasure = LayoutBitmapComposer.inflateAndMeasure(context2, 2131492990, screenWidth, screenHeight);
                }
                TuiViewUtil.setSoftKeyPosition(screenWidth, inflateAndMeasure);
                TextView textView = (TextView) inflateAndMeasure.findViewById(2131297001);
                SpannableString spannableString = new SpannableString(textView.getText());
                // The span runs from 0 to the text length, so the whole text is underlined.
                spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), 0);
                textView.setText(spannableString);
                textView.setBackgroundColor(context2.getResources().getColor(2131099657, null));
                inflateAndMeasure.invalidate();
                // textView2 and iconView are kept for state 28707, where they are drawn into the
                // secure screen.
                TextView textView2 = (TextView) inflateAndMeasure.findViewById(2131296990);
                View iconView = inflateAndMeasure.findViewById(2131297013);
                CWBitmapUtil.viewToBitmap(iconView);
                int updateScreen;
                if (this.showDirectly) {
                    updateScreen = 28713;
                } else {
                    updateScreen = restoreController.showRestoreScreen();
                }
                // Redraw the secure screen for each state the TUI reports until it leaves the restore flow.
                while (true) {
                    // The loop runs only while the state is 28713, 28722, 28723 or 28707; any
                    // other value, including 0 and error codes, ends it and falls to the result
                    // mapping below.
                    if (updateScreen != 28713 && updateScreen != 28722 && updateScreen != 28723 && updateScreen != 28707) {
                        break;
                    }
                    // 28713 takes the last else and draws the main restore screen, 28722 the
                    // middle branch and 28723 the inner one; 28707 matches none of them and only
                    // goes through the text and icon step further down.
                    if (updateScreen != 28713) {
                        if (updateScreen != 28722) {
                            if (updateScreen == 28723) {
                                StringBuilder sb4 = new StringBuilder();
                                sb4.append("\n");
                                View inflateAndMeasure2 = LayoutBitmapComposer.inflateAndMeasure(context2, 2131493078, screenWidth, screenHeight);
                                // Failures in each drawing step are only collected into the log
                                // text; the loop goes on to the next updateScreen call either way.
                                if (cWTUIMnemonicHelper.setScreenBackgroundBitmap(LayoutBitmapComposer.drawViewToBitmap(inflateAndMeasure2, screenWidth, screenHeight)) != 0) {
                                    sb4.append("Failed setScreenBackgroundBitmap() set Background\n");
                                }
                                Context context4 = inflateAndMeasure2.getContext();
                                TextView textView3 = (TextView) inflateAndMeasure2.findViewById(2131296984);
                                textView3.setBackground(context4.getResources().getDrawable(2131231519, null));
                                textView3.invalidate();
                                // Two renderings of the same view that differ only in background
                                // become the first two bitmaps of touch area 9140, with no third.
                                Bitmap bitmap1 = CWBitmapUtil.viewToBitmap(textView3);
                                textView3.setBackgroundColor(context4.getResources().getColor(2131100881, null));
                                textView3.invalidate();
                                Bitmap bitmap2 = CWBitmapUtil.viewToBitmap(textView3);
                                int measuredHeight = textView3.getMeasuredHeight();
                                // x is (screenWidth minus the width of view 2131296963) / 2 plus
                                // an offset; y is counted up from the bottom by two dimensions and
                                // the button height. Example: a 1080-pixel screen and an 880-pixel
                                // view give x = 100 plus the offset.
                                if (TuiViewUtil.setTouchableView3(9140, ((int) ((screenWidth - inflateAndMeasure2.findViewById(2131296963).getMeasuredWidth()) / 2.0d)) + context4.getResources().getDimensionPixelSize(2131166669), screenHeight - context4.getResources().getDimensionPixelSize(2131166670) - measuredHeight - context4.getResources().getDimensionPixelSize(2131166668), bitmap1, bitmap2, null) != 0) {
                                    Log.d("TuiViewUtil", "Failed showConfirmScreen() - set confirm button");
                                    sb4.append("Failed setPopupOKButtonTouchView() set Background\n");
                                }
                                StringBuilder sb5 = new StringBuilder("BC_TUI_STATE_UPDATE_SCREEN_POPUP_RESTORE_FAILED_CHECKSUM result : ");
                                sb5.append(sb4.toString());
                                Log.d("CWTUIMnemonicHelper", sb5.toString());
                            }
                        } else {
                            StringBuilder sb6 = new StringBuilder();
                            sb6.append("\n");
                            View inflateAndMeasure3 = LayoutBitmapComposer.inflateAndMeasure(context2, 2131493077, screenWidth, screenHeight);
                            ((TextView) inflateAndMeasure3.findViewById(2131296977)).setText(2131821070);
                            inflateAndMeasure.invalidate();
                            if (cWTUIMnemonicHelper.setScreenBackgroundBitmap(LayoutBitmapComposer.drawViewToBitmap(inflateAndMeasure3, screenWidth, screenHeight)) != 0) {
                                sb6.append("Failed setScreenBackgroundBitmap() set Background\n");
                            }
                            if (TuiViewUtil.showConfirmScreen2(inflateAndMeasure3, screenWidth, screenHeight) != 0) {
                                sb6.append("Failed setPopupButtonTouchView() set Background\n");
                            }
                            StringBuilder sb7 = new StringBuilder("BC_TUI_STATE_UPDATE_SCREEN_POPUP_RESTORE_EXIT result : ");
                            sb7.append(sb6.toString());
                            Log.d("CWTUIMnemonicHelper", sb7.toString());
                        }
                    } else {
                        StringBuilder sb8 = new StringBuilder();
                        sb8.append("\n");
                        // For 28713 the main restore view becomes the background, then the action
                        // bar, soft keys, enter button (9111), next button (9110) and text link
                        // (9112) are registered as touch areas.
                        if (cWTUIMnemonicHelper.setScreenBackgroundBitmap(LayoutBitmapComposer.drawViewToBitmap(inflateAndMeasure, screenWidth, screenHeight)) != 0) {
                            sb8.append("Failed setScreenBackgroundBitmap() set Background\n");
                        }
                        if (TuiViewUtil.setActionbarTouchView(inflateAndMeasure) != 0) {
                            sb8.append("Failed setActionbarTouchView()\n");
                        }
                        if (TuiViewUtil.setSoftKeyTouchView(screenHeight, inflateAndMeasure) != 0) {
                            sb8.append("Failed setSoftKeyTouchView()\n");
                        }
                        Context context5 = inflateAndMeasure.getContext();
                        Resources resources = context5.getResources();
                        TextView textView4 = (TextView) inflateAndMeasure.findViewById(2131296968);
                        // Each of the three passes reloads the background from the same resource,
                        // casts it to GradientDrawable and recolors it and the text, capturing one
                        // bitmap per color set; the cast fails if the resource is not a
                        // GradientDrawable.
                        textView4.setBackgroundResource(2131230800);
                        GradientDrawable background = (GradientDrawable) textView4.getBackground();
                        background.setColor(resources.getColor(2131100876, null));
                        textView4.setBackground(background);
                        textView4.setTextColor(resources.getColor(2131100877));
                        textView4.invalidate();
                        Bitmap bitmap1 = CWBitmapUtil.viewToBitmap(textView4);
                        textView4.setBackgroundResource(2131230800);
                        GradientDrawable background1 = (GradientDrawable) textView4.getBackground();
                        background1.setColor(resources.getColor(2131100873, null));
                        textView4.setBackground(background1);
                        textView4.setTextColor(resources.getColor(2131099700));
                        textView4.invalidate();
                        Bitmap bitmap2 = CWBitmapUtil.viewToBitmap(textView4);
                        textView4.setBackgroundResource(2131230800);
                        GradientDrawable background2 = (GradientDrawable) textView4.getBackground();
                        background2.setColor(resources.getColor(2131100874, null));
                        textView4.setBackground(background2);
                        textView4.setTextColor(resources.getColor(2131100875));
                        textView4.invalidate();
                        Bitmap bitmap3 = CWBitmapUtil.viewToBitmap(textView4);
                        int dimensionPixelSize2 = resources.getDimensionPixelSize(2131166650);
                        // The enter button is right-aligned with a margin: a 1080-pixel screen,
                        // 40-pixel margin and 200-pixel button give x = 840.
                        int enterX = (screenWidth - dimensionPixelSize2) - textView4.getMeasuredWidth();
                        int dimensionPixelSize3 = resources.getDimensionPixelSize(2131166652);
                        // That display takes its vertical position from a different dimension.
                        if (BcTuiScreenUtil.isDp320by741ForQ6SubDisplay(context5)) {
                            dimensionPixelSize3 = resources.getDimensionPixelSize(2131166653);
                        }
                        if (TuiViewUtil.setTouchableView3(9111, enterX, dimensionPixelSize3, bitmap1, bitmap2, bitmap3) != 0) {
                            Log.d("TuiViewUtil", "Failed setTouchableViewBitmap() in setEnterButtonTouchView()");
                            sb8.append("Failed setEnterButtonTouchView()\n");
                        }
                        if (TuiViewUtil.setNextButtonTouchView2(9110, inflateAndMeasure) != 0) {
                            sb8.append("Failed setNextButtonTouchView()\n");
                        }
                        Context context6 = inflateAndMeasure.getContext();
                        Resources resources2 = context6.getResources();
                        TextView textView5 = (TextView) inflateAndMeasure.findViewById(2131297001);
                        textView5.setBackground(resources2.getDrawable(2131231519, null));
                        textView5.invalidate();
                        Bitmap linkBitmap1 = CWBitmapUtil.viewToBitmap(textView5);
                        textView5.setBackgroundColor(resources2.getColor(2131099657, null));
                        textView5.invalidate();
                        Bitmap linkBitmap2 = CWBitmapUtil.viewToBitmap(textView5);
                        int dimensionPixelSize4 = resources2.getDimensionPixelSize(2131166648);
                        // Centers the link by its bitmap width: a 1080-pixel screen and a
                        // 300-pixel bitmap give x = 540 - 150 = 390.
                        int width2 = ((int) (screenWidth / 2.0d)) - (linkBitmap2.getWidth() / 2);
                        if (TuiViewUtil.setTouchableView3(9112, width2, dimensionPixelSize4, linkBitmap1, linkBitmap2, null) != 0) {
                            Log.d("TuiViewUtil", "Failed recovery info text link()");
                            sb8.append("Failed setLinkTextTouchView()\n");
                        }
                        StringBuilder sb9 = new StringBuilder("BC_TUI_STATE_UPDATE_SCREEN_RESTORE result : ");
                        sb9.append(sb8.toString());
                        Log.d("CWTUIMnemonicHelper", sb9.toString());
                    }
                    // Every state fetches the next one from updateScreen after drawing, so each
                    // pass advances; 28707 first draws the text and icon strip.
                    if (updateScreen != 28707) {
                        updateScreen = restoreController.updateScreen();
                    } else {
                        // The text is replaced before the capture, and the icon bitmap is then
                        // given the text view's height, the same height passed to setDrawableView.
                        textView2.setText(context2.getText(2131821123));
                        Bitmap textBitmap = CWBitmapUtil.viewToBitmap(textView2);
                        int dimensionPixelSize5 = context2.getResources().getDimensionPixelSize(2131166745);
                        int textHeight = textView2.getHeight();
                        int dimensionPixelSize6 = context2.getResources().getDimensionPixelSize(2131166732);
                        int dimensionPixelSize7 = context2.getResources().getDimensionPixelSize(2131166743);
                        if (BcTuiScreenUtil.isDp320by741ForQ6SubDisplay(context2)) {
                            dimensionPixelSize7 = context2.getResources().getDimensionPixelSize(2131166744);
                        }
                        Bitmap iconBitmap = CWBitmapUtil.viewToBitmap(iconView);
                        iconBitmap.setHeight(textHeight);
                        // Both bitmaps go to setDrawableView as byte arrays, each followed by its
                        // length.
                        byte[] iconBytes = CWBitmapUtil.bitmapToBytes(iconBitmap);
                        byte[] textBytes = CWBitmapUtil.bitmapToBytes(textBitmap);
                        int length = iconBytes.length;
                        int length2 = textBytes.length;
                        cWTUIMnemonicHelper.tuiController.setDrawableView(9210, dimensionPixelSize6, dimensionPixelSize7, dimensionPixelSize5, textHeight, iconBytes, length, textBytes, length2);
                        updateScreen = restoreController.updateScreen();
                    }
                }
                // State 0 counts as success only if getTransactionSo returns data; an exception
                // there is handled like a null result.
                if (updateScreen == 0) {
                    byte[] transaction;
                    try {
                        transaction = restoreController.getTransactionSo();
                        if (transaction == null) {
                            Log.e("CWTUIMnemonicHelper", "transaction so null");
                        } else {
                            StringBuilder sb13 = new StringBuilder("tc so Size : ");
                            sb13.append(transaction.length);
                            Log.d("CWTUIMnemonicHelper", sb13.toString());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        transaction = null;
                    }
                    if (transaction != null) {
                        SamsungAnalyticsLog.sendPageEvent("BK005", "BK0012");
                        Bundle bundle = new Bundle();
                        bundle.putByteArray("sm_mnemonic_for_bcta", transaction);
                        resultCallback.onTUIResult(true, bundle);
                        Log.d("CWTUIMnemonicHelper", "Succeeded restoreMnemonic()");
                        return;
                    }
                    // updateScreen is 0 on this path, so 0 is the code passed to
                    // sendErrorCallback.
                    WalletUtils.sendErrorCallback("error_code", updateScreen, resultCallback, false);
                    Log.d("CWTUIMnemonicHelper", "fail to get wrapped");
                    return;
                }
                // A link click ends the secure screen before -107 is reported.
                if (updateScreen == 28697) {
                    this.controller.stopSecureUi();
                    SamsungAnalyticsLog.sendPageEvent("BK005", "BK0011");
                    Bundle bundle2 = new Bundle();
                    bundle2.putInt("error_code", -107);
                    resultCallback.onTUIResult(false, bundle2);
                    Log.d("CWTUIMnemonicHelper", "click text link in restore screen");
                    return;
                }
                // 20480 maps to -2, the same code mode 0 uses for 20480.
                if (updateScreen == 20480) {
                    WalletUtils.sendErrorCallback("error_code", -2, resultCallback, false);
                    Log.d("CWTUIMnemonicHelper", "Cancel showRestoreScreen()");
                    return;
                }
                // States -2 and 28710 report the same -1 bundle as other unmatched states, but
                // first unload the TA and call verifyTUIInput with readPinSo's result. Example:
                // state 12345 goes straight to the -1 bundle with sm_internal_error_code 12345.
                if (updateScreen != -2 && updateScreen != 28710) {
                    Bundle bundle3 = new Bundle();
                    bundle3.putInt("error_code", -1);
                    bundle3.putInt("sm_internal_error_code", updateScreen);
                    resultCallback.onTUIResult(false, bundle3);
                    Log.d("CWTUIMnemonicHelper", "Failed showRestoreScreen()");
                    return;
                }
                // unloadTA runs before verifyTUIInput, and the callback fires only after both.
                this.controller.unloadTA();
                this.controller.verifyTUIInput(CWCredentialDataManager.getInstance().readPinSo());
                Bundle bundle4 = new Bundle();
                bundle4.putInt("error_code", -1);
                bundle4.putInt("sm_internal_error_code", updateScreen);
                resultCallback.onTUIResult(false, bundle4);
                Log.d("CWTUIMnemonicHelper", "");
                return;
        }
    }
}
