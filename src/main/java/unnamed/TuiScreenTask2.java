/*
 * Renders the mnemonic backup screens for the TUI controller and reports how the session ended.
 * run() inflates and measures three layouts at full screen size (backup, exit popup, quiz) once,
 * then calls showBackupScreen with the data and, while the returned state is one of six update
 * codes, draws for that state and asks updateScreen() for the next. 28711 builds the backup page
 * with its check box, confirm button and phrase views; 28712 picks three quiz positions into
 * mnemonicHelper.mnemonicIndexes and draws their labels; 28721 draws the exit popup; 28725 to
 * 28727 draw one page label each. The state that ends the loop decides what the callback receives.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.samsung.android.bctui.BcTuiScreenUtil;
import com.samsung.android.bctui.BcTuiTAController;
import com.samsung.android.coldwalletservice.imps.CWCredentialDataManager;
import com.samsung.android.coldwalletservice.imps.CWTUIMnemonicHelper;
import com.samsung.android.coldwalletservice.imps.CWTUITAController;
import com.samsung.android.coldwalletservice.tzsvc.ICWTUIController;
import com.samsung.android.coldwalletservice.util.CWBitmapUtil;
import com.samsung.android.coldwalletservice.util.LayoutBitmapComposer;
import com.samsung.android.coldwalletservice.util.TuiViewUtil;
import com.samsung.android.coldwalletservice.utils.Log;

import java.util.Random;

/**
 * Runnable whose taskType 0 drives the mnemonic backup screens through the TUI controller. The
 * fields are typed Object, so the constructor used decides which casts in run() are valid. A
 * mismatch throws ClassCastException.
 */
public final class TuiScreenTask2 implements Runnable {
    /**
     * Only 0 is set by the constructor shown, and run() has no case for other values, so they
     * would do nothing.
     */
    public final int taskType;
    public final Object target;
    /**
     * Screen data cast to byte[] and handed once to showBackupScreen to open the session.
     */
    public final Object data;
    /**
     * Only the value 9 matters here: it replaces the text of view 2131296977 in the backup and
     * exit-popup layouts.
     */
    public final int number;
    /**
     * Receives one result per run: success, an error from sendErrorCallback, or a failure bundle.
     */
    public final Object callback;

    public TuiScreenTask2(CWTUITAController controller, byte[] screenData,
            ICWTUIController.TUIControlCallback resultCallback, int number) {
        this.taskType = 0;
        this.target = controller;
        this.data = screenData;
        this.callback = resultCallback;
        this.number = number;
    }

