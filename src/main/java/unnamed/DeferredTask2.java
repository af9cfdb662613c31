/*
 * When action is 1, runs one TUI PIN check for a CWTUITAController. It reads the physical
 * resolution into the controller and inflates and measures the soft-key layout at that size. It
 * hands the rendered bitmap to the controller as the PIN screen background and registers the same
 * view as the touch area. It then calls startVerify with the Operation and input bytes. The
 * outcome becomes one updateTuiFailCount call and one onTUIResult or sendErrorCallback on the
 * callback, using a code-to-result mapping that appears three times: for a CWException code, for a
 * generic exception, and for a Throwable that is then rethrown.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.samsung.android.bctui.BcTuiScreenUtil;
import com.samsung.android.coldwalletservice.R;
import com.samsung.android.coldwalletservice.common.CWException;
import com.samsung.android.coldwalletservice.imps.CWCredentialDataManager;
import com.samsung.android.coldwalletservice.imps.CWTUITAController;
import com.samsung.android.coldwalletservice.sm.Operation;
import com.samsung.android.coldwalletservice.tzsvc.ICWTUIController;
import com.samsung.android.coldwalletservice.util.LayoutBitmapComposer;
import com.samsung.android.coldwalletservice.util.TuiViewUtil;
import com.samsung.android.coldwalletservice.utils.Log;

/**
 * Runnable that holds four untyped arguments whose roles depend on action. Each branch casts them
 * to the types it needs, so a wrong argument order shows up as ClassCastException when run, not
 * when built. Any action but 1 does nothing.
 */
public final class DeferredTask2 implements Runnable {

    public final int action;

    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;

    public final Object fourthArg;

