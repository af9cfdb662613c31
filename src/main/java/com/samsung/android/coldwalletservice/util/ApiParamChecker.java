/*
 * Static validators for signing requests: one checks a serialized Bitcoin transaction and its HD
 * derivation paths from a Bundle, the others decode a Tron contract's parameter bytes into the
 * matching protobuf message and check addresses, enum values and amounts. Each check returns 0
 * when valid or a negative code at the first failed rule: -25 for a bad path setup, -16 for
 * malformed data or addresses, -20 for out-of-range amounts or counts, -21 and -22 for Bitcoin
 * output and input limits. Tron checks let InvalidProtocolBufferException from parseFrom reach the
 * caller. isValidHdPath serves the Bitcoin check and is public.
 */
package com.samsung.android.coldwalletservice.util;

import android.os.Bundle;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.samsung.android.coldwalletservice.common.CWConstants;
import com.samsung.android.coldwalletservice.util.tomato.TomatoUtil;
import com.samsung.android.coldwalletservice.utils.Log;
import com.samsung.android.sdk.coldwallet.ScwCoinTypeInternal;

import java.math.BigInteger;
import java.util.ArrayList;

import org.bitcoinj.core.Address;
import org.bitcoinj.core.Transaction;
import org.bitcoinj.params.AbstractBitcoinNetParams;
import org.tron.protos.Protocol;
import org.tron.protos.contract.AssetIssueContractOuterClass;
import org.tron.protos.contract.BalanceContract;
import org.tron.protos.contract.SmartContractOuterClass;
import org.tron.protos.contract.WitnessContract;

public class ApiParamChecker {

    /**
     * Inclusive upper bound for the Tron amount checks except checkTransferAsset and
     * checkVoteWitness: 99,900,000,000,000 passes and 99,900,000,000,001 fails, since compareTo is
     * negative only when the amount is larger.
     */
    public static final BigInteger maxAmount = new BigInteger("99900000000000");

    //Return 0 if valid, otherwise return error code.
    public static int checkBtcTransaction(Bundle args) {
        byte[] tx = args.getByteArray("transaction");
        ArrayList<String> hdPaths = args.getStringArrayList("hd_path_list");
        String changePath = args.getString("change_hd_path");

        if (hdPaths == null || hdPaths.size() == 0) {
            return -25;
        }
        // The change path must pass isValidHdPath for the coin type from
        // coinTypeValue(Integer.MIN_VALUE), which also applies its purpose rule.
        if (!isValidHdPath(ScwCoinTypeInternal.coinTypeValue(Integer.MIN_VALUE), changePath)) {
            return -25;
        }

        // Network id: 0 for main net, 111 for test net
        long coinType = CryptoUtil.getPathIndex(1, hdPaths.get(0));
        // Index 1 of the first path alone picks the network; any value other than 0 or 1 leaves
        // this at -1, which the next check rejects with -25.
        int netParams = -1;
        if (coinType == 0) {
            netParams = 0;
        } else if (coinType == 1) {
            netParams = 111;
        }

        if (netParams != 0 && netParams != 111) {
            return -25;
        }

        // The same network params are used to parse the bytes and to turn output scripts into
        // addresses.
        AbstractBitcoinNetParams netParam = BTCUtil.getNetParams(netParams);
        if (tx == null) {
            return -16;
        }

        Transaction transaction;
        // Any RuntimeException while parsing the bytes is reported as -16 instead of being thrown
        // to the caller.
        try {
            transaction = new Transaction(netParam, tx);
        } catch (RuntimeException e) {
            return -16;
        }

        if (transaction.getOutputs().size() == 0 || transaction.getInputs().size() == 0) {
            return -16;
        }

        // Three or more outputs give -21; one or two pass this step.
        if (transaction.getOutputs().size() > 2) {
            return -21;
        }

        // With two outputs, output 0 is taken as the receiver and output 1 as change, and they
        // must pay to different addresses.
        if (transaction.getOutputs().size() == 2) {
            Address receiver = transaction.getOutput(0).getScriptPubKey().getToAddress(netParam);
            Address change = transaction.getOutput(1).getScriptPubKey().getToAddress(netParam);
            if (receiver.equals(change)) {
                return -16;
            }
        }

        // One hd path per input, at most 400 inputs.
        if (hdPaths.size() != transaction.getInputs().size() ||
                hdPaths.size() > 400) {
            // Example: 3 paths for 3 inputs passes, 3 paths for 2 inputs gives -22; the 400 cap
            // applies even when the counts match.
            return -22;
        }

        return 0;
    }

