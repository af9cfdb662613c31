/*
 * Asks the server for Tron super representative information about the transaction target and hands
 * the transaction, with that metadata, back as a result. enter sends an asynchronous Retrofit
 * request tagged with the operation's requestCode and starts a 7 second timer. The Retrofit
 * callbacks turn their outcome into controller messages, and processMessage handles them on the
 * state machine's side. A matching 3900 reply and a timeout both move on to LoadBCTAState. Only
 * the reply path sends result 16 first.
 */
package com.samsung.android.coldwalletservice.sm.state;

import com.samsung.android.coldwalletservice.sm.Control;
import android.os.Bundle;
import android.os.Message;

import com.samsung.android.coldwalletservice.apis.CWApiUtils;
import com.samsung.android.coldwalletservice.apis.model.GetRepresentativesInfoResp;
import com.samsung.android.coldwalletservice.apis.service.RetrofitRequester;
import com.samsung.android.coldwalletservice.model.State;
import com.samsung.android.coldwalletservice.model.ethereum.AddressMetaInfo;
import com.samsung.android.coldwalletservice.sm.CWOperation;
import com.samsung.android.coldwalletservice.sm.IStateController;
import com.samsung.android.coldwalletservice.sm.Operation;
import com.samsung.android.coldwalletservice.utils.Log;

import retrofit2.Call;
import retrofit2.Response;

import unnamed.WalletUtils;

/**
 * 서버에서 tron super representative 정보를 받아오는 state
 */
public class GetSuperRepresentativeInfoState extends State implements RetrofitRequester.CallbackWrapper<GetRepresentativesInfoResp> {

    public GetSuperRepresentativeInfoState(IStateController controller) {
        super(controller);
    }

    @Override
    public final void enter() {

        IStateController controller = this.controller;
        Operation operation = controller.getOperation();
        if (operation == null) {
            return;
        }
        // The operation is cast without a check, so this state only works for Tron sign
        // operations, and any other Operation type throws ClassCastException.
        final CWOperation.SignTomatoTransaction _operation = ((CWOperation.SignTomatoTransaction) operation);

        String applicationId = operation.applicationId;
        // The value sent as the package name comes from the request extras under "application_id".
        // The applicationId field is sent separately.
        String packageName = operation.requestExtras.getString("application_id");

        // The chain is fixed to "trx", and the transaction's txInfo is the value looked up.
        Call<GetRepresentativesInfoResp> call = CWApiUtils.getApiService().getRepresentativesInfo(applicationId, packageName, "trx", _operation.txInfo);

        // The requestCode goes along with the call and comes back as reqId in the callbacks, which
        // lets processMessage discard stale replies.
        RetrofitRequester.enqueue(operation.requestCode, call, this);

        controller.setTimer(7000L);
    }

    @Override
    public final void handleMessage(Message message) {
        // The timer is cleared for every incoming message, including ones that processMessage
        // later ignores for a mismatched reqId.
        controller.clearTimer();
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

        // On timeout the state moves on without sending a result and without address metadata.
        if (controller.isCurrentTimeout(message)) {
            controller.transitionTo(State.lookupState(LoadBCTAState.class));
            return;
        }

        int requestCode = operation.requestCode;

        if (what == 3900) {

            // A reply from an earlier request carries a different reqId in arg1 and is dropped.
            // The timer has already been cleared at that point.
            if (message.arg1 != requestCode) {
                Log.debug(TAG, "reqId is miss matched. ignore it.");
                return;
            }

            GetRepresentativesInfoResp response = (GetRepresentativesInfoResp) message.obj;

            Bundle bundle = new Bundle();

            // A null body, which Retrofit returns for unsuccessful HTTP responses, leaves
            // addressMetaInfo as it was, but the result below is still sent.
            if (response != null) {
                ((CWOperation.SignTomatoTransaction) operation).addressMetaInfo = new AddressMetaInfo(
                        response.getAddress(), response.getName(), "", 0, Boolean.FALSE);
            }

            // error_code 15 is put in the bundle on every 3900 reply, whether or not the body was
            // null.
            bundle.putInt("error_code",
                    15);

            // The operation is read from the controller again, so its addressMetaInfo already
            // holds any value set just above.
            CWOperation.SignTomatoTransaction signOperation = (CWOperation.SignTomatoTransaction) controller.getOperation();

            if (signOperation != null) {
                bundle.putByteArray("transaction", signOperation.getTransactionBytes());
                bundle.putParcelable("address_meta_info", signOperation.addressMetaInfo);
                controller.sendResult(this, 16, bundle);
            }

            controller.transitionTo(State.lookupState(LoadBCTAState.class));
        }
    }

    @Override
    public final void onResponse(int reqId, Response<GetRepresentativesInfoResp> response) {
        WalletUtils.logWithId(reqId, "onResponse : ", TAG);
        GetRepresentativesInfoResp body = response.body();

        IStateController controller = this.controller;
        // The reqId is carried in arg1 and the body travels as the message object, which
        // processMessage casts back to GetRepresentativesInfoResp.
        controller.sendMessage(controller
                .obtainMessageWithObject(3900, reqId, body));
    }

    @Override
    public final void onFailure(int reqId, Throwable th) {
        WalletUtils.logWithId(reqId, "onFailure : ", TAG);
        if (th != null) {
            Log.error(TAG, th.toString());
        }

        IStateController controller = this.controller;
        // Failures post a different message code, still carrying the reqId.
        controller.sendMessage(controller.obtainMessageWithArg(Control.MSG_RESP_GET_SUPER_REPRESENTATIVE_INFO_FINISH, reqId));
    }

    private final static String TAG = "GetSuperRepresentativeInfoState";
}
