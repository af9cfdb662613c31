/*
 * Prepares a personal-message signing request for user confirmation and then hands off to user
 * authentication. enter() takes a wake lock and derives the signer address inside the blockchain
 * TA from the stored seed. It returns that address with the message text as result 11; every other
 * outcome posts the display-fail message. processMessage moves on to fingerprint or PIN
 * verification when the confirm message for this request arrives, or ends the operation with the
 * status carried by a failure message. handleMessage releases the wake lock.
 */
package com.samsung.android.coldwalletservice.sm.state;

import com.samsung.android.coldwalletservice.sm.Control;
import android.os.Bundle;
import android.os.Message;

import com.samsung.android.coldwalletservice.auth.FingerprintController;
import com.samsung.android.coldwalletservice.common.util.CWUtil;
import com.samsung.android.coldwalletservice.model.State;
import com.samsung.android.coldwalletservice.sm.CWOperation;
import com.samsung.android.coldwalletservice.sm.IStateController;
import com.samsung.android.coldwalletservice.sm.Operation;
import com.samsung.android.coldwalletservice.tzsvc.ICWBCTAController;
import com.samsung.android.coldwalletservice.util.CryptoUtil;
import com.samsung.android.coldwalletservice.util.ETHUtil;
import com.samsung.android.coldwalletservice.util.tomato.TomatoUtil;
import com.samsung.android.coldwalletservice.utils.Log;
import com.samsung.android.sdk.coldwallet.ScwCoinTypeInternal;
import com.samsung.android.tzsvc.ICWCredentialDataManager;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class DisplayConfirmPersonalSignState extends State {
    public ICWBCTAController taController;
    public ICWCredentialDataManager credentialManager;

    public DisplayConfirmPersonalSignState(IStateController controller) {
        super(controller);
    }

    @Override
    public final void processMessage(Message msg) {
        int what = msg.what;
        IStateController stateController = controller;
        Operation op = stateController.getOperation();
        if (op == null) {
            return;
        }
        if (handleOperationResult(msg, op)) {
            return;
        }
        if (what == 200016) {
            if (op.requestCode == msg.arg1) {
                // Fingerprint verification is used only when a fingerprint is both enrolled and
                // enabled; otherwise PIN verification follows.
                if (FingerprintController.hasFingerprintEnrolledAndEnabled()) {
                    stateController.transitionTo(lookupState(VerifyFPState.class));
                } else {
                    stateController.transitionTo(lookupState(VerifyPINState.class));
                }
            }
        } else if (what == 3501) {
            // The status is read from the message's data bundle; when error_code is absent, getInt
            // returns 0.
            stateController.sendStatus(this, msg.getData().getInt("error_code"));
            stateController.transitionTo(stateController.getCleanUpState());
        }
    }

    @Override
    public final void enter() {
        IStateController stateController = controller;
        stateController.acquireWakeLock();
        CWOperation.SignPersonalMessage op = (CWOperation.SignPersonalMessage) stateController.getOperation();
        byte[] s = op.messageBytes;
        // A null or empty message, a stage other than 1011, an empty stored seed, or any exception
        // all end in the display-fail message below.
        if (s != null && s.length > 0) {
            ICWBCTAController taController = this.taController;
            ICWCredentialDataManager credentialManager = this.credentialManager;
            Operation op2 = stateController.getOperation();
            if (op2 != null && op2.stage == 1011) {
                Bundle params = new Bundle();
                params.putInt("error_code", 11);
                CWOperation.SignPersonalMessage signPersonalMessage = (CWOperation.SignPersonalMessage) op2;
                String address = signPersonalMessage.address;
                // Exceptions from TA loading or key derivation are logged and fall through to
                // 3501.
                try {
                    // The TA is loaded with the stored PIN random before the key request, and the
                    // seed and PIN objects read from the credential manager are passed to it as
                    // they are.
                    taController.loadBlockChainTA(credentialManager.readPinRandom());
                    byte[] seedSo = credentialManager.readSeedSo();
                    byte[] pinSo = credentialManager.readPinSo();
                    if (seedSo != null && seedSo.length > 0) {
                        CWUtil.showBackupNotification();
                        // The operation's address string is passed as bytes to getExPublicKey, and
                        // getPathIndex below reads the same string to choose how the key is turned
                        // into an address.
                        byte[] publicKey = taController.getExPublicKey(seedSo, address.getBytes(Charset.defaultCharset()), pinSo);
                        // When path index 1 equals this coin type value, the public key is
                        // formatted with TomatoUtil; otherwise ETHUtil formats it.
                        if (CryptoUtil.getPathIndex(1, address) == ScwCoinTypeInternal.coinTypeValue(-2147483453)) {
                            address = TomatoUtil.publicKeyToAddress(publicKey);
                        } else {
                            address = ETHUtil.publicKeyToAddress(publicKey);
                        }
                        params.putString("personal_sign_address", address);
                        // The message bytes are decoded as UTF-8 for display; byte sequences that
                        // are not valid UTF-8 become replacement characters.
                        String str = new String(signPersonalMessage.messageBytes, StandardCharsets.UTF_8);
                        params.putString("message_to_sign", str);
                        // The result bundle carries error_code 11 together with the address and
                        // the message text; returning here skips the fail message.
                        stateController.sendResult(this, 11, params);
                        return;
                    }
                } catch (Exception e) {
                    Log.e("DisplayConfirmPersonalSignState", "enter failed", e);
                }
            }
            stateController.sendMessage(stateController.obtainMessage(Control.MSG_RESP_DISPLAY_PERSONAL_MESSAGE_FAIL));
            return;
        }
        stateController.sendMessage(stateController.obtainMessage(Control.MSG_RESP_DISPLAY_PERSONAL_MESSAGE_FAIL));
    }

    @Override
    public final void handleMessage(Message msg) {
        // Releases the wake lock acquired in enter().
        controller.releaseWakeLock();
    }
}