    //Return 0 if valid, otherwise return error code.
    public static int checkDelegateResource(Protocol.Transaction.Contract transaction) throws InvalidProtocolBufferException {
        // The parameter value holds the serialized contract; parseFrom throws for bytes that do
        // not decode as a DelegateResourceContract.
        ByteString data = transaction.getParameter().getValue();
        BalanceContract.DelegateResourceContract delegateResourceContract =
                BalanceContract.DelegateResourceContract.parseFrom(data);

        // && binds tighter than ||, so an empty receiver is accepted and only a non-empty one must
        // be a valid address, while the owner must always be valid.
        if (!TomatoUtil.isValidAddressBytes(delegateResourceContract.getOwnerAddress()) ||
                !delegateResourceContract.getReceiverAddress().isEmpty() && !TomatoUtil.isValidAddressBytes(delegateResourceContract.getReceiverAddress())) {
            return -16;
        }

        // Only resource values 0 and 1 pass; any other value gives -16.
        if (delegateResourceContract.getResourceValue() != 0 && delegateResourceContract.getResourceValue() != 1) {
            return -16;
        }

        long delegateBalance = delegateResourceContract.getBalance();
        // The balance must lie in 1..maxAmount; zero and negative values give -20.
        if (delegateBalance <= 0 || maxAmount.compareTo(BigInteger.valueOf(delegateBalance)) < 0) {
            Log.d("ApiParamChecker", "freeze balance : " + delegateBalance);
            return -20;
        }

        return 0;
    }

    //Return 0 if valid, otherwise return error code.
    public static int checkFreezeBalance(Protocol.Transaction.Contract transaction) throws InvalidProtocolBufferException {
        ByteString data = transaction.getParameter().getValue();
        BalanceContract.FreezeBalanceContract freezeBalanceContract =
                BalanceContract.FreezeBalanceContract.parseFrom(data);

        // Same required owner and optional receiver rule as checkDelegateResource.
        if (!TomatoUtil.isValidAddressBytes(freezeBalanceContract.getOwnerAddress()) ||
                !freezeBalanceContract.getReceiverAddress().isEmpty() && !TomatoUtil.isValidAddressBytes(freezeBalanceContract.getReceiverAddress())) {
            return -16;
        }

        if (freezeBalanceContract.getResourceValue() != 0 && freezeBalanceContract.getResourceValue() != 1) {
            return -16;
        }

        // This runs before the balance check, so a duration other than exactly 3 yields -16 even
        // when the balance is also out of range.
        if (freezeBalanceContract.getFrozenDuration() != 3) {
            return -16;
        }

        long freezeBalance = freezeBalanceContract.getFrozenBalance();
        if (freezeBalance <= 0 || maxAmount.compareTo(BigInteger.valueOf(freezeBalance)) < 0) {
            Log.d("ApiParamChecker", "freeze balance : " + freezeBalance);
            return -20;
        }

        return 0;
    }

    //Return 0 if valid, otherwise return error code.
    public static int checkFreezeBalanceV2(Protocol.Transaction.Contract transaction) throws InvalidProtocolBufferException {
        ByteString data = transaction.getParameter().getValue();
        BalanceContract.FreezeBalanceV2Contract freezeBalanceV2Contract =
                BalanceContract.FreezeBalanceV2Contract.parseFrom(data);

        // Only the owner address is checked here; this contract has no receiver field to validate.
        if (!TomatoUtil.isValidAddressBytes(freezeBalanceV2Contract.getOwnerAddress())) {
            return -16;
        }

        if (freezeBalanceV2Contract.getResourceValue() != 0 && freezeBalanceV2Contract.getResourceValue() != 1) {
            return -16;
        }

        long freezeBalance = freezeBalanceV2Contract.getFrozenBalance();
        if (freezeBalance <= 0 || maxAmount.compareTo(BigInteger.valueOf(freezeBalance)) < 0) {
            Log.d("ApiParamChecker", "freeze balance : " + freezeBalance);
            return -20;
        }

        return 0;
    }

