/*
 * Derives a single extended public key for the derivation path of a GetPublicKey operation.
 * enter() reads the stored seed and EKEK, calls the TA once, and posts either a success message
 * carrying the key bytes under result_pubx or a failure message. processMessage() checks the bytes
 * again, then returns them as result_pubx, gives status -1, or returns the internal error code,
 * and moves to clean-up.
 */
package com.samsung.android.coldwalletservice.sm.state;

import com.samsung.android.coldwalletservice.sm.Control;
import android.os.Bundle;
import android.os.Message;

import com.samsung.android.coldwalletservice.common.CWException;
import com.samsung.android.coldwalletservice.common.util.CWUtil;
import com.samsung.android.coldwalletservice.model.State;
import com.samsung.android.coldwalletservice.sm.CWOperation;
import com.samsung.android.coldwalletservice.sm.IStateController;
import com.samsung.android.coldwalletservice.tzsvc.ICWBCTAController;
import com.samsung.android.tzsvc.ICWCredentialDataManager;

public class GetExtPublicKeyState extends State {
    /**
     * Neither field is set by the constructor; both must be assigned before enter() runs.
     */
    public ICWCredentialDataManager credentialManager;
    public ICWBCTAController ctaController;

    public GetExtPublicKeyState(final IStateController stateController) {
        super(stateController);
    }

    @Override
    public final void processMessage(final Message msg) {
        int what = msg.what;
        IStateController sc = controller;

        if (handleOperationResult(msg, sc.getOperation())) {
            return;
        }

        if (what == 1801) {
            int internalErrCode = msg.arg1;
            Bundle result = new Bundle();
            result.putInt("sm_internal_error_code", internalErrCode);
            sc.sendResult(this, -1, result);
            sc.transitionTo(sc.getCleanUpState());
        } else if (what == 1800) {
            Bundle bundle = msg.getData();
            byte[] pubx = bundle.getByteArray("result_pubx");

            // The bytes are checked again here, so a success message whose data lacks result_pubx
            // gives status -1 rather than an empty result.
            if (pubx == null || pubx.length <= 0) {
                sc.sendStatus(this, -1);
                sc.transitionTo(sc.getCleanUpState());
            } else {
                Bundle result = new Bundle();
                result.putByteArray("result_pubx", pubx);
                sc.sendResult(this, 0, result);
                sc.transitionTo(sc.getCleanUpState());
            }
        }
    }

    @Override
    public final void enter() {
        ICWCredentialDataManager credentialManager = this.credentialManager;
        IStateController sc = controller;

        try {
            byte[] wrappedNewKek = credentialManager.readSeedSo();
            byte[] ekekSo = credentialManager.readEkekSo();

            // The seed check comes before the cast and the backup notification, so a missing seed
            // fails without doing either.
            if (wrappedNewKek == null || wrappedNewKek.length <= 0) {
                sc.sendMessage(sc.obtainMessage(Control.MSG_RESP_GET_PUBLIC_KEY_FAIL));
                return;
            }

            // Only CWException is caught, so a ClassCastException from this cast escapes enter().
            CWOperation.GetPublicKey getAddressObj = (CWOperation.GetPublicKey) sc.getOperation();

            CWUtil.showBackupNotification();

            // The path is sent as the bytes of its string in the platform default charset.
            byte[] pubx = ctaController.getExPublicKey(wrappedNewKek, getAddressObj.derivationPath.getBytes(), ekekSo);

            if (pubx != null && pubx.length > 0) {
                Message omsg = sc.obtainMessage(Control.MSG_RESP_GET_PUBLIC_KEY_SUCCESS);
                Bundle bundle = new Bundle();
                bundle.putByteArray("result_pubx", pubx);
                // setData attaches a fresh bundle holding only result_pubx, which is the key
                // processMessage reads.
                omsg.setData(bundle);
                sc.sendMessage(omsg);
            } else {
                sc.sendMessage(sc.obtainMessage(Control.MSG_RESP_GET_PUBLIC_KEY_FAIL));
            }

        } catch (CWException cwe) {
            logError("GetExtPublicKeyState", cwe.toString());
            // The exception's errCode is passed to obtainMessageWithArg, which is how
            // processMessage receives it in arg1 for the error result.
            sc.sendMessage(sc.obtainMessageWithArg(Control.MSG_RESP_GET_PUBLIC_KEY_FAIL, cwe.errCode));
        }
    }
}
