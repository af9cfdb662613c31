/*
 * Hands the current operation's transaction or message bytes to the blockchain trusted-app
 * controller and turns the outcome into state-machine messages. enter() reads the seed and tekek
 * objects from the credential data manager and picks a per-chain setter by operation stage. Each
 * setter calls bctaController.setRawTransaction with a coin type, a per-output list and the nonce,
 * and posts the success response only when that call returns true. Failures arrive as fail,
 * value-negative or value-overflow responses, or as a CWException that enter() turns into a fail
 * message carrying its code. processMessage then maps codes 2500 to 2503 to a transition to
 * LoadTUITAState or to the clean-up state.
 */
package com.samsung.android.coldwalletservice.sm.state;

import com.samsung.android.coldwalletservice.sm.Control;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.samsung.android.coldwalletservice.common.CWException;
import com.samsung.android.coldwalletservice.model.State;
import com.samsung.android.coldwalletservice.sm.CWOperation;
import com.samsung.android.coldwalletservice.sm.IStateController;
import com.samsung.android.coldwalletservice.sm.Operation;
import com.samsung.android.coldwalletservice.tzsvc.ICWBCTAController;
import com.samsung.android.coldwalletservice.util.BTCUtil;
import com.samsung.android.coldwalletservice.util.CryptoUtil;
import com.samsung.android.coldwalletservice.util.SegwitUtil;
import com.samsung.android.coldwalletservice.util.strawberry.StrawberryUtil;
import com.samsung.android.sdk.coldwallet.ScwCoinTypeInternal;
import com.samsung.android.tzsvc.ICWCredentialDataManager;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bitcoinj.core.Coin;
import org.bitcoinj.core.ECKey;
import org.bitcoinj.core.Transaction;
import org.bitcoinj.core.TransactionOutput;
import org.bitcoinj.script.Script;
import org.bitcoinj.script.ScriptBuilder;

/**
 * Set raw transaction state
 */
public class SetRawTransactionState extends State {
    /**
     * Assigned from outside and must be set before enter() runs, which reads the seed and tekek
     * objects from it without a null check.
     */
    public ICWCredentialDataManager credentialDataManager;
    /**
     * Used for every setRawTransaction, getExPublicKey and checkKey call in this state, so it must
     * also be set before enter().
     */
    public ICWBCTAController bctaController;

    public SetRawTransactionState(IStateController sm) {
        super(sm);
    }

    @Override
    public final void processMessage(Message msg) {
        int msgWhat = msg.what;
        // Messages that handleOperationResult consumes never reach the switch below.
        if (handleOperationResult(msg, controller.getOperation())) {
            return;
        }

        switch (msgWhat) {
            case 2501: {
                int error = msg.arg1;
                Bundle data = new Bundle();
                data.putInt("sm_internal_error_code", error);

                // Only -29 and -22 are passed on as the result code; any other code becomes -1,
                // and the original stays in the bundle. Example: arg1 = -16 sends result -1 with
                // sm_internal_error_code = -16.
                if (error == -29 || error == -22) {
                    controller.sendResult(this, error, data);
                } else {
                    controller.sendResult(this, -1, data);
                }
                // Each of the three failure codes ends in the clean-up state after reporting.
                controller.transitionTo(controller.getCleanUpState());
                break;
            }

            case 2502: {
                controller.sendStatus(this, -20);
                controller.transitionTo(controller.getCleanUpState());
                break;
            }

            case 2503: {
                controller.sendStatus(this, -30);
                controller.transitionTo(controller.getCleanUpState());
                break;
            }

            /* load TUI TA state */
            case 2500: {
                // Code 2500 moves on without sending any status or result.
                controller.transitionTo(State.lookupState(LoadTUITAState.class));
                break;
            }

            default:
                break;
        }
    }