    /**
     * Returns false for a path CryptoUtil.validatePath rejects, for any index above MAX_UINT32 or
     * one that throws NumberFormatException, for a coin type differing from a positive coinType
     * argument, and for the purpose rule below; otherwise true.
     */
    public static boolean isValidHdPath(long coinType, String hdPath) {
        if (CryptoUtil.validatePath(hdPath) == null) {
            Log.e("ApiParamChecker", "Invalid HD Path, path=" + hdPath);
            return false;
        }

        // For a path that splits into 6 parts, indices 0 to 4 are read, one fewer than the part
        // count.
        int size = hdPath.split("/").length;
        for (int i = 0; i < size - 1; i++) {
            long index = 0;
            try {
                index = CryptoUtil.getPathIndex(i, hdPath);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return false;
            }

            if (index > CWConstants.MAX_UINT32) {
                return false;
            }
        }

        // Index 0 is read as the purpose and index 1 as the coin type.
        long type = CryptoUtil.getPathIndex(1, hdPath);
        long purpose = CryptoUtil.getPathIndex(0, hdPath);

        // A coinType of zero or less skips the match, so only the path's own rules apply.
        if (coinType > 0) {
            if (type != coinType) {
                return false;
            }
        }

        // Bitcoin paths only allow the BIP44, BIP49 and BIP84 purposes
        if (type == ScwCoinTypeInternal.coinTypeValue(Integer.MIN_VALUE) ||
                type == ScwCoinTypeInternal.coinTypeValue(-2147483647)) {
            if (purpose == 44 || purpose == 84 || purpose == 49) { // BIP44 or BIP84 or BIP49
                return true;
            } else { // other cases
                Log.e("ApiParamChecker", "Invalid HD Path, It only support BIP44, BIP49, BIP84, path=" + hdPath);
                return false;
            }
        }

        return true;
    }

    //Return 0 if valid, otherwise return error code.
    public static int checkParticipateAssetIssue(Protocol.Transaction.Contract transaction) throws InvalidProtocolBufferException {
        ByteString data = transaction.getParameter().getValue();
        AssetIssueContractOuterClass.ParticipateAssetIssueContract participateAssetIssueContract =
                AssetIssueContractOuterClass.ParticipateAssetIssueContract.parseFrom(data);

        // Owner and destination are both required to be valid addresses, unlike the optional
        // receiver in the resource checks.
        if (!TomatoUtil.isValidAddressBytes(participateAssetIssueContract.getOwnerAddress()) ||
                !TomatoUtil.isValidAddressBytes(participateAssetIssueContract.getToAddress()) ||
                participateAssetIssueContract.getAssetName() == null ||
                participateAssetIssueContract.getAssetName() == ByteString.EMPTY) {
            return -16;
        }

        long amount = participateAssetIssueContract.getAmount();
        if (amount <= 0 || maxAmount.compareTo(BigInteger.valueOf(amount)) < 0) {
            Log.d("ApiParamChecker", "amount : " + amount);
            return -20;
        }

        return 0;
    }

    //Return 0 if valid, otherwise return error code.
    public static int checkTransferAsset(Protocol.Transaction.Contract transaction) throws InvalidProtocolBufferException {
        ByteString data = transaction.getParameter().getValue();
        AssetIssueContractOuterClass.TransferAssetContract transferAssetContract =
                AssetIssueContractOuterClass.TransferAssetContract.parseFrom(data);

        if (!TomatoUtil.isValidAddressBytes(transferAssetContract.getOwnerAddress()) ||
                !TomatoUtil.isValidAddressBytes(transferAssetContract.getToAddress()) ||
                transferAssetContract.getAssetName() == null ||
                transferAssetContract.getAssetName() == ByteString.EMPTY) {
            return -16;
        }

        long amt = transferAssetContract.getAmount();
        // The bound here is by decimal digits, not maxAmount: 9,999,999,999,999,999 (16 digits)
        // passes and 10,000,000,000,000,000 (17 digits) gives -20. Zero and negatives fail first,
        // so no minus sign is ever counted.
        if (amt <= 0 || String.valueOf(amt).length() > 16) {
            Log.d("ApiParamChecker", "transfer amount : " + amt);
            return -20;
        }

        return 0;
    }

    //Return 0 if valid, otherwise return error code.
    public static int checkTransfer(Protocol.Transaction.Contract transaction) throws InvalidProtocolBufferException {
        ByteString data = transaction.getParameter().getValue();
        BalanceContract.TransferContract transferContract =
                BalanceContract.TransferContract.parseFrom(data);

        if (!TomatoUtil.isValidAddressBytes(transferContract.getOwnerAddress()) ||
                !TomatoUtil.isValidAddressBytes(transferContract.getToAddress())) {
            return -16;
        }

        // Same inclusive 1..maxAmount range as the resource checks; zero is rejected.
        long amount = transferContract.getAmount();
        if (amount <= 0 || maxAmount.compareTo(BigInteger.valueOf(amount)) < 0) {
            Log.d("ApiParamChecker", "transfer amount : " + amount);
            return -20;
        }

        return 0;
    }

