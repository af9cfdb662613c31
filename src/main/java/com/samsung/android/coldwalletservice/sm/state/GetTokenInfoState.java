/*
 * Looks up token metadata for the contract that a pending Ethereum, Branenex or Tron sign
 * operation targets, and returns the transaction with that metadata as result 16. enter derives
 * the chain, network and address from operation.stage, starts the repository request and arms a 7
 * second timer. The repository callbacks both post code 3700 tagged with the reqId. processMessage
 * attaches metadata only when the server's answer fits the transaction data. It rejects token
 * amounts longer than 24 characters through a status and clean-up, and otherwise moves to
 * LoadBCTAState. A timeout skips the result and goes straight to LoadBCTAState.
 */
package com.samsung.android.coldwalletservice.sm.state;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.samsung.android.coldwalletservice.apis.model.GetTokenInfoResponse;
import com.samsung.android.coldwalletservice.data.repository.CwTokenRepository;
import com.samsung.android.coldwalletservice.model.State;
import com.samsung.android.coldwalletservice.model.ethereum.AddressMetaInfo;
import com.samsung.android.coldwalletservice.sm.CWOperation;
import com.samsung.android.coldwalletservice.sm.IStateController;
import com.samsung.android.coldwalletservice.sm.Operation;
import com.samsung.android.coldwalletservice.util.ApiParamChecker;
import com.samsung.android.coldwalletservice.util.ETHUtil;
import com.samsung.android.coldwalletservice.util.HexUtil;
import com.samsung.android.coldwalletservice.util.branenex.KLAYUtil;
import com.samsung.android.coldwalletservice.utils.Log;

import java.math.BigInteger;

import org.tron.protos.Protocol;
import org.tron.protos.contract.SmartContractOuterClass;
import org.web3j.crypto.RawTransaction;

import unnamed.WalletUtils;

public class GetTokenInfoState extends State implements CwTokenRepository.GetTokenInfoCallback {

    /**
     * This repository is supplied through the constructor and performs the asynchronous token
     * lookup. Its callbacks arrive on this state.
     */
    public final CwTokenRepository tokenRepository;

    public GetTokenInfoState(IStateController controller, CwTokenRepository tokenRepository) {
        super(controller);
        this.tokenRepository = tokenRepository;
    }

    @Override
    public final void enter() {
        IStateController controller = this.controller;

        Operation operation = controller.getOperation();
        if (operation == null) {
            return;
        }

        String chain;
        // The network defaults to "mainnet" for Ethereum and Tron, and only the Branenex case
        // overrides it with "cypress".
        String network = "mainnet";
        String address;

        // Stage 1012 is Branenex and 1013 is Tron. Every other stage is cast to
        // SignETHRawTransaction, so any other operation type there throws. Case order does not
        // matter to the switch.
        switch (operation.stage) {
            case 1012:
                chain = "klay";
                network = "cypress";
                address = ((CWOperation.SignBranenexTransaction) operation).branenexTransaction.e;
                break;
            default:
                chain = "eth";
                address = ((CWOperation.SignETHRawTransaction) operation).rawTransaction.getTransaction().getTo();
                break;
            case 1013:
                chain = "trx";
                // For Tron, the contract's target is sent in the address parameter.
                address = ((CWOperation.SignTomatoTransaction) operation).txInfo;
                break;
        }

        String applicationId = operation.applicationId;
        String packageName = operation.requestExtras.getString("application_id");

        // This state is the callback, and requestCode comes back as reqId so that replies can be
        // matched in processMessage.
        tokenRepository.getTokenInformation(operation.requestCode, this, applicationId, packageName, chain, network, address);

        controller.setTimer(7000L);
    }

    @Override
    public final void handleMessage(Message message) {
        // The timer is cleared on any message, before processMessage decides whether the message
        // is relevant.
        controller.clearTimer();
    }

