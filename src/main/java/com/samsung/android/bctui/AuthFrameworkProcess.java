package com.samsung.android.bctui;

import android.content.Context;
import android.text.TextPaint;

/**
 * The PIN pad steps of AuthFramework, each one command of the TUI TA through BcTuiTAController.
 * Once a PIN is loaded or newly set, the TUI TA hands a PIN random to the TAs that take one.
 */
public class AuthFrameworkProcess {
    private static final int RESULT_FAIL = -1;
    private final Context mContext;
    private final BcTuiTAController mTuiController;

    public AuthFrameworkProcess(Context context, BcTuiTAController tuiController) {
        this.mContext = context;
        this.mTuiController = tuiController;
    }

    public int tppClearTuiState() {
        return mTuiController.clearTuiState();
    }

    public int tppCloseTui() {
        return mTuiController.closeTui();
    }

    public int tppDeletePinVariables() {
        return mTuiController.deletePinVariables() ? 0 : RESULT_FAIL;
    }

    /** Loads the TUI TA and the stored PIN secure object; with a PIN present the PIN random is made and handed on. */
    public int tppLoad(byte[] pinSo) {
        if (!mTuiController.loadTA()) {
            return RESULT_FAIL;
        }
        int ret = mTuiController.loadPin(pinSo);
        if (ret == 0 && mTuiController.pinExist() && mTuiController.getCreatedRandom() == null) {
            ret = mTuiController.generateAndSavePinRandom();
        }
        return ret;
    }

    public int tppUnload() {
        return mTuiController.unloadTA() ? 0 : RESULT_FAIL;
    }

    /** A PIN set up on this screen (resume gives 0 once its objects are kept) gets its PIN random. */
    public int tppResume(boolean clearTui) {
        int ret = mTuiController.resume(clearTui);
        if (ret == 0 && mTuiController.pinExist() && mTuiController.getCreatedRandom() == null) {
            ret = mTuiController.generateAndSavePinRandom();
        }
        return ret;
    }

    public int tppNaviGesture(int status) {
        return mTuiController.setNaviGesture(status);
    }

    public int tppSetActionBarText(String[] prompt, TextPaint textPaint) {
        return mTuiController.setActionBarText(prompt, textPaint);
    }

    public int tppSetPinBox(byte[] pinBoxNormal, byte[] pinBoxError, int xRatioOne, int yRatioOne, int xRatioTwo, int yRatioTwo, int numberOfSections) {
        return mTuiController.setPinBox(pinBoxNormal, pinBoxError, numberOfSections, yRatioOne, xRatioOne, xRatioTwo, yRatioTwo);
    }

    public int tppSetPrompt(byte[] prompt, int promptAbovePinBox, int yPadding) {
        return mTuiController.setPrompt(prompt, promptAbovePinBox, yPadding);
    }

    public int tppSetSecureModeText(String[] prompt) {
        return mTuiController.setSecureModeText(prompt);
    }

    public int tppSetupPIN(byte[] pinSo) {
        return mTuiController.setupPin(pinSo);
    }

    public int tppVerifyPIN(boolean closeTui, boolean displayOnly, byte[] ekekSo) {
        return mTuiController.verify(closeTui, displayOnly, ekekSo);
    }

    public SecureAuthFromTUIResp tppGetSecureResult(String keyName, byte[] challenge) {
        return mTuiController.getSecureResult(challenge, keyName);
    }
}