    //Return 0 if valid, otherwise return error code.
    public static int checkTriggerSmartContract(Protocol.Transaction.Contract transaction) throws InvalidProtocolBufferException {
        ByteString data = transaction.getParameter().getValue();
        SmartContractOuterClass.TriggerSmartContract triggerSmartContract =
                SmartContractOuterClass.TriggerSmartContract.parseFrom(data);

        // The called contract address is validated like an account address, together with the
        // owner.
        if (!TomatoUtil.isValidAddressBytes(triggerSmartContract.getContractAddress()) ||
                !TomatoUtil.isValidAddressBytes(triggerSmartContract.getOwnerAddress())) {
            return -16;
        }

        long callValue = triggerSmartContract.getCallValue();
        // Zero passes because only negatives are rejected, unlike the transfer checks where zero
        // fails; call value and token value share the maxAmount cap.
        if (callValue < 0 || maxAmount.compareTo(BigInteger.valueOf(callValue)) < 0) {
            Log.d("ApiParamChecker", "callValue : " + callValue);
            return -20;
        }

        long callTokenValue = triggerSmartContract.getCallTokenValue();
        if (callTokenValue < 0 || maxAmount.compareTo(BigInteger.valueOf(callTokenValue)) < 0) {
            Log.d("ApiParamChecker", "callTokenValue : " + callTokenValue);
            return -20;
        }

        long tokenid = triggerSmartContract.getTokenId();
        // The token id only has to be non-negative; it has no upper bound.
        if (tokenid < 0) {
            Log.d("ApiParamChecker", "tokenid : " + tokenid);
            return -20;
        }

        return 0;
    }

    //Return 0 if valid, otherwise return error code.
    public static int checkUnDelegateResource(Protocol.Transaction.Contract transaction) throws InvalidProtocolBufferException {
        ByteString data = transaction.getParameter().getValue();
        BalanceContract.UnDelegateResourceContract unDelegateResourceContract =
                BalanceContract.UnDelegateResourceContract.parseFrom(data);

        // Mirrors checkDelegateResource: required owner, optional receiver, resource 0 or 1 and
        // balance in 1..maxAmount.
        if (!TomatoUtil.isValidAddressBytes(unDelegateResourceContract.getOwnerAddress()) ||
                !unDelegateResourceContract.getReceiverAddress().isEmpty() && !TomatoUtil.isValidAddressBytes(unDelegateResourceContract.getReceiverAddress())) {
            return -16;
        }

        if (unDelegateResourceContract.getResourceValue() != 0 && unDelegateResourceContract.getResourceValue() != 1) {
            return -16;
        }

        long freezeBalance = unDelegateResourceContract.getBalance();
        if (freezeBalance <= 0 || maxAmount.compareTo(BigInteger.valueOf(freezeBalance)) < 0) {
            Log.d("ApiParamChecker", "freeze balance : " + freezeBalance);
            return -20;
        }

        return 0;
    }

    //Return 0 if valid, otherwise return error code.
    public static int checkUnfreezeBalanceV2(Protocol.Transaction.Contract transaction) throws InvalidProtocolBufferException {
        ByteString data = transaction.getParameter().getValue();
        BalanceContract.UnfreezeBalanceV2Contract unfreezeBalanceV2Contract =
                BalanceContract.UnfreezeBalanceV2Contract.parseFrom(data);

        if (!TomatoUtil.isValidAddressBytes(unfreezeBalanceV2Contract.getOwnerAddress())) {
            return -16;
        }

        if (unfreezeBalanceV2Contract.getResourceValue() != 0 && unfreezeBalanceV2Contract.getResourceValue() != 1) {
            return -16;
        }

        // The unfreeze amount is checked against the same 1..maxAmount range.
        long freezeBalance = unfreezeBalanceV2Contract.getUnfreezeBalance();
        if (freezeBalance <= 0 || maxAmount.compareTo(BigInteger.valueOf(freezeBalance)) < 0) {
            Log.d("ApiParamChecker", "freeze balance : " + freezeBalance);
            return -20;
        }

        return 0;
    }

    //Return 0 if valid, otherwise return error code.
    public static int checkVoteWitness(Protocol.Transaction.Contract transaction) throws InvalidProtocolBufferException {
        ByteString data = transaction.getParameter().getValue();
        WitnessContract.VoteWitnessContract voteWitnessContract =
                WitnessContract.VoteWitnessContract.parseFrom(data);

        if (!TomatoUtil.isValidAddressBytes(voteWitnessContract.getOwnerAddress())) {
            return -16;
        }

        int voteSize = voteWitnessContract.getVotesList().size();
        // Between 1 and 30 votes are allowed; an empty list gives -20.
        if (voteSize <= 0 || voteSize > 30) {
            return -20;
        }

        // Votes are checked in order and the first failure decides the code: a bad address gives
        // -16 even if a later vote has a zero count.
        for (WitnessContract.VoteWitnessContract.Vote vote : voteWitnessContract.getVotesList()) {
            if (!TomatoUtil.isValidAddressBytes(vote.getVoteAddress())) {
                return -16;
            }

            if (vote.getVoteCount() <= 0) {
                return -20;
            }
        }

        return 0;
    }
}