    @Override
    public final void enter() {
        // Runs before the operation check, so it is sent even when there is no operation.
        controller.sendFinished(this);

        Operation op = controller.getOperation();
        if (op == null)
            return;

        int orgStage = op.stage;
        // The seed object is passed to getExPublicKey as the first argument, and the tekek object
        // as the last one, in the BTC path only; the emptiness check below still applies to every
        // stage.
        byte[] secCounterIndex = credentialDataManager.readSeedSo();
        byte[] rootPasswdHash = credentialDataManager.readTekekSo();

        // A null or empty seed object fails every stage before any setter runs.
        if (secCounterIndex == null || secCounterIndex.length == 0) {
            controller.sendMessage(controller.obtainMessage(Control.MSG_RESP_SET_RAW_TRANSACTION_FAIL));
            return;
        }

        // Bundle.getByteArray gives null when sm_nonce is absent; the nonce is passed unchanged to
        // every setRawTransaction call.
        byte[] nonce = op.results.getByteArray("sm_nonce");
        Exception error;
        try {
            // Stages: 102 ETH, 1008 BTC, 1011 personal message, 1012 Branenex, 1013 Tomato, 1014
            // Strawberry. Any other stage returns without sending a message.
            switch (orgStage) {
                case 102: {
                    setEthRawTransaction(op, nonce);
                    return;
                }
                case 1008: {
                    setBtcRawTransaction(secCounterIndex, op, nonce, rootPasswdHash);
                    return;
                }
                case 1011: {
                    byte[] messageBytes = ((CWOperation.SignPersonalMessage) op).messageBytes;
                    // A null messageBytes or a false result sends no message, so the machine stays
                    // in this state; the ETH, Branenex and Tomato setters behave the same way.
                    if (messageBytes != null && bctaController.setRawTransaction(messageBytes,
                            ScwCoinTypeInternal.coinTypeValue(-2147483588), new int[] {0}, nonce)) {
                        controller.sendMessage(controller.obtainMessage(Control.MSG_RESP_SET_RAW_TRANSACTION_SUCCESS));
                    }
                    return;
                }
                case 1012: {
                    setBranenexRawTransaction(op, nonce);
                    return;
                }
                case 1013: {
                    setTomatoRawTransaction(op, nonce);
                    return;
                }
                case 1014: {
                    setStrawberryRawTransaction(op, nonce);
                    return;
                }
                default:
                    return;
            }
        } catch (CWException e) {
            error = e;
        } catch (RuntimeException e) {
            error = e;
        }

        // Reached only when a setter throws. A CWException forwards its errCode as the message
        // argument, and any other runtime exception sends -1. Example: an empty Strawberry source
        // account sends -16.
        error.printStackTrace();
        logError("SetRawTransactionState", "Failed exception=" + error.getMessage());
        controller.sendMessage(controller.obtainMessageWithArg(Control.MSG_RESP_SET_RAW_TRANSACTION_FAIL,
                ((error instanceof CWException) ? ((CWException) error).errCode : -1)));
    }

    @Override
    public final void handleMessage(Message msg) {
        controller.sendDefaultProgress(this);
    }

