/*
 * Asks didController for a key under the label did.indy.keystore.credential.key, based on the
 * stored seed, and hands it to the caller as Base64 text. enter reports the operation finished to
 * the controller before doing any work. It then reads the seed, requests the key and posts either
 * a failure message or code 5700 with the encoded string as its object. In processMessage,
 * handleOperationResult acts first. Then 5701 is answered with status -1 and 5700 with a result
 * bundle, and both end in the cleanup state.
 */
package com.samsung.android.coldwalletservice.sm.state;

import com.samsung.android.coldwalletservice.sm.Control;
import android.os.Bundle;
import android.os.Message;
import android.util.Base64;

import com.samsung.android.coldwalletservice.common.CWException;
import com.samsung.android.coldwalletservice.did.initialdidassociation.android.CWDidIndyController;
import com.samsung.android.coldwalletservice.model.State;
import com.samsung.android.coldwalletservice.sm.IStateController;
import com.samsung.android.coldwalletservice.sm.Operation;
import com.samsung.android.tzsvc.ICWCredentialDataManager;

public class IndyGetKeystoreCredentialState extends State {
    public CWDidIndyController didController;
    public ICWCredentialDataManager credentialDataManager;

    public IndyGetKeystoreCredentialState(IStateController cont) {
        super(cont);
    }

    @Override
    public final void enter() {
        IStateController cont = this.controller;
        // sendFinished runs before any work, so it is sent even when no key can be produced.
        cont.sendFinished(this);

        byte[] credentialKey = null;
        byte[] userCredential = credentialDataManager.readSeedSo();
        // An absent or empty seed fails at once, before didController is called.
        if (null == userCredential || userCredential.length <= 0) {
            cont.sendMessage(cont.obtainMessage(Control.MSG_RESP_DID_INDY_GET_KEYSTORE_CREDENTIAL_FAIL));
            return;
        }

        try {
            credentialKey = didController.didIndyRandomKey("did.indy.keystore.credential.key", userCredential);
        } catch (CWException e) {
            e.printStackTrace();
            // This failure carries the exception's errCode as a message argument; the other
            // failure paths here send none.
            cont.sendMessage(cont.obtainMessageWithArg(Control.MSG_RESP_DID_INDY_GET_KEYSTORE_CREDENTIAL_FAIL, e.errCode));
            return;
        }

        if (null == credentialKey || credentialKey.length == 0) {
            cont.sendMessage(cont.obtainMessage(Control.MSG_RESP_DID_INDY_GET_KEYSTORE_CREDENTIAL_FAIL));
            return;
        }

        // Base64.DEFAULT wraps lines and appends a newline, so a 32-byte key becomes 44 characters
        // followed by a newline.
        String keyBuffer = Base64.encodeToString(credentialKey, Base64.DEFAULT);
        cont.sendMessage(cont.obtainMessageWithObject(5700, 0, keyBuffer));
    }

    @Override
    public final void processMessage(Message msg) {
        int msgWhat = msg.what;
        IStateController cont = this.controller;
        Operation operation = cont.getOperation();

        if (handleOperationResult(msg, operation)) {
            return;
        }

        if (msgWhat == 5701) {
            cont.sendStatus(this, -1);
            cont.transitionTo(cont.getCleanUpState());
            return;
        }

        if (msgWhat == 5700) {
            String credentialKey = (String) msg.obj;
            Bundle result = new Bundle();
            result.putString("extra_key_indy_keystore_credential_result", credentialKey);
            cont.sendResult(this, 0, result);
            cont.transitionTo(cont.getCleanUpState());
        }
    }
}
