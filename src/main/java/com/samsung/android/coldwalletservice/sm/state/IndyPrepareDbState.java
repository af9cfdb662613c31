/*
 * Opens the DID storage database DidStorage.db with a key that didController returns for the label
 * did.indy.db.key and the stored seed. enter does not look at the current operation. It opens the
 * database while holding the DidDatabase class lock, then posts a success or failure message
 * depending on the result. processMessage answers 5600 by moving to cleanup and then sending
 * msg.obj as the result bundle. It answers 5601 by logging and moving to failure with the
 * operation's resultCode.
 */
package com.samsung.android.coldwalletservice.sm.state;

import com.samsung.android.coldwalletservice.sm.Control;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import com.samsung.android.coldwalletservice.common.CWException;
import com.samsung.android.coldwalletservice.common.ContextHolder;
import com.samsung.android.coldwalletservice.did.initialdidassociation.android.CWDidIndyController;
import com.samsung.android.coldwalletservice.did.initialdidassociation.storage.database.DidDatabase;
import com.samsung.android.coldwalletservice.model.State;
import com.samsung.android.coldwalletservice.sm.CWDidIndyOperation;
import com.samsung.android.coldwalletservice.sm.IStateController;
import com.samsung.android.coldwalletservice.sm.Operation;
import com.samsung.android.tzsvc.ICWCredentialDataManager;

public class IndyPrepareDbState extends State {

    public CWDidIndyController didController;
    public ICWCredentialDataManager credentialDataManager;

    public IndyPrepareDbState(IStateController cont) {
        super(cont);
    }

    @Override
    public final void enter() {
        try {
            Context context = ContextHolder.context;
            byte[] dbKey = didController.didIndyRandomKey("did.indy.db.key", credentialDataManager.readSeedSo());
            Boolean result;
            // Locking on the DidDatabase class serializes this open with any other code that
            // synchronizes on the same class.
            synchronized (DidDatabase.class) {
                result = DidDatabase.openDatabase(context, dbKey, "DidStorage.db");
            }
            // result is a Boolean that is unboxed here, so a null return from openDatabase would
            // throw rather than count as failure.
            if (result) {
                IStateController cont = this.controller;
                cont.sendMessage(cont.obtainMessage(Control.MSG_RESP_DID_INDY_PREPARE_DB_SUCCESS));
            } else {
                IStateController cont = this.controller;
                cont.sendMessage(cont.obtainMessage(Control.MSG_RESP_DID_INDY_PREPARE_DB_FAIL));
            }
        } catch (CWException e) {
            IStateController cont = this.controller;
            cont.sendMessage(cont.obtainMessage(Control.MSG_RESP_DID_INDY_PREPARE_DB_FAIL));
        }
    }

    @Override
    public final void processMessage(Message msg) {
        int msgWhat = msg.what;
        IStateController cont = this.controller;
        Operation operation = cont.getOperation();

        //Intercept unexpected error message
        if (cont.interceptMessage(this, msgWhat, operation, msg)) {
            return;
        }

        if (msgWhat == 5600) {
            cont.transitionTo(cont.getCleanUpState());
            // Here the transition comes before sendResult, the reverse of the order in the other
            // success branches. msg.obj must be a Bundle or null for the cast to succeed.
            cont.sendResult(this, 0, (Bundle) msg.obj);
        } else if (msgWhat == 5601) {
            logDebug("IndyPrepareDbState", "failed to open db. db file will be delete.");
            cont.transitionToFailure(this, ((CWDidIndyOperation) operation).resultCode);
        }
    }
}
