/*
 * Fills a transaction confirmation view with readable rows for a Tron raw transaction. The single
 * static method reads the first contract, branches on its numeric type, parses the parameter bytes
 * into the matching protobuf message, turns addresses and amounts into display strings through
 * TomatoUtil, and writes each string into a labelled row with setItemValue from the
 * CommonLayoutUpdater base. Optional token metadata supplies names, symbols and decimals where a
 * branch uses it. A protobuf parse failure is swallowed, so the view is still invalidated with
 * whatever rows were already written.
 */
package com.samsung.android.coldwalletservice.util.tomato;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.samsung.android.coldwalletservice.R;
import com.samsung.android.coldwalletservice.common.ContextHolder;
import com.samsung.android.coldwalletservice.model.ethereum.AddressMetaInfo;
import com.samsung.android.coldwalletservice.util.CommonLayoutUpdater;
import com.samsung.android.coldwalletservice.util.ETHUtil;
import com.samsung.android.coldwalletservice.util.HexUtil;

import java.math.BigInteger;

import org.tron.protos.Protocol;
import org.tron.protos.contract.AssetIssueContractOuterClass;
import org.tron.protos.contract.BalanceContract;
import org.tron.protos.contract.Common;
import org.tron.protos.contract.SmartContractOuterClass;
import org.tron.protos.contract.WitnessContract;

/**
 * Holds no state: every method used here is static, and the view passed in is the only thing
 * changed.
 */
