package com.samsung.android.coldwalletservice.util.tomato;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.samsung.android.coldwalletservice.R;
import com.samsung.android.coldwalletservice.common.ContextHolder;
import com.samsung.android.coldwalletservice.model.ethereum.AddressMetaInfo;
import com.samsung.android.coldwalletservice.util.CommonLayoutUpdater;
import com.samsung.android.coldwalletservice.util.ETHUtil;
import com.samsung.android.coldwalletservice.util.HexUtil;

import java.math.BigInteger;

import org.velrarex.protos.Protocol;
import org.velrarex.protos.contract.AssetIssueContractOuterClass;
import org.velrarex.protos.contract.BalanceContract;
import org.velrarex.protos.contract.Common;
import org.velrarex.protos.contract.SmartContractOuterClass;
import org.velrarex.protos.contract.WitnessContract;

/**
 * Fills the shared transaction diagram rows for one contract payload. Each branch writes only the
 * rows that its kind uses, and each one ends by setting the token row to "-".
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
        // In every branch the payload is parsed before any row is written. A payload that fails to
        // parse therefore leaves the rows untouched by this call. Only
        // InvalidProtocolBufferException is caught here, so any other exception reaches the
        // caller.
        try {
            Protocol.Transaction.Contract contract = transaction.a();
            // The key chooses which payload message is parsed. A key not handled below sets no
            // rows, and the view is only invalidated.
            int key = contract.a;
            if (key == 1) {
                ByteString data = contract.getParameter().getValue();

                BalanceContract.TransferContract transferContract = GeneratedMessageLite.parseFrom(BalanceContract.TransferContract.d, data);

                String to = TomatoUtil.encodeAddress(transferContract.b.toByteArray());

                String valueTx = TomatoUtil.formatTrxAmount(BigInteger.valueOf(transferContract.c)) + " TRX";
                String from = TomatoUtil.encodeAddress(transferContract.a.toByteArray());

                setRowValue(v, R.string.transactionDiagramFromValue, from);
                setRowValue(v, R.string.transactionDiagramToValue, to);
                setRowValue(v, R.string.transactionDiagramAmountValue, valueTx);

                // Every handled kind sets the token row to "-".
                setRowValue(v, R.string.transactionDiagramTokenValue, "-");

                BigInteger value = BigInteger.valueOf(transferContract.c);
                valueTx = TomatoUtil.formatTrxAmount(value) + " TRX";

                setRowValue(v, R.string.transactionDiagramFeeValue, valueTx);
            } else if (key == 2) {
                ByteString data = contract.getParameter().getValue();
                AssetIssueContractOuterClass.TransferAssetContract assetContract = GeneratedMessageLite.parseFrom(AssetIssueContractOuterClass.TransferAssetContract.f, data);

                String token = TomatoUtil.encodeAddress(assetContract.c.toByteArray());
                String from = TomatoUtil.encodeAddress(assetContract.b.toByteArray());
                // The raw name bytes are read as UTF-8 and given to resolveTokenName together with
                // the metadata, which may be null.
                String valueName = TomatoUtil.resolveTokenName(info, assetContract.a.toStringUtf8());
                String tokenAmount = String.valueOf(assetContract.d);

                // Without metadata the raw integer amount is shown with no symbol. With metadata
                // it is formatted using the token's decimals, and the second argument is 0 when
                // decimals is zero or negative and 1 otherwise.
                if (info != null) {
                    BigInteger amount = BigInteger.valueOf(assetContract.d);
                    tokenAmount = TomatoUtil.formatTokenAmount(
                        info.decimals,
                        info.decimals <= 0 ? 0 : 1,
                        amount
                    ) + " " + info.getSymbol();
                }

                setRowValue(v, R.string.transactionDiagramFromValue, from);
                setRowValue(v, R.string.transactionDiagramToValue, token);
                setRowValue(v, R.string.transactionDiagramAmountNameValue, valueName);
                // trim removes the trailing space left when the symbol is empty.
                setRowValue(v, R.string.transactionDiagramTokenAmountValue, tokenAmount.trim());

                setRowValue(v, R.string.transactionDiagramTokenValue, "-");
            } else if (key == 4) {
                WitnessContract.VoteWitnessContract voteWitnessContract =
                        WitnessContract.VoteWitnessContract.parseFrom(contract.getParameter().getValue());

                // The vote target row is empty when no metadata is given.
                String categoryVarName = "";
                if (info != null) categoryVarName = info.getName();

                // Only the first vote's address is shown, while the total below adds up every vote
                // in the list.
                String voteRate = TomatoUtil.encodeAddress(((WitnessContract.VoteWitnessContract.Vote) voteWitnessContract.b.get(0)).a.toByteArray());

                // The votes are summed as a BigInteger so that many long counts cannot overflow.
                // For example, two votes of Long.MAX_VALUE sum exactly to 18446744073709551614.
                BigInteger summary = BigInteger.valueOf(0);
                for (Object vote : voteWitnessContract.b) {
                    summary = summary.add(BigInteger.valueOf(((WitnessContract.VoteWitnessContract.Vote) vote).b));
                }

                String sumValue = summary.toString();
                String from = TomatoUtil.encodeAddress(voteWitnessContract.a.toByteArray());

                setRowValue(v, R.string.transactionDiagramFromValue, from);
                setRowValue(v, R.string.transactionDiagramVoteToValue, categoryVarName);

                // The row is kept to one line and truncated at the end, so a long name cannot
                // stretch the layout. Nothing is changed when the view is not found.
                TextView toValue = (TextView) findToValueView(v);
                if (toValue != null) {
                    toValue.setEllipsize(TextUtils.TruncateAt.END);
                    toValue.setMaxLines(1);
                }


                setRowValue(v, R.string.transactionDiagramVoteAddressValue, voteRate);

                // With more than one vote the sum goes under the "total votes" label; a single
                // vote uses the plain votes label.
                if (voteWitnessContract.b.size() > 1) {
                    setRowValue(v, R.string.transactionDiagramTotalVotesValue, sumValue);
                } else {
                    setRowValue(v, R.string.transactionDiagramVotesValue, sumValue);
                }

                setRowValue(v, R.string.transactionDiagramTokenValue, "-");
            } else if (key == 9) {
                ByteString data = contract.getParameter().getValue();
                AssetIssueContractOuterClass.ParticipateAssetIssueContract issueContract = GeneratedMessageLite.parseFrom(AssetIssueContractOuterClass.ParticipateAssetIssueContract.f, data);

                // Same name handling as in key 2, with null metadata allowed.
                String valueName = TomatoUtil.resolveTokenName(info, issueContract.c.toStringUtf8());
                String amount = TomatoUtil.formatTrxAmount(BigInteger.valueOf(issueContract.d)) + " TRX";
                String to = TomatoUtil.encodeAddress(issueContract.b.toByteArray());
                String from = TomatoUtil.encodeAddress(issueContract.a.toByteArray());

                setRowValue(v, R.string.transactionDiagramFromValue, from);
                setRowValue(v, R.string.transactionDiagramToValue, to);
                setRowValue(v, R.string.transactionDiagramAmountNameValue, valueName);
                setRowValue(v, R.string.transactionDiagramAmountValue, amount);

                setRowValue(v, R.string.transactionDiagramTokenValue, "-");
            } else if (key == 31) {
                SmartContractOuterClass.TriggerSmartContract smartContract = SmartContractOuterClass.TriggerSmartContract.parseFrom(contract.getParameter().getValue());

                // Contract address, replaced by the token name when the call data is a known token transfer
                String name = TomatoUtil.encodeAddress(smartContract.b.toByteArray());
                String amount = TomatoUtil.formatTrxAmount(
                        BigInteger.valueOf(smartContract.c)
                ) + " TRX";
                String tokenId = String.valueOf(smartContract.g);
                String valueTokenId = String.valueOf(smartContract.f);
                String to = "";
                String value = "";
                String valueSize = "";

                // The call data is decoded as a token transfer only when token metadata is
                // present. Without it, only the byte count is shown, for example "68 bytes" for 68
                // bytes of call data.
                if (info != null) {
                    ETHUtil.ERC20Arguments arguments = ETHUtil.parseErc20Transfer(info, HexUtil.bytesToHex(true,
                        smartContract.d.toByteArray()));
                    // When the arguments cannot be parsed, the recipient stays empty and the name
                    // row keeps the contract address.
                    if (arguments != null) {
                        to = TomatoUtil.encodeAddress(HexUtil.hexToBytes(arguments.address));
                        name = TomatoUtil.resolveTokenName(info, name);
                        value = arguments.amount + " " + info.getSymbol();
                    }
                } else {
                    valueSize = smartContract.d.size() + " bytes";
                }

                String from = TomatoUtil.encodeAddress(smartContract.a.toByteArray());

                setRowValue(v, R.string.transactionDiagramFromValue, from);
                // An empty recipient falls back to the name, which is either the contract address
                // or the resolved token name.
                setRowValue(v, R.string.transactionDiagramToValue, TextUtils.isEmpty(to) ? name : to);
                // The visible value is the byte count, which stays empty when metadata is present.
                // The full hex of the call data is always passed as the detail.
                setRowValueWithDetail(v, R.string.transactionDiagramContractSizeValue, valueSize, HexUtil.bytesToHex(true,
                    smartContract.d.toByteArray()));
                setRowValue(v, R.string.transactionDiagramAmountValue, amount);
                setRowValue(v, R.string.transactionDiagramTokenIdValue, valueTokenId);
                setRowValue(v, R.string.transactionDiagramValueIdValue, tokenId);
                // The value is empty unless a transfer was decoded. trim keeps a blank symbol from
                // leaving a trailing space.
                setRowValue(v, R.string.transactionDiagramTokenAmountValue, value.trim());
                setRowValue(v, R.string.transactionDiagramAmountNameValue, name);

                setRowValue(v, R.string.transactionDiagramTokenValue, "-");
            } else {
                // Keys 11 to 13 are handled here and keys 54 to 58 in the nested switch. Any other
                // key falls through both switches without writing a row.
                switch (key) {
                    case 11:
                        ByteString data = contract.getParameter().getValue();
                        BalanceContract.FreezeBalanceContract freezeBalanceContract = GeneratedMessageLite.parseFrom(BalanceContract.FreezeBalanceContract.g, data);

                        String to;
                        // When this field is not the shared empty ByteString it is shown as the
                        // recipient. Otherwise the row repeats the sender address.
                        if (freezeBalanceContract.f != ByteString.EMPTY) {
                            to = TomatoUtil.encodeAddress(freezeBalanceContract.f.toByteArray());
                        } else {
                            to = TomatoUtil.encodeAddress(freezeBalanceContract.a.toByteArray());
                        }

                        String amount = TomatoUtil.formatTrxAmount(
                                BigInteger.valueOf(freezeBalanceContract.b)
                        ) + " TRX";

                        // forNumber returns null for a number with no enum constant. In that case
                        // the row shows the UNRECOGNIZED name rather than failing.
                        Common.ResourceCode resourceCode = Common.ResourceCode.forNumber(freezeBalanceContract.d);

                        String resource = resourceCode != null ? resourceCode.toString() : Common.ResourceCode.UNRECOGNIZED.toString();

                        String from = TomatoUtil.encodeAddress(freezeBalanceContract.a.toByteArray());

                        setRowValue(v, R.string.transactionDiagramFromValue, from);
                        setRowValue(v, R.string.transactionDiagramTransferFreezeToValue, to);
                        setRowValue(v, R.string.transactionDiagramTransferFreezeAmountValue, amount);
                        setRowValue(v, R.string.transactionDiagramTransferFreezeTypeValue, resource);

                        setRowValue(v, R.string.transactionDiagramTokenValue, "-");
                        break;
                    case 12:
                        // This case reuses variables declared in case 11, which works because
                        // switch cases share one scope. Each one is assigned here before it is
                        // read, so renaming or moving the case 11 declarations breaks cases 12, 13
                        // and 54 to 58.
                        data = contract.getParameter().getValue();
                        BalanceContract.UnfreezeBalanceContract unfreezeBalanceContract = GeneratedMessageLite.parseFrom(BalanceContract.UnfreezeBalanceContract.d, data);

                        if (unfreezeBalanceContract.c != ByteString.EMPTY) {
                            to = TomatoUtil.encodeAddress(unfreezeBalanceContract.c.toByteArray());
                        } else {
                            to = TomatoUtil.encodeAddress(unfreezeBalanceContract.a.toByteArray());
                        }

                        resourceCode = Common.ResourceCode.forNumber(unfreezeBalanceContract.b);

                        resource = resourceCode != null ? resourceCode.toString() : Common.ResourceCode.UNRECOGNIZED.toString();

                        from = TomatoUtil.encodeAddress(unfreezeBalanceContract.a.toByteArray());

                        setRowValue(v, R.string.transactionDiagramFromValue, from);
                        setRowValue(v, R.string.transactionDiagramTransferUnfreezeToValue, to);
                        setRowValue(v, R.string.transactionDiagramTransferFreezeTypeValue, resource);

                        setRowValue(v, R.string.transactionDiagramTokenValue, "-");
                        break;
                    case 13:
                        data = contract.getParameter().getValue();
                        BalanceContract.WithdrawBalanceContract withdrawBalanceContract =
                                GeneratedMessageLite.parseFrom(BalanceContract.WithdrawBalanceContract.b, data);

                        to = TomatoUtil.encodeAddress(withdrawBalanceContract.a.toByteArray());

                        // Only the recipient row is written for this kind; no sender or amount row
                        // is set.
                        setRowValue(v, R.string.transactionDiagramToValue, to);

                        setRowValue(v, R.string.transactionDiagramTokenValue, "-");
                        break;
                    default:
                        switch (key) {
                            case 54:
                                data = contract.getParameter().getValue();
                                BalanceContract.FreezeBalanceV2Contract freezeBalanceV2Contract = GeneratedMessageLite.parseFrom(BalanceContract.FreezeBalanceV2Contract.d, data);

                                amount = TomatoUtil.formatTrxAmount(
                                        BigInteger.valueOf(freezeBalanceV2Contract.b)
                                ) + " TRX";

                                resourceCode = Common.ResourceCode.forNumber(freezeBalanceV2Contract.c);

                                resource = resourceCode != null ? resourceCode.toString() : Common.ResourceCode.UNRECOGNIZED.toString();

                                from = TomatoUtil.encodeAddress(freezeBalanceV2Contract.a.toByteArray());

                                setRowValue(v, R.string.transactionDiagramFromValue, from);
                                setRowValue(v, R.string.transactionDiagramTransferFreezeAmountValue, amount);
                                setRowValue(v, R.string.transactionDiagramTransferFreezeTypeValue, resource);

                                setRowValue(v, R.string.transactionDiagramTokenValue, "-");
                                break;
                            case 55:
                                data = contract.getParameter().getValue();
                                BalanceContract.UnfreezeBalanceV2Contract unfreezeBalanceV2Contract = GeneratedMessageLite.parseFrom(BalanceContract.UnfreezeBalanceV2Contract.d, data);

                                amount = TomatoUtil.formatTrxAmount(
                                        BigInteger.valueOf(unfreezeBalanceV2Contract.b)
                                ) + " TRX";

                                resourceCode = Common.ResourceCode.forNumber(unfreezeBalanceV2Contract.c);

                                resource = resourceCode != null ? resourceCode.toString() : Common.ResourceCode.UNRECOGNIZED.toString();

                                from = TomatoUtil.encodeAddress(unfreezeBalanceV2Contract.a.toByteArray());

                                setRowValue(v, R.string.transactionDiagramFromValue, from);
                                setRowValue(v, R.string.transactionDiagramUnfreezeBalanceValue, amount);
                                setRowValue(v, R.string.transactionDiagramTransferFreezeTypeValue, resource);

                                setRowValue(v, R.string.transactionDiagramTokenValue, "-");
                                break;
                            case 56:
                                data = contract.getParameter().getValue();
                                BalanceContract.WithdrawExpireUnfreezeContract withdrawExpireUnfreezeContract =
                                        GeneratedMessageLite.parseFrom(BalanceContract.WithdrawExpireUnfreezeContract.b, data);

                                from = TomatoUtil.encodeAddress(withdrawExpireUnfreezeContract.a.toByteArray());

                                // Only the sender row is written for this kind.
                                setRowValue(v, R.string.transactionDiagramFromValue, from);

                                setRowValue(v, R.string.transactionDiagramTokenValue, "-");
                                break;
                            case 57:
                                data = contract.getParameter().getValue();
                                BalanceContract.DelegateResourceContract delegatedResourceContract = GeneratedMessageLite.parseFrom(BalanceContract.DelegateResourceContract.h, data);

                                // Same choice of recipient as in case 11: the field when it is
                                // set, otherwise the sender address.
                                if (delegatedResourceContract.d != ByteString.EMPTY) {
                                    to = TomatoUtil.encodeAddress(delegatedResourceContract.d.toByteArray());
                                } else {
                                    to = TomatoUtil.encodeAddress(delegatedResourceContract.a.toByteArray());
                                }
                                amount = TomatoUtil.formatTrxAmount(
                                        BigInteger.valueOf(delegatedResourceContract.c)
                                ) + " TRX";

                                resourceCode = Common.ResourceCode.forNumber(delegatedResourceContract.b);

                                resource = resourceCode != null ? resourceCode.toString() : Common.ResourceCode.UNRECOGNIZED.toString();

                                from = TomatoUtil.encodeAddress(delegatedResourceContract.a.toByteArray());

                                boolean transferBlock = delegatedResourceContract.getLock();

                                setRowValue(v, R.string.transactionDiagramFromValue, from);
                                setRowValue(v, R.string.transactionDiagramTransferDelegateToValue, to);
                                // The lock flag is shown as localized text, which needs
                                // ContextHolder to hold a context when this runs.
                                setRowValue(v, R.string.transactionDiagramTransferDelegateLockedValue, transferBlock ?
                                        ContextHolder.getContext().getResources().getString(R.string.account_locked_proxy) : ContextHolder.getContext().getResources().getString(R.string.account_unlocked_proxy));
                                setRowValue(v, R.string.transactionDiagramTransferDelegateAmountValue, amount);
                                setRowValue(v, R.string.transactionDiagramTransferFreezeTypeValue, resource);
                                setRowValue(v, R.string.transactionDiagramTokenValue, "-");
                                break;
                            case 58:
                                data = contract.getParameter().getValue();
                                BalanceContract.UnDelegateResourceContract undelegatedResourceContract = GeneratedMessageLite.parseFrom(BalanceContract.UnDelegateResourceContract.f, data);

                                // Same choice of recipient as in case 57.
                                if (undelegatedResourceContract.d != ByteString.EMPTY) {
                                    to = TomatoUtil.encodeAddress(undelegatedResourceContract.d.toByteArray());
                                } else {
                                    to = TomatoUtil.encodeAddress(undelegatedResourceContract.a.toByteArray());
                                }

                                amount = TomatoUtil.formatTrxAmount(
                                        BigInteger.valueOf(undelegatedResourceContract.c)
                                ) + " TRX";

                                resourceCode = Common.ResourceCode.forNumber(undelegatedResourceContract.b);

                                resource = resourceCode != null ? resourceCode.toString() : Common.ResourceCode.UNRECOGNIZED.toString();

                                from = TomatoUtil.encodeAddress(undelegatedResourceContract.a.toByteArray());

                                setRowValue(v, R.string.transactionDiagramFromValue, from);
                                setRowValue(v, R.string.transactionDiagramTransferDelegateToValue, to);
                                setRowValue(v, R.string.transactionDiagramTransferDelegateAmountValue, amount);
                                setRowValue(v, R.string.transactionDiagramTransferFreezeTypeValue, resource);

                                setRowValue(v, R.string.transactionDiagramTokenValue, "-");
                                break;
                        }
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // Unparsable contract data: the view keeps whatever was filled in so far
        }
        // This runs after a parse failure as well, so the view is always redrawn.
        v.invalidate();
    }
}
