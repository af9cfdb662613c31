/*
 * Signs a personal message with a key chosen by a derivation path, using secrets kept in the TA,
 * and returns the signature. enter reads the stored seed and tekek values and takes an auth value
 * left in the operation results. It computes a shared secret and an extended public key, builds
 * the signature with one of two formats, stores it in the results and posts a success or failure
 * message. processMessage reads the signature back on code 3600 or reports the error on 3601, then
 * always goes to clean-up.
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
import com.samsung.android.coldwalletservice.sm.Operation;
import com.samsung.android.coldwalletservice.tzsvc.ICWBCTAController;
import com.samsung.android.coldwalletservice.util.CryptoUtil;
import com.samsung.android.coldwalletservice.util.ETHUtil;
import com.samsung.android.coldwalletservice.util.tomato.TomatoUtil;
import com.samsung.android.sdk.coldwallet.ScwCoinTypeInternal;
import com.samsung.android.tzsvc.ICWCredentialDataManager;

public class PersonalSignState extends State {
    public ICWCredentialDataManager credentialDataManager;
    public ICWBCTAController bctaController;

    public PersonalSignState(IStateController stateController) {
        super(stateController);
    }

    @Override
    public final void processMessage(Message message) {
        int what = message.what;
        IStateController controller = this.controller;
        Operation operation = controller.getOperation();

        // Without an operation there are no results to read, so the message is ignored.
        if (operation == null) {
            return;
        }

        // handleOperationResult in the base class may take the message, and a true result ends
        // handling before the codes below.
        boolean intercept = handleOperationResult(message, operation);
        if (intercept) {
            return;
        }

        if (what == 3600) {
            // Signing succeeded
            byte[] signedTx = operation.results.getByteArray("result_signed_tx");

            // The signature is checked again because only enter's success path writes it. An empty
            // or missing value gives status -1 instead of a result.
            if (signedTx != null && signedTx.length > 0) {
                Bundle bundle = new Bundle();
                bundle.putByteArray("result_signed_tx", signedTx);
                // The original message bytes go back beside the signature, so the caller gets both
                // in one bundle.
                bundle.putByteArray("input_eth_raw_tx", ((CWOperation.SignPersonalMessage) operation).messageBytes);

                controller.sendResult(this, 0, bundle);
            } else {
                this.logError("PersonalSignState", "Message success but signed result is null or length is 0");
                controller.sendStatus(this, -1);
            }
            controller.transitionTo(controller.getCleanUpState());
        } else if (what == 3601) {
            // Signing failed
            int resultCode = message.arg1;
            Bundle bundle = new Bundle();
            // arg1 holds the CWException error code when enter supplied one through
            // obtainMessageWithArg.
            bundle.putInt("sm_internal_error_code", resultCode);
            controller.sendResult(this, -1, bundle);
            controller.transitionTo(controller.getCleanUpState());
        }
    }

    @Override
    public final void enter() {
        byte[] authHMAC;
        byte[] random;
        ICWCredentialDataManager credentialDataManager = this.credentialDataManager;
        IStateController controller = this.controller;
        try {
            // Both stored values are read before the operation is checked, so a null operation
            // still reads them but then returns without posting any message.
            authHMAC = credentialDataManager.readSeedSo();
            random = credentialDataManager.readTekekSo();
            Operation operation = controller.getOperation();
            if (operation == null) {
                return;
            }
            // The auth value is taken from the operation results rather than the request extras,
            // so an earlier step must already have placed it there.
            byte[] authSo = operation.results.getByteArray("sm_auth_so");
            byte[] signedMessage = null;
            // A missing or empty seed value or auth value fails at once, with no call into the TA.
            if (authHMAC == null || authHMAC.length <= 0 || authSo == null || authSo.length <= 0) {
                controller.sendMessage(controller.obtainMessage(Control.MSG_RESP_SIGN_PERSONAL_MESSAGE_FAIL));
            } else {
                CWUtil.prepare();
                CWOperation.SignPersonalMessage signPersonalMessage = (CWOperation.SignPersonalMessage) operation;
                byte[] messageBytes = signPersonalMessage.messageBytes;
                String address = signPersonalMessage.address;
                // A path that validatePath rejects skips signing and falls through to the failure
                // message below.
                if (CryptoUtil.validatePath(address) != null) {
                    byte[] sharedSecret = this.bctaController.computeSecret(authHMAC, authSo, signPersonalMessage.messageBytes, address.getBytes(), random);
                    byte[] publicKey = this.bctaController.getExPublicKey(authHMAC, address.getBytes(), random);

                    // Path index 1 is compared with a coin type value to pick the format. On a
                    // match TomatoUtil builds the signature over its prefixed message; otherwise
                    // ETHUtil does, over its signed-message form.
                    if (CryptoUtil.getPathIndex(1, address) == ScwCoinTypeInternal.coinTypeValue(-2147483453)) {
                        signedMessage = TomatoUtil.buildSignatureBytes(sharedSecret, publicKey, TomatoUtil.prefixTronSignedMessage(messageBytes));
                    } else {
                        signedMessage = ETHUtil.buildSignature(sharedSecret, publicKey, ETHUtil.toEthereumSignedMessage(messageBytes));
                    }
                    if (signedMessage != null && signedMessage.length > 0) {
                        logDebug("PersonalSignState", "Sign Personal Sign success");


                        // The signature is stored in the operation results, where processMessage
                        // looks for it on the success code.
                        controller.getOperation().results.putByteArray("result_signed_tx", signedMessage);
                        controller.sendMessage(controller.obtainMessage(Control.MSG_RESP_SIGN_PERSONAL_MESSAGE_SUCCESS));
                        return;
                    }
                }
                // This is reached when the path is rejected or the built signature is null or
                // empty.
                controller.sendMessage(controller.obtainMessage(Control.MSG_RESP_SIGN_PERSONAL_MESSAGE_FAIL));
            }
        } catch (CWException e) {
            logDebug("PersonalSignState", e.toString());
            // The CWException error code rides in the message argument, and the 3601 branch copies
            // it into the result bundle.
            controller.sendMessage(controller.obtainMessageWithArg(Control.MSG_RESP_SIGN_PERSONAL_MESSAGE_FAIL, e.errCode));
        } catch (Exception e) {
            logDebug("PersonalSignState", e.toString());
            // Any other exception fails without an error code argument.
            controller.sendMessage(controller.obtainMessage(Control.MSG_RESP_SIGN_PERSONAL_MESSAGE_FAIL));
        }
    }
}
