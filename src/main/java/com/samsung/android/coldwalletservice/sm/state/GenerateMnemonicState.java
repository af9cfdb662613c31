/*
 * Generates a new mnemonic in the block chain TA and passes it on to the following states. enter()
 * sends the request's sm_tekek_so to generateMnemonic. It puts the returned key into the request
 * extras as sm_seed_so and the mnemonic into the results as sm_mnemonic_for_tui, then posts a
 * reply. processMessage() sends code 500 to RegisterSeedState for an InitWallet operation whose
 * wallet is already initialized, and to DisplayMnemonicState otherwise. Code 501 clears settings,
 * returns the error code and goes to clean-up.
 */
package com.samsung.android.coldwalletservice.sm.state;

import com.samsung.android.coldwalletservice.sm.Control;
import android.os.Bundle;
import android.os.Message;

import com.samsung.android.coldwalletservice.common.CWException;
import com.samsung.android.coldwalletservice.model.State;
import com.samsung.android.coldwalletservice.sm.CWOperation;
import com.samsung.android.coldwalletservice.sm.IStateController;
import com.samsung.android.coldwalletservice.sm.Operation;
import com.samsung.android.coldwalletservice.tzsvc.ICWBCTAController;

public class GenerateMnemonicState extends State {
    /**
     * Not set by the constructor; it must be assigned before enter() runs.
     */
    public ICWBCTAController ctaController;

    public GenerateMnemonicState(final IStateController stateController) {
        super(stateController);
    }

    @Override
    public final void processMessage(final Message msg) {
        int what = msg.what;
        IStateController sc = controller;

        Operation operation = sc.getOperation();
        if (handleOperationResult(msg, operation)) {
            return;
        }

        if (what == 500) {
            // The instanceof test is also false for a null operation, so that case goes to
            // DisplayMnemonicState.
            if (operation instanceof CWOperation.InitWallet
                    && ((CWOperation.InitWallet) operation).walletInitialized) {
                sc.transitionTo(lookupState(RegisterSeedState.class));
            } else {
                sc.transitionTo(lookupState(DisplayMnemonicState.class));
            }
        } else if (what == 501) {
            // Settings are cleared only on this failure path, before the error result is sent.
            sc.clearSettings();

            int internalErrCode = msg.arg1;
            Bundle result = new Bundle();
            result.putInt("sm_internal_error_code", internalErrCode);
            sc.sendResult(this, -1, result);

            sc.transitionTo(sc.getCleanUpState());
        }
    }

    @Override
    public final void enter() {
        IStateController sc = controller;
        // sendFinished runs before the try, so it runs even when the operation is null and nothing
        // is posted.
        sc.sendFinished(this);

        try {
            Operation operation = sc.getOperation();
            if (operation == null) {
                return;
            }

            // Call generate mnemonic in BCTA
            Bundle arguments = operation.requestExtras;
            byte[] tekek = arguments.getByteArray("sm_tekek_so");

            ICWBCTAController.GenerateMnemonicResponse mnemonicResponse = ctaController.generateMnemonic(tekek);
            if (mnemonicResponse == null) {
                sc.sendMessage(sc.obtainMessage(Control.MSG_RESP_GENERATE_MNEMONIC_FAIL));
                return;
            }
            byte[] seedSo = mnemonicResponse.key;
            byte[] uwk = mnemonicResponse.mnemonic;

            // When the seed or the mnemonic is missing or empty, enter() posts 501 and returns.
            if (seedSo == null || seedSo.length <= 0 || uwk == null || uwk.length <= 0) {
                sc.sendMessage(sc.obtainMessage(Control.MSG_RESP_GENERATE_MNEMONIC_FAIL));
                return;
            }

            // Send result of get mnemonic
            operation = sc.getOperation();
            if (operation == null) {
                sc.sendMessage(sc.obtainMessage(Control.MSG_RESP_GENERATE_MNEMONIC_FAIL));
                return;
            }
            // The seed goes into requestExtras while the mnemonic goes into results, so later
            // states must read each one from its own bundle.
            operation.requestExtras.putByteArray("sm_seed_so", seedSo);
            operation.results.putByteArray("sm_mnemonic_for_tui", uwk);

            sc.sendMessage(sc.obtainMessage(Control.MSG_RESP_GENERATE_MNEMONIC_SUCCESS));
        } catch (CWException cwe) {
            cwe.printStackTrace();
            sc.sendMessage(sc.obtainMessageWithArg(Control.MSG_RESP_GENERATE_MNEMONIC_FAIL, cwe.errCode));
        }
    }

    @Override
    public final void handleMessage(final Message msg) {
        controller.sendDefaultProgress(this);
    }
}