    /**
     * Arguments are stored in the order the action-1 branch reads them: the controller, the input
     * bytes, the Operation and then the TUIControlCallback, with the int last.
     */
    public DeferredTask2(Object first, Object second, Object third, Object fourth, int i) {
        this.action = i;
        this.firstArg = first;
        this.secondArg = second;
        this.thirdArg = third;
        this.fourthArg = fourth;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 1: {
                byte[] input = (byte[]) this.secondArg;
                Operation operation = (Operation) this.thirdArg;
                ICWTUIController.TUIControlCallback tUIControlCallback = (ICWTUIController.TUIControlCallback) this.fourthArg;
                CWTUITAController cWTUITAController = (CWTUITAController) this.firstArg;
                Context context = cWTUITAController.context;
                // The resolution is written into the controller field before its width and height
                // are read, so that field and the layout measured below agree on size.
                cWTUITAController.physicalResolution = BcTuiScreenUtil.getPhysicalResolution(context);
                int width = cWTUITAController.physicalResolution.getWidth();
                int height = cWTUITAController.physicalResolution.getHeight();
                Log.debug("CWTUITAController", "verifyPIN() screenWidth : " + width + ", screenHeight : " + height);
                // Soft keys are positioned before the view is drawn to a bitmap, so the background
                // shows them where the touchable view registered below also has them.
                View inflateAndMeasure = LayoutBitmapComposer.inflateAndMeasure(context, R.layout.cw_tui_softkey_layout, width, height);
                TuiViewUtil.setSoftKeyPosition(width, inflateAndMeasure);
                inflateAndMeasure.invalidate();
                cWTUITAController.setPinScreenBackground2(LayoutBitmapComposer.drawViewToBitmap(inflateAndMeasure, width, height));
                int initialError;
                // A nonzero result from registering the touch view sets the fallback code to
                // 20480, and otherwise it is -1. Verification still runs in both cases. The
                // fallback is used only when verification fails without a CWException.
                if (cWTUITAController.setTouchableView2(height, inflateAndMeasure) != 0) {
                    Log.debug("CWTUITAController", "Failed setSoftKeyTouchView()");
                    initialError = 20480;
                } else {
                    initialError = -1;
                }
                // A CWException is reported with its own code; any other exception with the initial code.
                otherFailure: {
                    int errCode;
                    cwFailure: {
                        try {
                            try {
                                // A normal return falls past the outer catch to the success
                                // report.
                                cWTUITAController.verifyPin.startVerify(operation, input);
                            } catch (CWException e) {
                                errCode = e.errCode;
                                // break cwFailure skips the success report and lands on the
                                // mapping keyed by the exception's own code.
                                break cwFailure;
                            } catch (Exception e) {
                                e.printStackTrace();
                                // break otherFailure jumps past both the success report and the
                                // CWException mapping to the mapping keyed by initialError.
                                break otherFailure;
                            }
                        } catch (Throwable throwable) {
                            // Catches anything the inner handlers let through, such as an Error.
                            // The failure is counted and reported with initialError and then
                            // rethrown, so the caller still sees it after the callback has been
                            // told.
                            CWTUITAController.updateTuiFailCount(initialError);
                            if (initialError == 393223) {
                                WalletUtils.sendErrorCallback("error_code", initialError, tUIControlCallback, true);
                            } else if (initialError == 4310) {
                                WalletUtils.sendErrorCallback("error_code", 4310, tUIControlCallback, false);
                            } else if (initialError == 20480) {
                                WalletUtils.sendErrorCallback("error_code", -2, tUIControlCallback, false);
                            } else if (initialError == -2) {
                                cWTUITAController.unloadTA();
                                cWTUITAController.verifyTUIInput(CWCredentialDataManager.getInstance().readPinSo());
                                Bundle bundle = new Bundle();
                                bundle.putInt("error_code", -1);
                                bundle.putInt("sm_internal_error_code", initialError);
                                tUIControlCallback.onTUIResult(false, bundle);
                            } else if (initialError == 4311) {
                                WalletUtils.sendErrorCallback("error_code", 4311, tUIControlCallback, false);
                            } else {
                                Bundle bundle = new Bundle();
                                bundle.putInt("error_code", -1);
                                bundle.putInt("sm_internal_error_code", initialError);
                                tUIControlCallback.onTUIResult(false, bundle);
                            }
                            throw throwable;
                        }
                        // Success is counted and reported as code 393223 with a true result. The
                        // failure mappings also forward this code to sendErrorCallback with true.
                        CWTUITAController.updateTuiFailCount(393223);
                        Bundle bundle = new Bundle();
                        bundle.putInt("error_code", 393223);
                        tUIControlCallback.onTUIResult(true, bundle);
                        return;
                    }
                    // Mapping by code: 393223 is passed on with true as the last argument, and
                    // 4310 and 4311 are passed on unchanged with false. 20480 becomes -2. For -2
                    // the code first unloads the TA and calls verifyTUIInput on readPinSo(). Every
                    // other code is sent as error_code -1, with the raw code under
                    // sm_internal_error_code.
                    CWTUITAController.updateTuiFailCount(errCode);
                    if (errCode == 393223) {
                        WalletUtils.sendErrorCallback("error_code", errCode, tUIControlCallback, true);
                        return;
                    }
                    if (errCode == 4310) {
                        WalletUtils.sendErrorCallback("error_code", 4310, tUIControlCallback, false);
                        return;
                    }
                    if (errCode == 20480) {
                        WalletUtils.sendErrorCallback("error_code", -2, tUIControlCallback, false);
                        return;
                    }
                    if (errCode == -2) {
                        cWTUITAController.unloadTA();
                        cWTUITAController.verifyTUIInput(CWCredentialDataManager.getInstance().readPinSo());
                        Bundle bundle2 = new Bundle();
                        bundle2.putInt("error_code", -1);
                        bundle2.putInt("sm_internal_error_code", errCode);
                        tUIControlCallback.onTUIResult(false, bundle2);
                        return;
                    }
                    if (errCode == 4311) {
                        WalletUtils.sendErrorCallback("error_code", 4311, tUIControlCallback, false);
                        return;
                    }
                    // Example: a CWException with code 4312 reaches here, and the callback gets
                    // false with error_code -1 and sm_internal_error_code 4312.
                    Bundle bundle3 = new Bundle();
                    bundle3.putInt("error_code", -1);
                    bundle3.putInt("sm_internal_error_code", errCode);
                    tUIControlCallback.onTUIResult(false, bundle3);
                    return;
                }
                // Reached only through break otherFailure. Example: if setTouchableView2 returned
                // nonzero, initialError is 20480 and the callback gets error_code -2. Otherwise it
                // is -1, which falls to the last bundle with -1 under both keys.
                CWTUITAController.updateTuiFailCount(initialError);
                if (initialError == 393223) {
                    WalletUtils.sendErrorCallback("error_code", initialError, tUIControlCallback, true);
                    return;
                }
                if (initialError == 4310) {
                    WalletUtils.sendErrorCallback("error_code", 4310, tUIControlCallback, false);
                    return;
                }
                if (initialError == 20480) {
                    WalletUtils.sendErrorCallback("error_code", -2, tUIControlCallback, false);
                    return;
                }
                if (initialError == -2) {
                    cWTUITAController.unloadTA();
                    cWTUITAController.verifyTUIInput(CWCredentialDataManager.getInstance().readPinSo());
                    Bundle bundle4 = new Bundle();
                    bundle4.putInt("error_code", -1);
                    bundle4.putInt("sm_internal_error_code", initialError);
                    tUIControlCallback.onTUIResult(false, bundle4);
                    return;
                }
                if (initialError != 4311) {
                    Bundle bundle5 = new Bundle();
                    bundle5.putInt("error_code", -1);
                    bundle5.putInt("sm_internal_error_code", initialError);
                    tUIControlCallback.onTUIResult(false, bundle5);
                    return;
                }
                WalletUtils.sendErrorCallback("error_code", 4311, tUIControlCallback, false);
                return;
            }
        }
    }
}
