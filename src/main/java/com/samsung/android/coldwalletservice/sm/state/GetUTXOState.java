/*
 * Retrieves the unspent outputs that a Bitcoin sign operation spends and connects them to the
 * transaction inputs before handing over to SetRawTransactionState. enter reports this state as
 * finished and either signals success at once for a list fetched earlier, or starts a
 * UTXORetrieveThread with this state as its callback. The thread's callbacks post messages tagged
 * with the reqId, and processMessage matches them against the operation's requestCode. Success
 * connects inputs and advances the state machine. The two failure messages send status -22 or -29
 * and then go to clean-up.
 */
package com.samsung.android.coldwalletservice.sm.state;

import com.samsung.android.coldwalletservice.sm.Control;
import android.os.Message;

import com.samsung.android.coldwalletservice.model.State;
import com.samsung.android.coldwalletservice.sm.CWOperation;
import com.samsung.android.coldwalletservice.sm.IStateController;
import com.samsung.android.coldwalletservice.sm.Operation;
import com.samsung.android.coldwalletservice.sm.UTXORetrieveThread;
import com.samsung.android.coldwalletservice.utils.Log;

import java.util.ArrayList;
import java.util.List;

import org.bitcoinj.core.TransactionOutput;

import unnamed.WalletUtils;

public class GetUTXOState extends State implements UTXORetrieveThread.UTXORetrieverCallback {

    public GetUTXOState(IStateController controller) {
        super(controller);
    }

    @Override
    public final void enter() {
        IStateController controller = this.controller;
        // The finished notice is sent before the operation is examined, so it goes out even when
        // enter returns early.
        controller.sendFinished(this);

        // The cast throws ClassCastException for any non-Bitcoin operation, while a null operation
        // passes through and is handled below.
        CWOperation.SignBtcTransaction operation = (CWOperation.SignBtcTransaction)controller.getOperation();

        if(operation == null){
            return;
        }

        // An already-set utxoList means the UTXOs were fetched earlier, so no thread is
        // started. processMessage accepts 1500 only when arg1 equals requestCode.
        if(operation.utxoList != null){
            controller.sendMessage(controller.obtainMessageWithArg(Control.MSG_RESP_GET_UTXO_SUCCESS, operation.requestCode));
            return;
        }

        // The transaction, callback and operation are all assigned before start, so the thread has
        // them from its first step.
        UTXORetrieveThread utxoThread = new UTXORetrieveThread();
        utxoThread.transaction = operation.btcTransaction;
        utxoThread.callback = this;
        utxoThread.signOperation = operation;
        utxoThread.start();
    }

    @Override
    public final void handleMessage(Message message) {
        IStateController controller = this.controller;

        // Every incoming message reports progress 300, whether or not processMessage acts on it.
        controller.sendProgress(this, 300);
    }

    @Override
    public final void processMessage(Message message) {
        int what = message.what;

        IStateController controller = this.controller;
        Operation operation = controller.getOperation();

        if (operation == null) {
            return;
        }

        if (handleOperationResult(message, operation)) {
            return;
        }

        int reqId = operation.requestCode;

        // Each branch requires arg1 to equal the requestCode. Messages from another request, or
        // with any other code, reach the error log at the end.
        if (what == 1501 && reqId == message.arg1) {
            // Fail to get UTXO.
            controller.sendStatus(this, -22);
            controller.transitionTo(controller.getCleanUpState());
        } else if (what == 1500 && reqId == message.arg1) {

            CWOperation.SignBtcTransaction signOperation = (CWOperation.SignBtcTransaction) operation;

            // Success to get UTXO.
            if(signOperation.utxoList == null){
                List<TransactionOutput> utxos = (List<TransactionOutput>) message.obj;
                signOperation.utxoList = utxos;

                // Input i is connected to utxos.get(i). The list must be in input order and at
                // least as long as the inputs, otherwise get throws IndexOutOfBoundsException.
                for(int i = 0; i < signOperation.btcTransaction.getInputs().size(); i++) {
                    signOperation.btcTransaction.getInput(i).connect(utxos.get(i));
                }
            }

            controller.transitionTo(State.lookupState(SetRawTransactionState.class));
        }else if(what == 1502 && reqId == message.arg1){
            // Fail To Get UTXO List
            controller.sendStatus(this, -29);
            controller.transitionTo(controller.getCleanUpState());
        }else {
            Log.error(TAG, "unexpected msg had came " + message.what);
        }
    }

    @Override
    public final void onSuccess(int reqId, ArrayList paths) {
        Log.debug(TAG, "onSuccess to get utxo list : " + paths + reqId);
        IStateController controller = this.controller;
        // The list goes along as the message object, which processMessage casts to
        // List<TransactionOutput>.
        controller.sendMessage(controller.obtainMessageWithObject(1500, reqId, paths));
    }

    @Override
    public final void onFailure(int reqId) {
        WalletUtils.logWithId(reqId, "onServerFailure : ", TAG);
        IStateController controller = this.controller;
        // Server failures and incomplete retrievals post separate message codes so that
        // processMessage can report separate statuses.
        controller.sendMessage(controller.obtainMessageWithArg(Control.MSG_RESP_GET_UTXO_SERVER_FAILED, reqId));

    }

    @Override
    public final void onIncomplete(int reqId) {
        WalletUtils.logWithId(reqId, "onMessageFailure : ", TAG);
        IStateController controller = this.controller;
        controller.sendMessage(controller.obtainMessageWithArg(Control.MSG_RESP_GET_UTXO_FAILED, reqId));
    }

    private final static String TAG = "GetUTXOState";
}