    /**
     * Derives the change address, checks fee and change value on op.btcTransaction, builds one
     * witness script per input path, then hands over the raw bytes and verifies every UTXO with
     * checkKey. Early checks report with a response message and return rather than throwing; only
     * a null UTXO list throws.
     */
    public final void setBtcRawTransaction(byte[] secCounterIndex, Operation operation,
            byte[] nonce, byte[] rootPasswdHash) throws CWException {
        CWOperation.SignBtcTransaction op = (CWOperation.SignBtcTransaction) operation;
        if (op.utxoList == null) {
            // Code -22 reaches the caller as the fail message argument through enter()'s catch.
            throw new CWException("UTXO TX List must be set", -22);
        }

        String changePath = op.changePath;
        // The change path is sent as UTF-8 bytes; a null result fails without an exception.
        byte[] exPbKey = bctaController.getExPublicKey(secCounterIndex,
                changePath.getBytes(StandardCharsets.UTF_8), rootPasswdHash);

        if (exPbKey == null) {
            controller.sendMessage(controller.obtainMessage(Control.MSG_RESP_SET_RAW_TRANSACTION_FAIL));
            return;
        }

        long accountIndex = CryptoUtil.getPathIndex(0, changePath);
        int networkType = op.networkType;
        // The derived address is also stored in op.changeAddress, so the operation keeps the same
        // value that the change-output lookup below uses.
        String changeAddress = op.changeAddress = BTCUtil.deriveAddress(BTCUtil.getNetParams(networkType),
                exPbKey, accountIndex);

        Transaction fingerPrintTx = op.btcTransaction;
        Coin calculatedFee = BTCUtil.calculateFee(fingerPrintTx);
        // calculateFee signals a negative fee by returning exactly NEGATIVE_SATOSHI, which is
        // reported as value-negative.
        if (calculatedFee.equals(Coin.NEGATIVE_SATOSHI)) {
            controller.sendMessage(controller.obtainMessage(Control.MSG_RESP_SET_RAW_TRANSACTION_VALUE_NEGATIVE));
            return;
        }

        TransactionOutput fingerPrintChangeOutput = BTCUtil
                .findChangeOutput(fingerPrintTx, changeAddress);
        // The transaction must contain an output paying the derived change address; otherwise the
        // request fails.
        if (fingerPrintChangeOutput == null) {
            controller.sendMessage(controller.obtainMessage(Control.MSG_RESP_SET_RAW_TRANSACTION_FAIL));
            return;
        }
        Coin fingerPrintChangeValue = fingerPrintChangeOutput.getValue();
        // 21 million BTC in satoshis
        Coin maxTotalCoins = Coin.valueOf(2100000000000000L);
        // Both values are capped at the total supply. Example: a change value of
        // 2,100,000,000,000,001 satoshis is above the cap and sends the overflow response.
        if (fingerPrintChangeValue.isGreaterThan(maxTotalCoins)
                || calculatedFee.isGreaterThan(maxTotalCoins)) {
            controller.sendMessage(controller.obtainMessage(Control.MSG_RESP_SET_RAW_TRANSACTION_VALUE_OVERFLOW));
            return;
        }
        // Only the exact NEGATIVE_SATOSHI value is treated as negative here.
        if (fingerPrintChangeValue.equals(Coin.NEGATIVE_SATOSHI)
                || calculatedFee.equals(Coin.NEGATIVE_SATOSHI)) {
            controller.sendMessage(controller.obtainMessage(Control.MSG_RESP_SET_RAW_TRANSACTION_VALUE_NEGATIVE));
            return;
        }

        // P2WPKH output script for each input path, from the compressed public key
        List<Script> inputScripts = new ArrayList<>();
        // inputScripts keeps inputPaths order; entry i is later paired with utxoList entry i in
        // checkKey, so utxoList must not be longer than inputPaths or get(i) throws, which enter()
        // reports as -1.
        for (int i = 0; i < op.inputPaths.size(); i++) {
            byte[] pbKey = bctaController.getExPublicKey(secCounterIndex,
                    op.inputPaths.get(i).getBytes(StandardCharsets.UTF_8), rootPasswdHash);

            int keyLen = 33;
            // 33 bytes is the length of a compressed public key, so only the leading key bytes are
            // kept and any bytes after them are dropped.
            pbKey = Arrays.copyOfRange(pbKey, 0, keyLen);
            ECKey childKey = ECKey.fromPublicOnly(pbKey);
            inputScripts.add(ScriptBuilder.createP2WPKHOutputScript(childKey));
        }
        // Stored on the operation so later states can read the same scripts.
        op.inputScripts = inputScripts;

        byte[] transactionBytes = op.transactionBytes;
        // With no transaction bytes nothing is sent and the state keeps waiting.
        if (transactionBytes != null) {
            long coinType = ScwCoinTypeInternal
                    .coinTypeValue(Integer.MIN_VALUE);
            // One entry per output of the fingerprint transaction, in output order.
            int[] coinTypeVarList = new int[fingerPrintTx.getOutputs().size()];

            for (int i = 0; i < fingerPrintTx.getOutputs().size(); i++) {
                TransactionOutput output = fingerPrintTx.getOutputs().get(i);
                byte[] script = output.getScriptPubKey().getProgram();
                // OP_HASH160 <20 bytes> OP_EQUAL
                if (script.length == 23 && (script[0] & 0xff) == 169
                        && (script[1] & 0xff) == 20
                        && (script[22] & 0xff) == 135) {
                    coinTypeVarList[i] = BTCUtil.getAddressVersion(networkType, 49L);
                } else if (SegwitUtil.isSegwitScript(output.getScriptPubKey())) {
                    coinTypeVarList[i] = BTCUtil.getAddressVersion(networkType, 84L);
                } else {
                    coinTypeVarList[i] = BTCUtil.getAddressVersion(networkType, 44L);
                }
            }

            boolean setRawTransaction = this.bctaController.setRawTransaction(transactionBytes,
                    coinType, coinTypeVarList, nonce);
            if (setRawTransaction) {
                boolean setSignature = false;
                // An empty utxoList leaves setSignature false, so neither success nor fail is
                // sent.
                for (int i = 0; i < op.utxoList.size(); i++) {
                    TransactionOutput output = op.utxoList.get(i);
                    // The loop stops at the first UTXO that fails checkKey, and 2501 is sent.
                    setSignature = this.bctaController.checkKey(i, output.bitcoinSerialize(),
                            inputScripts.get(i).getProgram());
                    if (!setSignature) {
                        controller.sendMessage(controller.obtainMessage(Control.MSG_RESP_SET_RAW_TRANSACTION_FAIL));
                        break;
                    }
                }
                if (setSignature) {
                    controller.sendMessage(controller.obtainMessage(Control.MSG_RESP_SET_RAW_TRANSACTION_SUCCESS));
                }
            }
        }
    }

