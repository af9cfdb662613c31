/*
 * Runs a mnemonic display session through a controller and reports the outcome to a callback. It
 * renders the mnemonic layout once to a screen-sized bitmap, opens the recovery screen with the
 * byte array in zkTerms, then redraws and re-registers the touch views for as long as the
 * controller returns 28724. The final status is mapped to a success or error result on the
 * callback held in zkPublic.
 */
package unnamed

import android.os.Bundle
import com.samsung.android.bctui.BcTuiScreenUtil
import com.samsung.android.coldwalletservice.imps.CWCredentialDataManager
import com.samsung.android.coldwalletservice.imps.CWTUIMnemonicHelper
import com.samsung.android.coldwalletservice.imps.CWTUITAController
import com.samsung.android.coldwalletservice.tzsvc.ICWTUIController
import com.samsung.android.coldwalletservice.util.LayoutBitmapComposer
import com.samsung.android.coldwalletservice.util.TuiViewUtil
import com.samsung.android.coldwalletservice.utils.Log

/**
 * zkSecret selects the branch, and each branch casts the other three fields to its own types.
 * Only branch 0 (the mnemonic display) is built; any other value does nothing.
 */
class TuiTaskRunnable(
    val zkFields:   Any?,
    val zkSecret:   Int,
    val zkTerms:    Any?,
    val zkPublic:   Any?,
) : Runnable {

    /**
     * Convenience form that always selects branch 0, storing the size list as zkTerms and the
     * callback as zkPublic.
     */
    constructor(tuiTaController: CWTUITAController, bIsBcTui: Boolean, bcwSizeList: ByteArray?, callback: ICWTUIController.TUIControlCallback) : this(
            tuiTaController, 0, bcwSizeList, callback)

    override fun run() {

        when (this.zkSecret) {
            0 -> {
                val generatorSelector = zkFields as CWTUITAController
                val bcTuiTAController = generatorSelector.mnemonicHelper

                val bcDisplay = bcTuiTAController.context
                val bcDisplayWidth = BcTuiScreenUtil.getScreenWidth(bcDisplay)
                val bcDisplayHeight = BcTuiScreenUtil.getScreenHeight(bcDisplay)
                Log.debug("CWTUIMnemonicHelper", "displayMnemonic() screenWidth : $bcDisplayWidth, screenHeight : $bcDisplayHeight")


                // This one inflated view feeds both the bitmap below and every touch-view
                // registration in the loop, all at full screen width and height.
                val mnemonicView = LayoutBitmapComposer.inflateAndMeasure(bcDisplay, 2131492894, bcDisplayWidth, bcDisplayHeight)

                // set softkey layout
                TuiViewUtil.setSoftKeyPosition(bcDisplayWidth, mnemonicView)

                // Drawn once; every pass of the redraw loop reuses this bitmap as the background.
                val originMnemonicPhrase = LayoutBitmapComposer.drawViewToBitmap(mnemonicView, bcDisplayWidth, bcDisplayHeight)

                val bcTuiTAController4 = bcTuiTAController.tuiController

                // With no controller, an error is logged and the callback reports a failure.
                if (bcTuiTAController4 == null) {
                    // The callback gets failure with error_code -1 and no internal code, and
                    // showRecoveryScreen is never called.
                    Log.error("CWTUIMnemonicHelper", "BcTuiTAController is null")
                    val result = Bundle()
                    result.putInt("error_code", -1)
                    (this.zkPublic as ICWTUIController.TUIControlCallback).onTUIResult(false, result)
                } else {

                    // This status drives the rest: 28724 enters the loop, and whatever value ends
                    // the loop chooses the callback result.
                    var generatorSelector2 = bcTuiTAController4.showRecoveryScreen(this.zkTerms as ByteArray?)

                    // Keep redrawing while the TA asks for a screen update
                    while (generatorSelector2 == 28724) {

                        // Failures in a pass are only collected here and logged; none of them
                        // stops the loop or changes the result, and the leading newline starts the
                        // logged list on its own line.
                        val errorMessage = StringBuilder("\n")

                        // Set Background BitmapPicture
                        if (bcTuiTAController.setScreenBackgroundBitmap(originMnemonicPhrase) != 0) {
                            errorMessage.append("Failed displayMnemonic() set Background\n")
                        }

                        // Set ActionbarTouchView
                        if (TuiViewUtil.setActionbarTouchView(mnemonicView) != 0) {
                            errorMessage.append("Failed setActionbarTouchView()\n")
                        }

                        // Set SoftkeyTouchView
                        if (TuiViewUtil.setSoftKeyTouchView(bcDisplayHeight, mnemonicView) != 0) {
                            errorMessage.append("Failed setSoftKeyTouchView()")
                        }

                        if (bcTuiTAController.setMnemonicPhraseNumberTextView(mnemonicView) != 0) {
                            errorMessage.append("Failed setMnemonicPhraseNumberTextView()\n")
                        }

                        if (bcTuiTAController.setMnemonicPhraseScreeningView(mnemonicView) != 0) {
                            errorMessage.append("Failed setMnemonicPhraseScreeningView()\n")
                        }

                        if (CWTUIMnemonicHelper.setMnemonicPhraseNextTouchView(mnemonicView) != 0) {
                            errorMessage.append("Failed setMnemonicPhraseNextTouchView()\n")
                        }

                        if (CWTUIMnemonicHelper.setMnemonicPhrasePreviousTouchView(mnemonicView) != 0) {
                            errorMessage.append("Failed setMnemonicPhrasePreviousTouchView()\n")
                        }
                        Log.debug("CWTUIMnemonicHelper", "error message : $errorMessage")

                        // The loop ends only when updateScreen returns a value other than 28724.
                        generatorSelector2 = bcTuiTAController4.updateScreen()
                    }

                    val callback = this.zkPublic as ICWTUIController.TUIControlCallback
                    val zOk = 0
                    val zCancel = 0x5000

                    // Examples of the mapping: 0 reports success with a null bundle, 0x5000
                    // (20480) sends error_code -2, and any other value sends error_code -1 with
                    // the status copied into sm_internal_error_code.
                    when (generatorSelector2) {
                        zOk ->  {
                            callback.onTUIResult(true, null)
                        }
                        zCancel -> {
                            WalletUtils.sendErrorCallback("error_code", -2, callback, false)
                        }
                        -2, 28710 -> {
                            // For -2 and 28710 the controller first calls unloadTA, then
                            // verifyTUIInput with readPinSo() from the credential data manager,
                            // before the same failure bundle as the else branch is sent.
                            generatorSelector.unloadTA()

                            generatorSelector.verifyTUIInput(CWCredentialDataManager.getInstance().readPinSo())

                            val result = Bundle()
                            result.putInt("error_code", -1)
                            result.putInt("sm_internal_error_code", generatorSelector2)

                            callback.onTUIResult(false, result)
                        }
                        else -> {
                            val result = Bundle()
                            result.putInt("error_code", -1)
                            result.putInt("sm_internal_error_code", generatorSelector2)

                            callback.onTUIResult(false, result)
                        }
                    }
                }

            }
        }

    }
}