public class TomatoLayoutUpdater extends CommonLayoutUpdater {
    /**
     * Updates visual output according to received transaction data
     *
     * @param v             root element to update
     * @param transaction   transaction to display
     * @param info          metadata of the involved token, may be null
     */
    public static void updateTransactionView(final View v, Protocol.Transaction.raw transaction, final AddressMetaInfo info) {
        // Only InvalidProtocolBufferException is caught, so other runtime exceptions, such as an
        // index error from an empty contract list, leave the method without the invalidate call at
        // the end.
        try {
            // Only the first contract is shown; any further contracts in the same raw transaction
            // get no rows.
            Protocol.Transaction.Contract contract = transaction.getContract(0);
            // The numeric type picks the branch and the protobuf message the parameter is parsed
            // as; a type with no branch writes no rows and just falls through to invalidate.
            int key = contract.getTypeValue();
            if (key == 1) {
                ByteString data = contract.getParameter().getValue();

                // Type 1 is read as a plain transfer of the native coin, with owner, recipient and
                // amount.
                BalanceContract.TransferContract transferContract = BalanceContract.TransferContract.parseFrom(data);

                String to = TomatoUtil.toBase58Address(transferContract.getToAddress().toByteArray());

                String valueTx = TomatoUtil.formatTrxAmount(BigInteger.valueOf(transferContract.getAmount())) + " TRX";
                String from = TomatoUtil.toBase58Address(transferContract.getOwnerAddress().toByteArray());

                setItemValue(v, R.string.confirm_from, from);
                setItemValue(v, R.string.confirm_to, to);
                setItemValue(v, R.string.confirm_amount_label, valueTx);

                // Every handled kind sets the fee row to "-".
                setItemValue(v, R.string.confirm_fee, "-");

                // Rebuilt from the same amount field as the amount row, so the amount and total
                // rows always show the same text.
                BigInteger value = BigInteger.valueOf(transferContract.getAmount());
                valueTx = TomatoUtil.formatTrxAmount(value) + " TRX";

                // Only a transfer has a total row: the amount sent.
                setItemValue(v, R.string.confirm_total, valueTx);
            } else if (key == 2) {
                ByteString data = contract.getParameter().getValue();
                // Type 2 is read as an asset transfer; the asset name bytes are decoded as UTF-8
                // for the approved-account row.
                AssetIssueContractOuterClass.TransferAssetContract assetContract = AssetIssueContractOuterClass.TransferAssetContract.parseFrom(data);

                String token = TomatoUtil.toBase58Address(assetContract.getToAddress().toByteArray());
                String from = TomatoUtil.toBase58Address(assetContract.getOwnerAddress().toByteArray());
                String valueName = TomatoUtil.formatAddressWithName(info, assetContract.getAssetName().toStringUtf8());
                // Without metadata the amount is the raw integer with no unit, for example 1500
                // stays "1500".
                String tokenAmount = String.valueOf(assetContract.getAmount());

                if (info != null) {
                    BigInteger amount = BigInteger.valueOf(assetContract.getAmount());
                    // The second argument is 0 when decimals is zero or negative and 1 otherwise;
                    // for example decimals 6 passes 1, decimals 0 passes 0.
                    tokenAmount = TomatoUtil.formatAmountWithScale(
                        info.decimals,
                        info.decimals <= 0 ? 0 : 1,
                        amount
                    ) + " " + info.getSymbol();
                }

                setItemValue(v, R.string.confirm_from, from);
                setItemValue(v, R.string.confirm_to, token);
                setItemValue(v, R.string.confirm_approved_account, valueName);
                // trim drops the trailing space left when the symbol is empty, so "12.5 " becomes
                // "12.5".
                setItemValue(v, R.string.confirm_token_amount, tokenAmount.trim());

                setItemValue(v, R.string.confirm_fee, "-");
            } else if (key == 4) {
                // Type 4 is read as a vote; the rows describe the first vote's address and the sum
                // of all vote counts.
                WitnessContract.VoteWitnessContract voteWitnessContract =
                        WitnessContract.VoteWitnessContract.parseFrom(contract.getParameter().getValue());

                String categoryVarName = "";
                // Without metadata the name row is written with an empty string.
                if (info != null) categoryVarName = info.getName();

                // Only the first vote's address is shown; an empty votes list makes get(0) throw
                // an exception that the catch below does not handle.
                String voteRate = TomatoUtil.toBase58Address(((WitnessContract.VoteWitnessContract.Vote) voteWitnessContract.getVotesList().get(0)).getVoteAddress().toByteArray());

                // Summed as BigInteger so many large long counts cannot overflow; for example
                // counts 3 and 5 give "8".
                BigInteger summary = BigInteger.valueOf(0);
                for (Object vote : voteWitnessContract.getVotesList()) {
                    summary = summary.add(BigInteger.valueOf(((WitnessContract.VoteWitnessContract.Vote) vote).getVoteCount()));
                }

                String sumValue = summary.toString();
                String from = TomatoUtil.toBase58Address(voteWitnessContract.getOwnerAddress().toByteArray());

                setItemValue(v, R.string.confirm_from, from);
                setItemValue(v, R.string.confirm_name, categoryVarName);

                // The detail view found by the base class is limited to one line with an ellipsis
                // at the end; the null check skips this when no such view exists.
                TextView toValue = (TextView) findDetailView(v);
                if (toValue != null) {
                    toValue.setEllipsize(TextUtils.TruncateAt.END);
                    toValue.setMaxLines(1);
                }


                setItemValue(v, R.string.confirm_vote_address, voteRate);

                // More than one vote writes the total-votes row, a single vote writes the
                // single-vote row; both show the summed count.
                if (voteWitnessContract.getVotesList().size() > 1) {
                    setItemValue(v, R.string.confirm_total_votes, sumValue);
                } else {
                    setItemValue(v, R.string.confirm_vote, sumValue);
                }

                setItemValue(v, R.string.confirm_fee, "-");
            } else if (key == 9) {
                ByteString data = contract.getParameter().getValue();
                // Type 9 is read as taking part in an asset issue, shown with owner, recipient,
                // asset name and a TRX amount.
                AssetIssueContractOuterClass.ParticipateAssetIssueContract issueContract = AssetIssueContractOuterClass.ParticipateAssetIssueContract.parseFrom(data);

                String valueName = TomatoUtil.formatAddressWithName(info, issueContract.getAssetName().toStringUtf8());
                String amount = TomatoUtil.formatTrxAmount(BigInteger.valueOf(issueContract.getAmount())) + " TRX";
                String to = TomatoUtil.toBase58Address(issueContract.getToAddress().toByteArray());
                String from = TomatoUtil.toBase58Address(issueContract.getOwnerAddress().toByteArray());

                setItemValue(v, R.string.confirm_from, from);
                setItemValue(v, R.string.confirm_to, to);
                setItemValue(v, R.string.confirm_approved_account, valueName);
                setItemValue(v, R.string.confirm_amount_label, amount);

                setItemValue(v, R.string.confirm_fee, "-");
            } else if (key == 31) {
                // Type 31 is read as a smart contract call; the rows depend on whether token
                // metadata was supplied.
                SmartContractOuterClass.TriggerSmartContract smartContract = SmartContractOuterClass.TriggerSmartContract.parseFrom(contract.getParameter().getValue());

                // Contract address, replaced by the token name when the call data is a known token transfer
                String name = TomatoUtil.toBase58Address(smartContract.getContractAddress().toByteArray());
                String amount = TomatoUtil.formatTrxAmount(
                        BigInteger.valueOf(smartContract.getCallValue())
                ) + " TRX";
                // Unset protobuf integer fields read as 0, so the token id and call token value
                // rows show "0" when the call carries no token.
                String tokenId = String.valueOf(smartContract.getTokenId());
                String valueTokenId = String.valueOf(smartContract.getCallTokenValue());
                // These three stay empty unless a branch below fills them, and empty strings are
                // still written to their rows.
                String to = "";
                String value = "";
                String valueSize = "";

                if (info != null) {
                    // The call data is turned into a hex string and handed to the ERC20 transfer
                    // parser; a null result leaves recipient and token amount empty and the name
                    // as the plain contract address.
                    ETHUtil.ERC20Arguments arguments = ETHUtil.parseErc20Transfer(info, HexUtil.toHex(true,
                        smartContract.getData().toByteArray()));
                    if (arguments != null) {
                        // The parsed recipient is a hex address, converted back to bytes and then
                        // to the Base58 form used everywhere else.
                        to = TomatoUtil.toBase58Address(HexUtil.fromHex(arguments.address));
                        name = TomatoUtil.formatAddressWithName(info, name);
                        value = arguments.formattedAmount + " " + info.getSymbol();
                    }
                } else {
                    // Without metadata only the size is summarised, for example 68 bytes of call
                    // data gives "68 bytes".
                    valueSize = smartContract.getData().size() + " bytes";
                }

                String from = TomatoUtil.toBase58Address(smartContract.getOwnerAddress().toByteArray());

                setItemValue(v, R.string.confirm_from, from);
                // Shows the decoded transfer recipient when one was found, and otherwise the
                // contract's address or name.
                setItemValue(v, R.string.confirm_to, TextUtils.isEmpty(to) ? name : to);
                // The size string and the full hex of the call data are both passed to the base
                // class for the data row.
                updateItemText(v, R.string.confirm_data, valueSize, HexUtil.toHex(true,
                    smartContract.getData().toByteArray()));
                setItemValue(v, R.string.confirm_amount_label, amount);
                setItemValue(v, R.string.confirm_trc10_token, valueTokenId);
                setItemValue(v, R.string.confirm_trc10_tokens, tokenId);
                setItemValue(v, R.string.confirm_token_amount, value.trim());
                setItemValue(v, R.string.confirm_approved_account, name);

                setItemValue(v, R.string.confirm_fee, "-");
            } else {
                // Variables declared in case 11 (data, to, amount, resourceCode, resource, from)
                // are scoped to the whole switch block, so later cases and the nested switch
                // assign to them; moving or removing those declarations breaks the later cases.
                switch (key) {
                    case 11:
                        ByteString data = contract.getParameter().getValue();
                        BalanceContract.FreezeBalanceContract freezeBalanceContract = BalanceContract.FreezeBalanceContract.parseFrom(data);

                        String to;
                        // An absent receiver field returns the protobuf default ByteString.EMPTY
                        // instance, so this reference comparison falls back to the owner as
                        // receiver.
                        if (freezeBalanceContract.getReceiverAddress() != ByteString.EMPTY) {
                            to = TomatoUtil.toBase58Address(freezeBalanceContract.getReceiverAddress().toByteArray());
                        } else {
                            to = TomatoUtil.toBase58Address(freezeBalanceContract.getOwnerAddress().toByteArray());
                        }

                        String amount = TomatoUtil.formatTrxAmount(
                                BigInteger.valueOf(freezeBalanceContract.getFrozenBalance())
                        ) + " TRX";

                        // forNumber returns null for a number the enum does not define, and then
                        // the UNRECOGNIZED name is shown instead.
                        Common.ResourceCode resourceCode = Common.ResourceCode.forNumber(freezeBalanceContract.getResourceValue());

                        String resource = resourceCode != null ? resourceCode.toString() : Common.ResourceCode.UNRECOGNIZED.toString();

                        String from = TomatoUtil.toBase58Address(freezeBalanceContract.getOwnerAddress().toByteArray());

                        setItemValue(v, R.string.confirm_from, from);
                        setItemValue(v, R.string.confirm_resource_receiver, to);
                        setItemValue(v, R.string.confirm_freeze_amount, amount);
                        setItemValue(v, R.string.confirm_resource, resource);

                        setItemValue(v, R.string.confirm_fee, "-");
                        break;
                    case 12:
                        // Type 12 reuses the variables declared in case 11 and has no amount row.
                        data = contract.getParameter().getValue();
                        BalanceContract.UnfreezeBalanceContract unfreezeBalanceContract = BalanceContract.UnfreezeBalanceContract.parseFrom(data);

                        // Same fallback as case 11: with no receiver set, the owner is shown as
                        // unfreeze receiver.
                        if (unfreezeBalanceContract.getReceiverAddress() != ByteString.EMPTY) {
                            to = TomatoUtil.toBase58Address(unfreezeBalanceContract.getReceiverAddress().toByteArray());
                        } else {
                            to = TomatoUtil.toBase58Address(unfreezeBalanceContract.getOwnerAddress().toByteArray());
                        }

                        resourceCode = Common.ResourceCode.forNumber(unfreezeBalanceContract.getResourceValue());

                        resource = resourceCode != null ? resourceCode.toString() : Common.ResourceCode.UNRECOGNIZED.toString();

                        from = TomatoUtil.toBase58Address(unfreezeBalanceContract.getOwnerAddress().toByteArray());

                        setItemValue(v, R.string.confirm_from, from);
                        setItemValue(v, R.string.confirm_unfreeze_receiver, to);
                        setItemValue(v, R.string.confirm_resource, resource);

                        setItemValue(v, R.string.confirm_fee, "-");
                        break;
                    case 13:
                        data = contract.getParameter().getValue();
                        // Type 13 only names the owner, shown in the recipient row because the
                        // withdrawn balance goes back to that account.
                        BalanceContract.WithdrawBalanceContract withdrawBalanceContract =
                                BalanceContract.WithdrawBalanceContract.parseFrom(data);

                        to = TomatoUtil.toBase58Address(withdrawBalanceContract.getOwnerAddress().toByteArray());

                        setItemValue(v, R.string.confirm_to, to);

                        setItemValue(v, R.string.confirm_fee, "-");
                        break;
                    default:
                        // The nested switch handles the higher type numbers 54 to 58; any other
                        // value matches no case and writes no rows.
                        switch (key) {
                            case 54:
                                data = contract.getParameter().getValue();
                                // Type 54 has no receiver field in this branch, so only owner,
                                // amount and resource are shown.
                                BalanceContract.FreezeBalanceV2Contract freezeBalanceV2Contract = BalanceContract.FreezeBalanceV2Contract.parseFrom(data);

                                amount = TomatoUtil.formatTrxAmount(
                                        BigInteger.valueOf(freezeBalanceV2Contract.getFrozenBalance())
                                ) + " TRX";

                                resourceCode = Common.ResourceCode.forNumber(freezeBalanceV2Contract.getResourceValue());

                                resource = resourceCode != null ? resourceCode.toString() : Common.ResourceCode.UNRECOGNIZED.toString();

                                from = TomatoUtil.toBase58Address(freezeBalanceV2Contract.getOwnerAddress().toByteArray());

                                setItemValue(v, R.string.confirm_from, from);
                                setItemValue(v, R.string.confirm_freeze_amount, amount);
                                setItemValue(v, R.string.confirm_resource, resource);

                                setItemValue(v, R.string.confirm_fee, "-");
                                break;
                            case 55:
                                data = contract.getParameter().getValue();
                                // Type 55 shows the amount being unfrozen in its own row, separate
                                // from the freeze amount row.
                                BalanceContract.UnfreezeBalanceV2Contract unfreezeBalanceV2Contract = BalanceContract.UnfreezeBalanceV2Contract.parseFrom(data);

                                amount = TomatoUtil.formatTrxAmount(
                                        BigInteger.valueOf(unfreezeBalanceV2Contract.getUnfreezeBalance())
                                ) + " TRX";

                                resourceCode = Common.ResourceCode.forNumber(unfreezeBalanceV2Contract.getResourceValue());

                                resource = resourceCode != null ? resourceCode.toString() : Common.ResourceCode.UNRECOGNIZED.toString();

                                from = TomatoUtil.toBase58Address(unfreezeBalanceV2Contract.getOwnerAddress().toByteArray());

                                setItemValue(v, R.string.confirm_from, from);
                                setItemValue(v, R.string.confirm_unfreeze_amount, amount);
                                setItemValue(v, R.string.confirm_resource, resource);

                                setItemValue(v, R.string.confirm_fee, "-");
                                break;
                            case 56:
                                data = contract.getParameter().getValue();
                                BalanceContract.WithdrawExpireUnfreezeContract withdrawExpireUnfreezeContract =
                                        BalanceContract.WithdrawExpireUnfreezeContract.parseFrom(data);

                                from = TomatoUtil.toBase58Address(withdrawExpireUnfreezeContract.getOwnerAddress().toByteArray());

                                setItemValue(v, R.string.confirm_from, from);

                                setItemValue(v, R.string.confirm_fee, "-");
                                break;
                            case 57:
                                data = contract.getParameter().getValue();
                                BalanceContract.DelegateResourceContract delegatedResourceContract = BalanceContract.DelegateResourceContract.parseFrom(data);

                                // With no receiver set, the delegation target falls back to the
                                // owner, as in the freeze branches.
                                if (delegatedResourceContract.getReceiverAddress() != ByteString.EMPTY) {
                                    to = TomatoUtil.toBase58Address(delegatedResourceContract.getReceiverAddress().toByteArray());
                                } else {
                                    to = TomatoUtil.toBase58Address(delegatedResourceContract.getOwnerAddress().toByteArray());
                                }
                                amount = TomatoUtil.formatTrxAmount(
                                        BigInteger.valueOf(delegatedResourceContract.getBalance())
                                ) + " TRX";

                                resourceCode = Common.ResourceCode.forNumber(delegatedResourceContract.getResourceValue());

                                resource = resourceCode != null ? resourceCode.toString() : Common.ResourceCode.UNRECOGNIZED.toString();

                                from = TomatoUtil.toBase58Address(delegatedResourceContract.getOwnerAddress().toByteArray());

                                // The lock flag chooses between two localized strings read through
                                // the shared application context, so ContextHolder must hold a
                                // context before this branch runs.
                                boolean transferBlock = delegatedResourceContract.getLock();

                                setItemValue(v, R.string.confirm_from, from);
                                setItemValue(v, R.string.confirm_delegate_to, to);
                                setItemValue(v, R.string.confirm_lock_period, transferBlock ?
                                        ContextHolder.getContext().getResources().getString(R.string.account_locked_proxy) : ContextHolder.getContext().getResources().getString(R.string.account_unlocked_proxy));
                                setItemValue(v, R.string.confirm_delegate_amount, amount);
                                setItemValue(v, R.string.confirm_resource, resource);
                                setItemValue(v, R.string.confirm_fee, "-");
                                break;
                            case 58:
                                data = contract.getParameter().getValue();
                                BalanceContract.UnDelegateResourceContract undelegatedResourceContract = BalanceContract.UnDelegateResourceContract.parseFrom(data);

                                // Undelegation reuses the delegate-to and delegate-amount rows,
                                // with the same owner fallback when no receiver is set.
                                if (undelegatedResourceContract.getReceiverAddress() != ByteString.EMPTY) {
                                    to = TomatoUtil.toBase58Address(undelegatedResourceContract.getReceiverAddress().toByteArray());
                                } else {
                                    to = TomatoUtil.toBase58Address(undelegatedResourceContract.getOwnerAddress().toByteArray());
                                }

                                amount = TomatoUtil.formatTrxAmount(
                                        BigInteger.valueOf(undelegatedResourceContract.getBalance())
                                ) + " TRX";

                                resourceCode = Common.ResourceCode.forNumber(undelegatedResourceContract.getResourceValue());

                                resource = resourceCode != null ? resourceCode.toString() : Common.ResourceCode.UNRECOGNIZED.toString();

                                from = TomatoUtil.toBase58Address(undelegatedResourceContract.getOwnerAddress().toByteArray());

                                setItemValue(v, R.string.confirm_from, from);
                                setItemValue(v, R.string.confirm_delegate_to, to);
                                setItemValue(v, R.string.confirm_delegate_amount, amount);
                                setItemValue(v, R.string.confirm_resource, resource);

                                setItemValue(v, R.string.confirm_fee, "-");
                                break;
                        }
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // Unparsable contract data: the view keeps whatever was filled in so far
        }
        // Runs after a normal return and after a caught parse failure, so the view is redrawn with
        // the rows written so far.
        v.invalidate();
    }
}