    /**
     * Same pattern as the ETH setter with its own coin type: a single-entry per-output list {0},
     * and null bytes or a false result send nothing.
     */
    public final void setBranenexRawTransaction(Operation operation, byte[] nonce)
            throws CWException {
        byte[] transactionBytes = ((CWOperation.SignBranenexTransaction) operation).transactionBytes;
        if (transactionBytes != null) {
            long coinType = ScwCoinTypeInternal
                    .coinTypeValue(-2147475431);
            if (this.bctaController.setRawTransaction(transactionBytes, coinType,
                    new int[] {0}, nonce)) {
                controller.sendMessage(controller.obtainMessage(Control.MSG_RESP_SET_RAW_TRANSACTION_SUCCESS));
            }
        }
    }

    public final void setEthRawTransaction(Operation operation, byte[] nonce)
            throws CWException {
        byte[] transactionBytes = ((CWOperation.SignETHRawTransaction) operation).transactionBytes;
        if (transactionBytes != null) {
            long coinType = ScwCoinTypeInternal
                    .coinTypeValue(-2147483588);
            if (this.bctaController.setRawTransaction(transactionBytes, coinType,
                    new int[] {0}, nonce)) {
                controller.sendMessage(controller.obtainMessage(Control.MSG_RESP_SET_RAW_TRANSACTION_SUCCESS));
            }
        }
    }

    /**
     * Unlike the other single-output setters, this one throws code -16 when the bytes are null,
     * fail to parse, or have an empty source account, so each of these becomes a fail message in
     * enter().
     */
    public final void setStrawberryRawTransaction(Operation operation, byte[] nonce)
            throws CWException {
        CWOperation.SignStrawberryTransaction op = (CWOperation.SignStrawberryTransaction) operation;
        byte[] tx = op.transactionBytes;
        if (tx != null) {
            StrawberryUtil.Transaction transaction =
                    StrawberryUtil.fromXdr(StrawberryUtil.parseXdrTransaction(tx));

            if (transaction == null) {
                throw new CWException("failed convert XdrTransaction To TransactionObject", -16);
            }

            if (TextUtils.isEmpty(transaction.sourceAccount)) {
                throw new CWException(
                        "tx source account is empty. source account is invalid in strawberry", -16);
            }

            long coinType = ScwCoinTypeInternal
                    .coinTypeValue(-2147483500);
            // The original bytes are sent, not the parsed object; the parsing above only serves as
            // a check.
            if (this.bctaController.setRawTransaction(op.transactionBytes, coinType, new int[] { 0 }, nonce)) {
                controller.sendMessage(controller.obtainMessage(Control.MSG_RESP_SET_RAW_TRANSACTION_SUCCESS));
            }
        } else {
            throw new CWException("getRawStrawberryTransaction return null", -16);
        }
    }

    /**
     * Same pattern as the ETH setter with its own coin type; null transaction bytes or a false
     * result send no message.
     */
    public final void setTomatoRawTransaction(Operation operation, byte[] nonce)
            throws CWException {
        CWOperation.SignTomatoTransaction op = (CWOperation.SignTomatoTransaction) operation;
        if (op.getTransactionBytes() != null) {
            byte[] tx = op.getTransactionBytes();
            long coinType = ScwCoinTypeInternal
                    .coinTypeValue(-2147483453);
            if (this.bctaController.setRawTransaction(tx, coinType, new int[] { 0 }, nonce)) {
                controller.sendMessage(controller.obtainMessage(Control.MSG_RESP_SET_RAW_TRANSACTION_SUCCESS));
            }
        }
    }
}