    @Override
    public final void processMessage(Message msg) {
        int what = msg.what;

        IStateController controller = this.controller;

        Operation operation = controller.getOperation();

        if (operation == null) {
            return;
        }

        int reqId = operation.requestCode;
        // The reqId filter runs before the timeout check, so a message whose arg1 does not match
        // is dropped here even if it would have been a timeout.
        if (msg.arg1 != reqId) {
            Log.debug(TAG, "reqId is miss matched. ignore it.");
            return;
        }

        if (handleOperationResult(msg, operation)) {
            return;
        }

        if (controller.isCurrentTimeout(msg)) {
            controller.transitionTo(State.lookupState(LoadBCTAState.class));
            return;
        }

        // onError posts 3700 through obtainMessageWithArg, passing no response object, so the
        // error path reaches the code below with response treated as null.
        if (what != 3700) {
            return;
        }

        GetTokenInfoResponse response = (GetTokenInfoResponse) msg.obj;

        AddressMetaInfo addressMetaInfo = null;
        String data = "";

        // With no response, no metadata is set, the amount check is skipped and the result carries
        // whatever addressMetaInfo the operation already held.
        if (response != null) {
            switch (operation.stage) {
                case 1012: {
                    final CWOperation.SignBranenexTransaction _op = (CWOperation.SignBranenexTransaction) operation;
                    // Branenex metadata is always taken from the response with the special-NFT
                    // flag set to false, and the data to check is rebuilt from the transaction
                    // with KLAYUtil.
                    _op.addressMetaInfo = new AddressMetaInfo(response.getAddress(), response.getName(), response.getSymbol(),response.getSafeDecimals(), Boolean.FALSE);
                    addressMetaInfo = _op.addressMetaInfo;
                    data = KLAYUtil.getTxInputHex(_op.branenexTransaction);
                    break;
                }
                default: {
                    final CWOperation.SignETHRawTransaction _op = (CWOperation.SignETHRawTransaction) operation;
                    final RawTransaction rawTransaction = _op.rawTransaction;
                    final String rawData = rawTransaction.getTransaction().getData();
                    // The call data is classified as ERC20 first, then ERC721, and otherwise None.
                    // For example, ERC20 transfer data paired with a server type equal to the
                    // ERC20 code keeps the metadata.
                    ETHUtil.TokenType tokenType = ETHUtil.isErc20Transfer(rawData) ? ETHUtil.TokenType.ERC20 :
                                    (ETHUtil.isErc721Transfer(rawData) ? ETHUtil.TokenType.ERC721 :
                            ETHUtil.TokenType.None);

                    // When the type does not match and the server does not flag a special NFT,
                    // nothing is stored and data stays empty, so the amount check is skipped.
                    if (TextUtils.equals(tokenType.code, response.getType())
                            || Boolean.TRUE.equals(response.getSpecialNFT())) {
                        _op.addressMetaInfo = new AddressMetaInfo(response.getAddress(), response.getName(), response.getSymbol(), response.getSafeDecimals(), response.getSpecialNFT());
                        addressMetaInfo = _op.addressMetaInfo;
                        data = rawTransaction.getTransaction().getData();
                    }
                    break;
                }
                case 1013: {
                    final CWOperation.SignTomatoTransaction _op = (CWOperation.SignTomatoTransaction) operation;
                    _op.addressMetaInfo = new AddressMetaInfo(response.getAddress(), response.getName(), response.getSymbol(), response.getSafeDecimals(), Boolean.FALSE);

                    // Only the first contract of the Tron transaction is examined.
                    Protocol.Transaction.Contract contract = _op.transaction.getRawData().getContract(0);
                    int contractType = contract.getTypeValue();
                    // 31 : TriggerSmartContract
                    if (contractType == 31) {
                        try {
                            // A parse failure is swallowed. It leaves data empty and the local
                            // addressMetaInfo null, so the flow continues as if no check applied.
                            SmartContractOuterClass.TriggerSmartContract triggerSmartContract
                                    = SmartContractOuterClass.TriggerSmartContract.parseFrom(contract.getParameter().getValue());
                            data = HexUtil.toHex(true, triggerSmartContract.getData().toByteArray());
                            addressMetaInfo = _op.addressMetaInfo;
                        } catch (Exception e) {
                        }
                    }

                    break;
                }
            }
        }

        if (addressMetaInfo != null && !TextUtils.isEmpty(data)) {
            BigInteger referenceAmount = ApiParamChecker.maxAmount;
            // The token arguments are parsed from the metadata and the hex call data. A null
            // result yields -16, which does not stop the flow, because only -20 leads to the early
            // exit.
            ETHUtil.ERC20Arguments arguments = ETHUtil.parseErc20Transfer(addressMetaInfo, data);
            int int_err;
            if (arguments == null) {
                int_err = -16;
            } else {
                String amount = arguments.rawAmount;
                // The limit is a string length. A raw amount of 25 digits, for example, gives -20:
                // the status is sent, the state moves to clean-up, and no result bundle goes out.
                if (amount.length() > 24) {
                    Log.error("ApiParamChecker", "erc20 address : " + arguments.address);
                    Log.error("ApiParamChecker", "erc20 decimal : " + arguments.decimals);
                    Log.error("ApiParamChecker", "erc20 token amount : ".concat(amount));
                    Log.error("ApiParamChecker", "Out of bound, erc20 token amount len=" + amount.length() + " > max=24");
                    int_err = -20;
                } else {
                    int_err = 0;
                }
            }
            if (int_err == -20) {
                controller.sendStatus(this, int_err);
                controller.transitionTo(controller.getCleanUpState());
                return;
            }
        }

        Bundle r_bun = new Bundle();

        // The operation is re-read from the controller. Ethereum and Branenex use the
        // transactionBytes field, while Tron uses getTransactionBytes().
        operation = controller.getOperation();
        // Which fields go into the bundle depends on operation.stage: 1012 is read as a Branenex
        // operation, 1013 as a Tron operation, and any other stage as an Ethereum raw transaction.
        if (operation != null) {
            switch (operation.stage) {
                default: {
                    CWOperation.SignETHRawTransaction _operation = (CWOperation.SignETHRawTransaction) operation;
                    r_bun.putByteArray("transaction", _operation.transactionBytes);
                    r_bun.putParcelable("address_meta_info", _operation.addressMetaInfo);
                    break;
                }
                case 1012: {
                    final CWOperation.SignBranenexTransaction _operation = (CWOperation.SignBranenexTransaction) operation;
                    r_bun.putByteArray("transaction", _operation.transactionBytes);
                    r_bun.putParcelable("address_meta_info", _operation.addressMetaInfo);
                    break;
                }
                case 1013: {
                    final CWOperation.SignTomatoTransaction _operation = (CWOperation.SignTomatoTransaction) operation;
                    r_bun.putByteArray("transaction", _operation.getTransactionBytes());
                    r_bun.putParcelable("address_meta_info", _operation.addressMetaInfo);
                    break;
                }
            }

            // The result goes out with code 16 only when an operation is still present. The
            // transition below happens either way.
            controller.sendResult(this, 16, r_bun);
        }

        controller.transitionTo(State.lookupState(LoadBCTAState.class));
    }

    @Override
    public final void onSuccess(int reqId, GetTokenInfoResponse response) {
        WalletUtils.logWithId(reqId, "onSuccess : ", TAG);
        IStateController controller = this.controller;
        controller.sendMessage(controller.obtainMessageWithObject(3700, reqId, response));
    }

    @Override
    public final void onError(int reqId) {
        WalletUtils.logWithId(reqId, "onFailure : ", TAG);
        IStateController controller = this.controller;
        controller.sendMessage(controller.obtainMessageWithArg(3700, reqId));
    }

    private final static String TAG = "GetTokenInfoState";
}