    @Override
    public final void run() {
        switch (this.taskType) {
            case 0:
                {
                    CWTUITAController controller = (CWTUITAController) this.target;
                    CWTUIMnemonicHelper mnemonicHelper = controller.mnemonicHelper;
                    // The screen size is read from the helper's context, and every full-screen
                    // bitmap and bottom-anchored position below is computed from it.
                    Context context = mnemonicHelper.context;
                    int screenWidth = BcTuiScreenUtil.getScreenWidth(context);
                    int screenHeight = BcTuiScreenUtil.getScreenHeight(context);
                    Log.debug("CWTUIMnemonicHelper",
                            "createMnemonic() screenWidth : " + screenWidth + ", screenHeight : " + screenHeight);
                    // The three views are inflated once and reused for every state in the loop, so
                    // a state changes their text or drawables in place and a later state sees
                    // those changes.
                    View backupView = LayoutBitmapComposer.inflateAndMeasure(context, 2131492876, screenWidth, screenHeight);
                    View exitPopupView = LayoutBitmapComposer.inflateAndMeasure(context, 2131493077, screenWidth, screenHeight);
                    View quizView = LayoutBitmapComposer.inflateAndMeasure(context, 2131492895, screenWidth, screenHeight);
                    // Soft-key positions are laid out on the backup and quiz views only; the exit
                    // popup is drawn without this step.
                    TuiViewUtil.setSoftKeyPosition(screenWidth, backupView);
                    TuiViewUtil.setSoftKeyPosition(screenWidth, quizView);
                    BcTuiTAController tuiController = mnemonicHelper.tuiController;
                    // With no controller nothing is shown, an error is logged and the result
                    // callback reports a failure.
                    if (tuiController != null) {
                        // Any other number keeps the text the layouts were inflated with.
                        if (this.number == 9) {
                            ((TextView) backupView.findViewById(2131296977)).setText(2131820587);
                            ((TextView) exitPopupView.findViewById(2131296977)).setText(2131820588);
                        }
                        // Holds the latest state: set from showBackupScreen first and from
                        // updateScreen() after each drawn state, and still read after the loop as
                        // the session result; the loop ends only on a value outside the six codes.
                        int showBackupScreen;
                        // Keep redrawing while the TA reports a screen update state
                        for (showBackupScreen = tuiController.showBackupScreen((byte[]) this.data); showBackupScreen == 28711
                                || showBackupScreen == 28712 || showBackupScreen == 28721 || showBackupScreen == 28725
                                || showBackupScreen == 28726 || showBackupScreen == 28727; showBackupScreen = tuiController.updateScreen()) {
                            // 28711 falls to the final else and builds the backup page, 28712
                            // draws the quiz and continues, 28721 draws the exit popup, and the
                            // remaining codes 28725 to 28727 reach the switch.
                            if (showBackupScreen != 28711) {
                                if (showBackupScreen == 28712) {
                                    // Failures in this state only add lines to result for the log;
                                    // they do not change the state or stop the loop.
                                    StringBuilder result = new StringBuilder("\n");
                                    int i = 0;
                                    int[] indexes;
                                    // Fills the first three slots of mnemonicIndexes with distinct
                                    // values from 1 to 12; the array must hold at least three
                                    // entries, and the values stay in the helper's array after
                                    // run() returns.
                                    while (true) {
                                        indexes = mnemonicHelper.mnemonicIndexes;
                                        if (i >= 3) {
                                            break;
                                        }
                                        Random random = CWTUIMnemonicHelper.random;
                                        // nextInt(12) gives 0 to 11, so adding 1 yields a position
                                        // from 1 to 12, drawn from the helper's shared static
                                        // Random.
                                        indexes[i] = random.nextInt(12) + 1;
                                        // Redraw on a collision and recheck all earlier positions
                                        for (int j = 0; j < i; j++) {
                                            int previous = indexes[j];
                                            int current = indexes[i];
                                            if (previous == current) {
                                                indexes[j] = current;
                                                indexes[i] = random.nextInt(12) + 1;
                                                // Setting j to -1 makes the loop restart at 0 after
                                                // its increment, so the redrawn value is checked
                                                // against every earlier slot again; e.g. slots
                                                // holding 5 and 5 collide, slot 1 is redrawn to 9,
                                                // and the recheck from slot 0 finds no clash.
                                                j = -1;
                                            }
                                        }
                                        i++;
                                    }
                                    // The TA receives the order before the labels are drawn, and
                                    // the same three values are then printed into the labels so
                                    // both show one order.
                                    if (tuiController.setBackupQuizOrder(indexes[0], indexes[1], indexes[2]) != 0) {
                                        result.append("Failed setBackupQuizOrder()\n");
                                    }
                                    if (mnemonicHelper.setScreenBackgroundBitmap(
                                            LayoutBitmapComposer.drawViewToBitmap(quizView, screenWidth, screenHeight)) != 0) {
                                        result.append("Failed createMnemonic() set Background\n");
                                    }
                                    // Action bar and soft-key touch areas are registered on the
                                    // quiz layout as they are on the backup page.
                                    if (TuiViewUtil.setActionbarTouchView(quizView) != 0) {
                                        result.append("Failed setActionbarTouchView()\n");
                                    }
                                    if (TuiViewUtil.setSoftKeyTouchView(screenHeight, quizView) != 0) {
                                        result.append("Failed setSoftKeyTouchView()\n");
                                    }
                                    Context quizContext = quizView.getContext();
                                    TextView firstIndexView = (TextView) quizView.findViewById(2131296979);
                                    // Each label is filled from the same format string with its
                                    // index, captured as a bitmap, then blanked, so the view ends
                                    // empty while the captured bitmap carries the number.
                                    firstIndexView.setText(String.format(quizContext.getResources().getString(2131820718),
                                            Integer.valueOf(indexes[0])));
                                    firstIndexView.invalidate();
                                    Bitmap firstIndexBitmap = CWBitmapUtil.viewToBitmap(firstIndexView);
                                    firstIndexView.setText("");
                                    firstIndexView.invalidate();
                                    // The blank image is captured once from the first label and
                                    // reused as the empty image for all three drawable views.
                                    Bitmap emptyIndexBitmap = CWBitmapUtil.viewToBitmap(firstIndexView);
                                    TextView secondIndexView = (TextView) quizView.findViewById(2131296981);
                                    secondIndexView.setText(String.format(quizContext.getResources().getString(2131820718),
                                            Integer.valueOf(indexes[1])));
                                    secondIndexView.invalidate();
                                    Bitmap secondIndexBitmap = CWBitmapUtil.viewToBitmap(secondIndexView);
                                    secondIndexView.setText("");
                                    secondIndexView.invalidate();
                                    TextView thirdIndexView = (TextView) quizView.findViewById(2131296983);
                                    thirdIndexView.setText(String.format(quizContext.getResources().getString(2131820718),
                                            Integer.valueOf(indexes[2])));
                                    thirdIndexView.invalidate();
                                    Bitmap thirdIndexBitmap = CWBitmapUtil.viewToBitmap(thirdIndexView);
                                    thirdIndexView.setText("");
                                    thirdIndexView.invalidate();
                                    // All three labels share this x offset; only the first y comes
                                    // from a dimension, swapped for another one when
                                    // isDp320by741ForQ6SubDisplay holds.
                                    int indexX = quizContext.getResources().getDimensionPixelSize(2131166684);
                                    int firstY = quizContext.getResources().getDimensionPixelSize(2131166699);
                                    if (BcTuiScreenUtil.isDp320by741ForQ6SubDisplay(quizContext)) {
                                        firstY = quizContext.getResources().getDimensionPixelSize(2131166700);
                                    }
                                    // The first label's measured size is used for all three
                                    // drawable views, so the labels must measure the same.
                                    int measuredWidth = firstIndexView.getMeasuredWidth();
                                    int measuredHeight = firstIndexView.getMeasuredHeight();
                                    byte[] emptyBytes = CWBitmapUtil.bitmapToBytes(emptyIndexBitmap);
                                    byte[] firstBytes = CWBitmapUtil.bitmapToBytes(firstIndexBitmap);
                                    byte[] secondBytes = CWBitmapUtil.bitmapToBytes(secondIndexBitmap);
                                    byte[] thirdBytes = CWBitmapUtil.bitmapToBytes(thirdIndexBitmap);
                                    StringBuilder drawResult = new StringBuilder("\n");
                                    int emptyLength = emptyBytes.length;
                                    int firstLength = firstBytes.length;
                                    BcTuiTAController quizController = mnemonicHelper.tuiController;
                                    int drawError;
                                    // setDrawableView takes a view id, position, size and two byte
                                    // images with their lengths: the blank image first and the
                                    // filled one second.
                                    if (quizController.setDrawableView(9213, indexX, firstY, measuredWidth,
                                            measuredHeight, emptyBytes, emptyLength, firstBytes, firstLength) != 0) {
                                        drawResult.append("Failed setDrawableView() in setDoubleCheckEnterTextView()\n");
                                        // 20480 marks a failure here; any failing view sets it,
                                        // and only whether it is non-zero is used, to add one line
                                        // to result.
                                        drawError = 20480;
                                    } else {
                                        drawError = 0;
                                    }
                                    // Each label sits one gap plus one label height below the
                                    // previous; e.g. firstY 100, height 40 and a gap of 10 give
                                    // 150 here and 200 for the third.
                                    int secondY = quizContext.getResources().getDimensionPixelSize(2131166704) + measuredHeight
                                            + firstY;
                                    if (quizController.setDrawableView(9214, indexX, secondY, measuredWidth, measuredHeight,
                                            emptyBytes, emptyBytes.length, secondBytes, secondBytes.length) != 0) {
                                        drawResult.append("Failed setDrawableView() in setDoubleCheckEnterTextView()\n");
                                        drawError = 20480;
                                    }
                                    if (quizController.setDrawableView(9215, indexX,
                                            quizContext.getResources().getDimensionPixelSize(2131166704) + measuredHeight
                                            + secondY, measuredWidth, measuredHeight, emptyBytes, emptyBytes.length,
                                            thirdBytes, thirdBytes.length) != 0) {
                                        drawResult.append("Failed setTouchableViewBitmap() in setNextButtonTouchView()\n");
                                        drawError = 20480;
                                    }
                                    // drawResult is logged under the TuiViewUtil tag even when it
                                    // holds only its leading newline.
                                    Log.debug("TuiViewUtil", drawResult.toString());
                                    if (drawError != 0) {
                                        result.append("Failed setSoftKeyTouchView()\n");
                                    }
                                    Log.debug("CWTUIMnemonicHelper",
                                            "BC_TUI_STATE_UPDATE_SCREEN_BACKUP_QUIZ result : " + result.toString());
                                    // Skips the remaining branches and goes straight to
                                    // updateScreen() for the next state.
                                    continue;
                                }
                                if (showBackupScreen != 28721) {
                                    switch (showBackupScreen) {
                                        case 28725:
                                        case 28726:
                                        case 28727:
                                            {
                                                // The page label lives in the quiz layout and is
                                                // filled, captured and blanked like the quiz labels,
                                                // using the helper's context for text and
                                                // dimensions.
                                                TextView pageView = (TextView) quizView.findViewById(2131296978);
                                                pageView.setText(context.getResources().getString(2131820755));
                                                pageView.invalidate();
                                                Bitmap pageBitmap = CWBitmapUtil.viewToBitmap(pageView);
                                                pageView.setText("");
                                                pageView.invalidate();
                                                Bitmap emptyPageBitmap = CWBitmapUtil.viewToBitmap(pageView);
                                                int pageX = context.getResources()
                                                        .getDimensionPixelSize(2131166694);
                                                int pageY = context.getResources()
                                                        .getDimensionPixelSize(2131166695);
                                                // The display check swaps the base y here and,
                                                // below, the gap used for 28726 and 28727.
                                                if (BcTuiScreenUtil.isDp320by741ForQ6SubDisplay(context)) {
                                                    pageY = context.getResources()
                                                            .getDimensionPixelSize(2131166696);
                                                }
                                                int measuredWidth = pageView.getMeasuredWidth();
                                                int measuredHeight = pageView.getMeasuredHeight();
                                                byte[] emptyBytes = CWBitmapUtil.bitmapToBytes(emptyPageBitmap);
                                                byte[] pageBytes = CWBitmapUtil.bitmapToBytes(pageBitmap);
                                                int viewId;
                                                // The state picks the view id and the y: 28725 uses
                                                // the base y, 28726 one gap plus label height below
                                                // it, and 28727 two such steps; e.g. base 300,
                                                // height 40 and both gaps 20 give 300, 360 and 420.
                                                if (showBackupScreen == 28725) {
                                                    viewId = 9216;
                                                } else if (showBackupScreen == 28726) {
                                                    pageY = (BcTuiScreenUtil.isDp320by741ForQ6SubDisplay(context)
                                                            ? context.getResources().getDimensionPixelSize(2131166703)
                                                            : context.getResources().getDimensionPixelSize(2131166702))
                                                            + measuredHeight + pageY;
                                                    viewId = 9217;
                                                } else if (showBackupScreen == 28727) {
                                                    pageY = ((BcTuiScreenUtil.isDp320by741ForQ6SubDisplay(context)
                                                            ? context.getResources().getDimensionPixelSize(2131166706)
                                                            : context.getResources().getDimensionPixelSize(2131166705))
                                                            + measuredHeight) * 2 + pageY;
                                                    viewId = 9218;
                                                } else {
                                                    viewId = -1;
                                                }
                                                int emptyLength = emptyBytes.length;
                                                int pageLength = pageBytes.length;
                                                // A failure here is only logged and the loop moves
                                                // on to the next state.
                                                if (mnemonicHelper.tuiController.setDrawableView(viewId, pageX, pageY,
                                                        measuredWidth, measuredHeight, emptyBytes, emptyLength, pageBytes,
                                                        pageLength) != 0) {
                                                    Log.debug("CWTUIMnemonicHelper",
                                                            "Failed setDrawableView() in setDoubleCheckEnterTextView()");
                                                }
                                                break;
                                            }
                                        default:
                                            break;
                                    }
                                } else {
                                    StringBuilder result = new StringBuilder("\n");
                                    // The exit popup is drawn as the full background, then passed
                                    // to showConfirmScreen2 with the screen size; failures of
                                    // either add the same line to result.
                                    if (mnemonicHelper.setScreenBackgroundBitmap(
                                            LayoutBitmapComposer.drawViewToBitmap(exitPopupView, screenWidth, screenHeight)) != 0) {
                                        result.append("Failed createMnemonic() set Background\n");
                                    }
                                    if (TuiViewUtil.showConfirmScreen2(exitPopupView, screenWidth, screenHeight) != 0) {
                                        result.append("Failed createMnemonic() set Background\n");
                                    }
                                    Log.debug("CWTUIMnemonicHelper",
                                            "BC_TUI_STATE_UPDATE_SCREEN_POPUP_BACKUP_EXIT result : "
                                            + result.toString());
                                }
                            } else {
                                StringBuilder result = new StringBuilder("\n");
                                // The backup page is set as the background first, then the action
                                // bar, soft keys and next button (id 9120) are registered as touch
                                // areas.
                                if (mnemonicHelper.setScreenBackgroundBitmap(
                                        LayoutBitmapComposer.drawViewToBitmap(backupView, screenWidth, screenHeight)) != 0) {
                                    result.append("Failed createMnemonic() set Background\n");
                                }
                                if (TuiViewUtil.setActionbarTouchView(backupView) != 0) {
                                    result.append("Failed setActionbarTouchView()\n");
                                }
                                if (TuiViewUtil.setSoftKeyTouchView(screenHeight, backupView) != 0) {
                                    result.append("Failed setSoftKeyTouchView()\n");
                                }
                                if (TuiViewUtil.setNextButtonTouchView(9120, backupView) != 0) {
                                    result.append("Failed setNextButtonTouchView()\n");
                                }
                                Context backupContext = backupView.getContext();
                                ImageView checkBoxView = (ImageView) backupView.findViewById(2131296571);
                                // Both bitmaps are taken of the same drawable, so touchable view
                                // 9220 gets identical images for both of its states.
                                checkBoxView.setImageDrawable(backupContext.getResources().getDrawable(2131230809, null));
                                checkBoxView.setBackgroundColor(backupContext.getResources().getColor(2131100834, null));
                                Bitmap firstIconBitmap = CWBitmapUtil.viewToBitmap(checkBoxView);
                                Bitmap firstIconCopy = CWBitmapUtil.viewToBitmap(checkBoxView);
                                View bottomLayout = (LinearLayout) backupView.findViewById(2131296605);
                                int measuredWidth = checkBoxView.getMeasuredWidth();
                                int measuredHeight = checkBoxView.getMeasuredHeight();
                                int checkBoxX = backupContext.getResources().getDimensionPixelSize(2131166677);
                                // Vertically centres the check box inside the bottom layout,
                                // measured up from the screen bottom; e.g. screen 2000, margin 50,
                                // box 60 and bottom layout 100 give 2000 - 50 - 60 - 20 = 1870.
                                int checkBoxY = screenHeight - backupContext.getResources().getDimensionPixelSize(2131166676)
                                        - measuredHeight - (bottomLayout.getMeasuredHeight() - measuredHeight) / 2;
                                StringBuilder touchResult = new StringBuilder("\n");
                                int touchError;
                                if (TuiViewUtil.setTouchableViewBitmap(9220, checkBoxX, checkBoxY, firstIconCopy,
                                        firstIconBitmap, null) != 0) {
                                    touchResult.append("Failed setTouchableViewBitmap() in setActionbarTouchView\n");
                                    touchError = 20480;
                                } else {
                                    touchError = 0;
                                }
                                // This finds the same ImageView again, so the bitmaps for 9220
                                // must be captured before the drawable is swapped here; view 9221
                                // uses the same position with the new drawable.
                                ImageView secondStateView = (ImageView) backupView.findViewById(2131296571);
                                secondStateView.setImageDrawable(backupContext.getResources().getDrawable(2131230808, null));
                                secondStateView.setBackground(backupContext.getResources().getDrawable(2131100834, null));
                                Bitmap secondIconBitmap = CWBitmapUtil.viewToBitmap(secondStateView);
                                if (TuiViewUtil.setTouchableViewBitmap(9221, checkBoxX, checkBoxY,
                                        CWBitmapUtil.viewToBitmap(secondStateView), secondIconBitmap, null) != 0) {
                                    touchResult.append("Failed setTouchableViewBitmap() in setActionbarTouchView\n");
                                    touchError = 20480;
                                }
                                // The confirm button is captured twice from one view, first with
                                // one background and then with another, and the order of these
                                // calls decides which bitmap holds which background.
                                View confirmButton = (TextView) backupView.findViewById(2131297002);
                                confirmButton.setBackground(backupContext.getResources().getDrawable(2131100882, null));
                                confirmButton.invalidate();
                                Bitmap confirmHighlightBitmap = CWBitmapUtil.viewToBitmap(confirmButton);
                                View confirmButtonPlain = (TextView) backupView.findViewById(2131297002);
                                confirmButtonPlain.setBackground(backupContext.getResources().getDrawable(2131100834, null));
                                confirmButtonPlain.invalidate();
                                Bitmap confirmPlainBitmap = CWBitmapUtil.viewToBitmap(confirmButtonPlain);
                                int confirmHeight = confirmButton.getMeasuredHeight();
                                // The button sits one gap to the right of the check box and is
                                // centred in the bottom layout with the same formula as the check
                                // box, using its own height.
                                if (TuiViewUtil.setTouchableViewBitmap(9222,
                                        backupContext.getResources().getDimensionPixelSize(2131166682)
                                        + (checkBoxX + measuredWidth),
                                        screenHeight - backupContext.getResources().getDimensionPixelSize(2131166676)
                                        - confirmHeight - (bottomLayout.getMeasuredHeight() - confirmHeight) / 2,
                                        confirmHighlightBitmap, confirmPlainBitmap, null) != 0) {
                                    touchResult.append("Failed showConfirmScreen() - set confirm button\n");
                                    touchError = 20480;
                                }
                                // touchResult is logged under the TuiViewUtil tag even when no
                                // call failed.
                                Log.debug("TuiViewUtil", touchResult.toString());
                                if (touchError != 0) {
                                    result.append("Failed setConfirmButtonTouchView()\n");
                                }
                                // The helper fills the phrase number text, the screening view and
                                // the next and previous touch areas from the backup layout; each
                                // non-zero return adds one line.
                                if (mnemonicHelper.setMnemonicPhraseNumberTextView(backupView) != 0) {
                                    result.append("Failed setMnemonicPhraseNumberTextView()\n");
                                }
                                if (mnemonicHelper.setMnemonicPhraseScreeningView(backupView) != 0) {
                                    result.append("Failed setMnemonicPhraseScreeningView()\n");
                                }
                                if (CWTUIMnemonicHelper.setMnemonicPhraseNextTouchView(backupView) != 0) {
                                    result.append("Failed setMnemonicPhraseNextTouchView()\n");
                                }
                                if (CWTUIMnemonicHelper.setMnemonicPhrasePreviousTouchView(backupView) != 0) {
                                    result.append("Failed setMnemonicPhrasePreviousTouchView()\n");
                                }
                                Context screeningContext = backupView.getContext();
                                ImageView screeningView = (ImageView) backupView.findViewById(2131296572);
                                // The image is cleared and only the background colour painted, and
                                // the same bytes are passed as both images for drawable view 9225.
                                screeningView.setImageDrawable(null);
                                screeningView.setBackgroundColor(screeningContext.getResources().getColor(2131100834, null));
                                screeningView.invalidate();
                                Bitmap screeningBitmap = CWBitmapUtil.viewToBitmap(screeningView);
                                int screeningX = (int) screeningView.getX();
                                int screeningY = (int) screeningView.getY();
                                int screeningWidth = screeningView.getMeasuredWidth();
                                int screeningHeight = screeningView.getMeasuredHeight();
                                byte[] screeningBytes = CWBitmapUtil.bitmapToBytes(screeningBitmap);
                                int length = screeningBytes.length;
                                int sameLength = screeningBytes.length;
                                // A failure here is logged on its own and also added as a line to
                                // result.
                                if (mnemonicHelper.tuiController.setDrawableView(9225, screeningX, screeningY,
                                        screeningWidth, screeningHeight, screeningBytes, length, screeningBytes,
                                        sameLength) != 0) {
                                    Log.debug("TuiViewUtil", "Failed setDrawableView() in setCheckBoxScreeningView");
                                    result.append("Failed setCheckBoxScreeningView()\n");
                                }
                                // Each state logs its result once, holding only a newline when
                                // every call succeeded.
                                Log.debug("CWTUIMnemonicHelper",
                                        "BC_TUI_STATE_UPDATE_SCREEN_BACKUP result : " + result.toString());
                            }
                        }
                        // After the loop the final state selects the result: 0 succeeds with a
                        // null bundle, 20480 goes to sendErrorCallback with -2, and every other
                        // value fails with error_code -1 and the state as sm_internal_error_code.
                        ICWTUIController.TUIControlCallback callback = (ICWTUIController.TUIControlCallback) this.callback;
                        if (showBackupScreen == 0) {
                            callback.onTUIResult(true, null);
                            return;
                        }
                        // sendErrorCallback receives the key, -2, the callback and false; no
                        // internal code is attached.
                        if (showBackupScreen == 20480) {
                            WalletUtils.sendErrorCallback("error_code", -2, callback, false);
                            return;
                        }
                        if (showBackupScreen != -2 && showBackupScreen != 28710) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("error_code", -1);
                            bundle.putInt("sm_internal_error_code", showBackupScreen);
                            callback.onTUIResult(false, bundle);
                            return;
                        }
                        // For -2 and 28710 the TA is unloaded and verifyTUIInput is called with
                        // readPinSo() before the same failure bundle is sent.
                        controller.unloadTA();
                        controller.verifyTUIInput(CWCredentialDataManager.getInstance().readPinSo());
                        Bundle bundle = new Bundle();
                        bundle.putInt("error_code", -1);
                        bundle.putInt("sm_internal_error_code", showBackupScreen);
                        callback.onTUIResult(false, bundle);
                        return;
                    }
                    // This failure bundle carries only error_code -1, with no
                    // sm_internal_error_code, and the loop never runs.
                    Log.error("CWTUIMnemonicHelper", "BcTuiTAController is null");
                    Bundle bundle = new Bundle();
                    bundle.putInt("error_code", -1);
                    ((ICWTUIController.TUIControlCallback) this.callback).onTUIResult(false, bundle);
                    return;
                }
        }
    }
}
