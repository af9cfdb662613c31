/*
 * Builds the confirmation screen for one Stellar operation of a transaction, first converting the
 * XDR transaction with StrawberryUtil.fromXdr and then filling the given view. Common rows (a
 * header, the transaction source account, the memo when present, and usually the fee) are appended
 * to a LinearLayout inside the view. Operation-specific rows are then written through the
 * inherited updateItemText, and a page counter is added when the transaction has several
 * operations. Amounts arrive from the SDK as decimal strings, become whole stroops in parseStroops
 * and return to display text through formatAmount, so "1.50" is shown as "1.5".
 */
package com.samsung.android.coldwalletservice.util.strawberry;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.common.base.Preconditions;
import com.samsung.android.coldwalletservice.R;
import com.samsung.android.coldwalletservice.util.CommonLayoutUpdater;
import com.samsung.android.coldwalletservice.utils.Log;

import java.math.BigDecimal;
import java.math.BigInteger;

import org.stellar.sdk.AccountMergeOperation;
import org.stellar.sdk.AllowTrustOperation;
import org.stellar.sdk.Asset;
import org.stellar.sdk.AssetTypeCreditAlphaNum12;
import org.stellar.sdk.AssetTypeCreditAlphaNum4;
import org.stellar.sdk.BumpSequenceOperation;
import org.stellar.sdk.ChangeTrustAsset;
import org.stellar.sdk.ChangeTrustOperation;
import org.stellar.sdk.CreateAccountOperation;
import org.stellar.sdk.CreatePassiveSellOfferOperation;
import org.stellar.sdk.KeyPair;
import org.stellar.sdk.ManageBuyOfferOperation;
import org.stellar.sdk.ManageDataOperation;
import org.stellar.sdk.ManageSellOfferOperation;
import org.stellar.sdk.Operation;
import org.stellar.sdk.PathPaymentStrictReceiveOperation;
import org.stellar.sdk.PathPaymentStrictSendOperation;
import org.stellar.sdk.PaymentOperation;
import org.stellar.sdk.SetOptionsOperation;
import org.stellar.sdk.StrKey;
import org.stellar.sdk.xdr.OperationType;
import org.stellar.sdk.xdr.SignerKey;
import org.stellar.sdk.xdr.Transaction;


import unnamed.MathStringUtils;
import unnamed.WalletUtils;

/**
 * All members are static, so the class is used through its methods and the inheritance from
 * CommonLayoutUpdater only brings in helpers such as updateItemText.
 */
public class StrawberryLayoutUpdater extends CommonLayoutUpdater {

    /**
     * Number of stroops in one lumen (10^7); parseStroops multiplies by it, and formatAmount
     * divides by the same power through BigDecimal.valueOf(1, 7).
     */
    public static final BigDecimal stroopFactor = new BigDecimal(10).pow(7);

    /**
     * Switches on the XDR discriminant rather than on the Java class, and casts only inside the
     * two credit branches, where the SDK asset is one of the credit types.
     */
    public static String getAssetIssuer(Asset asset) {
        switch (asset.toXdr().getDiscriminant()) {
            case ASSET_TYPE_CREDIT_ALPHANUM4: {
                return ((AssetTypeCreditAlphaNum4) asset).getIssuer();
            }
            case ASSET_TYPE_CREDIT_ALPHANUM12: {
                return ((AssetTypeCreditAlphaNum12) asset).getIssuer();
            }
            // The native asset and any other asset type have no issuer, so the empty string is
            // returned; callers still print it, giving rows such as "CODE()".
            default: {
                return "";
            }
        }
    }

    /**
     * An operation may carry its own source account; only when it is null does the
     * transaction-level source apply, so the row shows the account that actually performs the
     * operation.
     */
    public static String getOperationSource(StrawberryUtil.Transaction transaction, int index) {
        String source = transaction.operations[index].getSourceAccount();
        if (source == null) {
            source = transaction.sourceAccount;
        }
        return source;
    }

    // Converts an amount in stroops to a plain decimal string with at least one fraction digit.
    public static String formatAmount(BigDecimal amount) {
        // Scales down by 10^7, so 12345678 stroops becomes 1.2345678 and 10000000 becomes
        // 1.0000000.
        amount = amount.multiply(BigDecimal.valueOf(1, 7));
        // Zero is rebuilt with scale 0 instead of stripped, so it takes the same path as whole
        // numbers below and prints as "0.0".
        if (amount.signum() == 0)
            amount = new BigDecimal(BigInteger.ZERO, 0);
        else
            amount = amount.stripTrailingZeros();

        // Whole results have a scale of zero or less after stripping; 1000000000 stroops strips to
        // 1E+2 (scale -2), and setScale(1) turns it into 100.0, so toPlainString never prints an
        // exponent or a bare integer.
        if (amount.scale() <= 0)
            amount = amount.setScale(1, BigDecimal.ROUND_HALF_EVEN);

        return amount.toPlainString();
    }

    /**
     * Turns a decimal string such as "1.5" into 15000000 stroops; longValueExact throws
     * ArithmeticException when more than seven fraction digits remain or the result overflows a
     * long, and BigDecimal throws NumberFormatException for non-numeric text.
     */
    public static long parseStroops(String s) {
        // A null string fails here with a NullPointerException carrying this message instead of
        // inside the BigDecimal constructor.
        s = Preconditions.checkNotNull(s, "value cannot be null");
        return new BigDecimal(s).multiply(stroopFactor).longValueExact();
    }

    public static void populateOperationView(View view, Transaction transaction, int index) {
        StrawberryUtil.Transaction strawTransaction = StrawberryUtil.fromXdr(transaction);
        // If the conversion yields null the view is left untouched apart from the log entry.
        if (strawTransaction == null) {
            Log.error("StrawberryLayoutUpdater", "strawTransaction is null");
            return;
        }

        // The common rows go into this container in the order they are added below, while the
        // operation rows are written elsewhere in the same view by updateItemText.
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.layout_nic);

        index--; // List index.
        // Each row is inflated with no parent and then added to the container, so its position
        // depends only on the order of the addView calls.
        View txLayout = LayoutInflater.from(view.getContext()).inflate(R.layout.listitem_network, null);
        TextView txName = (TextView) txLayout.findViewById(R.id.item_name);
        txName.setText("Transaction");
        layout.addView(txLayout);

        View nameLayout = LayoutInflater.from(view.getContext()).inflate(R.layout.listitem_value, null);
        TextView networkName = (TextView) nameLayout.findViewById(R.id.item_value);
        networkName.setText(strawTransaction.sourceAccount);

        TextView display = nameLayout.findViewById(R.id.item_name);
        display.setText(R.string.sep_source_account);
        layout.addView(nameLayout);

        // The memo row is added only when memoValue returns non-empty text; memoValue is called
        // again to fill the row.
        if (!TextUtils.isEmpty(StrawberryUtil.memoValue(strawTransaction))) {
            View memoLayout = LayoutInflater.from(view.getContext()).inflate(R.layout.listitem_sep_3, null);
            TextView memoName = (TextView) memoLayout.findViewById(R.id.item_value);
            memoName.setText(StrawberryUtil.memoValue(strawTransaction));

            TextView memo = memoLayout.findViewById(R.id.item_name);
            memo.setText(R.string.sep_memo);
            layout.addView(memoLayout);
        }

        // The fee is not shown when the first operation creates an account.
        if (!(strawTransaction.operationTypes.get(index) == OperationType.CREATE_ACCOUNT && index == 0)) {
            View feeLayout = LayoutInflater.from(view.getContext()).inflate(R.layout.listitem_2, null);
            // The transaction fee is held in stroops, so 100 displays as "0.00001 XLM".
            String feeValue = formatAmount(BigDecimal.valueOf(strawTransaction.fee));

            feeLayout.findViewById(R.id.item_icon).setVisibility(View.VISIBLE);
            feeLayout.findViewById(R.id.secured_separator).setVisibility(View.VISIBLE);
            TextView fee = (TextView) feeLayout.findViewById(R.id.item_value);
            fee.setText(feeValue + " XLM");

            TextView feeName = feeLayout.findViewById(R.id.item_name);
            feeName.setText(R.string.tx_fee);
            layout.addView(feeLayout);
        }

        // Populate individual operation view.
        switch ((OperationType) strawTransaction.operationTypes.get(index)) {
            case CREATE_ACCOUNT: {
                // The starting balance is reparsed and reformatted so that it is displayed the
                // same way as every other amount, e.g. "2.0000000" becomes "2.0".
                CreateAccountOperation op = (CreateAccountOperation) strawTransaction.operations[index];
                String destination = op.getDestination();
                String amount = formatAmount(BigDecimal.valueOf(parseStroops(op.getStartingBalance())));

                // Only the create-account and payment branches make the icon and separator visible
                // on the operation view.
                view.findViewById(R.id.item_icon).setVisibility(View.VISIBLE);
                view.findViewById(R.id.secured_separator).setVisibility(View.VISIBLE);
                updateItemText(view, R.string.confirm_from, getOperationSource(strawTransaction, index), null);
                updateItemText(view, R.string.confirm_to, destination, null);
                updateItemText(view, R.string.confirm_amount_label, amount + " XLM", null);
                break;
            }
            case PAYMENT: {
                PaymentOperation op = (PaymentOperation) strawTransaction.operations[index];
                String destination = op.getDestination();
                Asset asset = op.getAsset();
                String assetCode = StrawberryUtil.assetCode(asset);
                String amount = ((PaymentOperation) strawTransaction.operations[index]).getAmount();

                view.findViewById(R.id.item_icon).setVisibility(View.VISIBLE);
                view.findViewById(R.id.secured_separator).setVisibility(View.VISIBLE);
                updateItemText(view, R.string.confirm_from, getOperationSource(strawTransaction, index), null);
                updateItemText(view, R.string.confirm_to, destination, null);
                // The branch depends on the code that StrawberryUtil.assetCode returns; any other
                // code shows the issuer next to the code and uses the token-amount label instead
                // of the XLM amount label.
                if ("XLM".equals(assetCode)) {
                    String amountStr = formatAmount(BigDecimal.valueOf(parseStroops(amount)));
                    updateItemText(view, R.string.confirm_amount_label, amountStr + " XLM", null);
                } else {
                    String amountStr = formatAmount(BigDecimal.valueOf(parseStroops(amount)));
                    String assetCodeIssuer = getAssetIssuer(asset);
                    updateItemText(view, R.string.confirm_asset, assetCode + "(" + assetCodeIssuer + ")", null);
                    updateItemText(view, R.string.confirm_token_amount, WalletUtils.concatThree(amountStr, " ", assetCode), null);
                }
                break;
            }

            case PATH_PAYMENT_STRICT_SEND:
            case PATH_PAYMENT_STRICT_RECEIVE: {
                // The helper supplies isStrictSend, which decides every cast below: strict send
                // shows the exact send amount and the minimum received, while strict receive shows
                // the maximum sent and the exact amount received.
                StrawberryUtil.PathPaymentStrictHelper helper = new StrawberryUtil.PathPaymentStrictHelper(strawTransaction.operations[index]);
                String destination = helper.isStrictSend ? ((PathPaymentStrictSendOperation) strawTransaction.operations[index]).getDestination() : ((PathPaymentStrictReceiveOperation) strawTransaction.operations[index]).getDestination();
                Asset sendAsset = helper.isStrictSend ? ((PathPaymentStrictSendOperation) strawTransaction.operations[index]).getSendAsset() : ((PathPaymentStrictReceiveOperation) strawTransaction.operations[index]).getSendAsset();
                String sendAssetCode = StrawberryUtil.assetCode(sendAsset);
                Asset destAsset = helper.isStrictSend ? ((PathPaymentStrictSendOperation) helper.operation).getDestAsset() : ((PathPaymentStrictReceiveOperation) helper.operation).getDestAsset();
                String destAssetCode = StrawberryUtil.assetCode(destAsset);
                // Whichever variant applies, sendAmount holds the amount on the sending side and
                // destMin the amount on the receiving side, so the rows below need no further
                // branching on the variant except to pick labels.
                String sendAmount = helper.isStrictSend ? ((PathPaymentStrictSendOperation) strawTransaction.operations[index]).getSendAmount() : ((PathPaymentStrictReceiveOperation) strawTransaction.operations[index]).getSendMax();
                String destMin = helper.isStrictSend ? ((PathPaymentStrictSendOperation) strawTransaction.operations[index]).getDestMin() : ((PathPaymentStrictReceiveOperation) strawTransaction.operations[index]).getDestAmount();

                updateItemText(view, R.string.confirm_from, getOperationSource(strawTransaction, index), null);
                updateItemText(view, R.string.confirm_to, destination, null);
                if ("XLM".equals(sendAssetCode)) {
                    String amountStr = formatAmount(BigDecimal.valueOf(parseStroops(sendAmount)));
                    updateItemText(view, helper.isStrictSend ? R.string.confirm_amount_label : R.string.confirm_path_send_max, amountStr + " XLM", null);
                } else {
                    String amountStr = formatAmount(BigDecimal.valueOf(parseStroops(sendAmount)));
                    String assetCodeIssuer = getAssetIssuer(sendAsset);
                    updateItemText(view, R.string.confirm_buying_asset, sendAssetCode + "(" + assetCodeIssuer + ")", null);
                    updateItemText(view, helper.isStrictSend ? R.string.confirm_amount_label : R.string.confirm_path_send_max, WalletUtils.concatThree(amountStr, " ", sendAssetCode), null);
                }

                // The receiving amount is formatted once because it is printed in both branches.
                String receiveStr = formatAmount(BigDecimal.valueOf(parseStroops(destMin)));
                if ("XLM".equals(destAssetCode)) {
                    updateItemText(view, helper.isStrictSend ? R.string.confirm_path_receive_min : R.string.confirm_path_receive_amount, receiveStr + " XLM", null);
                } else {
                    String destAssetCodeIssuer = getAssetIssuer(destAsset);
                    updateItemText(view, R.string.confirm_selling_asset, destAssetCode + "(" + destAssetCodeIssuer + ")", null);
                    updateItemText(view, helper.isStrictSend ? R.string.confirm_path_receive_min : R.string.confirm_path_receive_amount, WalletUtils.concatThree(receiveStr, " ", destAssetCode), null);
                }
                break;
            }

            case MANAGE_SELL_OFFER:
            case MANAGE_BUY_OFFER: {
                StrawberryUtil.ManageOfferHelper helper = new StrawberryUtil.ManageOfferHelper(strawTransaction.operations[index]);
                Operation helperOperation = helper.operation;
                boolean isSell = helper.isSell;
                // For a buy offer the SDK's buying and selling assets are taken crosswise, so that
                // selling always names the asset the offer amount is counted in and buying the
                // asset the computed total is counted in.
                Asset selling = isSell ? ((ManageSellOfferOperation) strawTransaction.operations[index]).getSelling() : ((ManageBuyOfferOperation) strawTransaction.operations[index]).getBuying();
                String sellingAssetCode = StrawberryUtil.assetCode(selling);
                Asset buying = isSell ? ((ManageSellOfferOperation) helperOperation).getBuying() : ((ManageBuyOfferOperation) helperOperation).getSelling();
                String buyingAssetCode = StrawberryUtil.assetCode(buying);
                String amount = isSell ? ((ManageSellOfferOperation) strawTransaction.operations[index]).getAmount() : ((ManageBuyOfferOperation) strawTransaction.operations[index]).getAmount();
                // The price's string form is later parsed as a BigDecimal, so the result relies on
                // it being a plain decimal number.
                String price = isSell ? ((ManageSellOfferOperation) strawTransaction.operations[index]).getPrice().toString() : ((ManageBuyOfferOperation) strawTransaction.operations[index]).getPrice().toString();
                long toSend = parseStroops(amount);
                String amountStr = formatAmount(BigDecimal.valueOf(toSend));
                // The total is price times amount, still in stroops before formatting; an amount
                // of "10" (100000000 stroops) at price 0.5 gives 50000000 stroops, shown as "5.0".
                String totalStr = formatAmount(new BigDecimal(price).multiply(new BigDecimal(toSend)));

                updateItemText(view, R.string.confirm_source_account, getOperationSource(strawTransaction, index), null);
                // The native asset gets no separate asset row; its code still appears in the
                // amount and total text below.
                if (!"XLM".equals(sellingAssetCode)) {
                    String sellingIssuer = getAssetIssuer(selling);
                    updateItemText(view, R.string.confirm_selling_asset, sellingAssetCode + "(" + sellingIssuer + ")", null);
                }
                if (!"XLM".equals(buyingAssetCode)) {
                    String buyingIssuer = getAssetIssuer(buying);
                    updateItemText(view, R.string.confirm_buying_asset, buyingAssetCode + "(" + buyingIssuer + ")", null);
                }
                // This is the only kind of row besides the passive offer that passes a second
                // text, carrying the "= total code" part next to the amount.
                updateItemText(view, isSell ? R.string.confirm_offer_sell_price : R.string.confirm_offer_buy_price, WalletUtils.concatThree(amountStr, " ", sellingAssetCode), MathStringUtils.buildQuad("= ", totalStr, " ", buyingAssetCode));
                updateItemText(view, R.string.confirm_offer_id, String.valueOf(isSell ? ((ManageSellOfferOperation) helperOperation).getOfferId() : ((ManageBuyOfferOperation) helperOperation).getOfferId()), null);
                break;
            }

            case CREATE_PASSIVE_SELL_OFFER: {
                CreatePassiveSellOfferOperation op = (CreatePassiveSellOfferOperation) strawTransaction.operations[index];
                Asset selling = op.getSelling();
                String sellingAssetCode = StrawberryUtil.assetCode(selling);
                Asset buying = op.getBuying();
                String buyingAssetCode = StrawberryUtil.assetCode(buying);

                updateItemText(view, R.string.confirm_source_account, getOperationSource(strawTransaction, index), null);
                if (!"XLM".equals(sellingAssetCode)) {
                    String sellingIssuer = getAssetIssuer(selling);
                    updateItemText(view, R.string.confirm_selling_asset, sellingAssetCode + "(" + sellingIssuer + ")", null);
                }
                if (!"XLM".equals(buyingAssetCode)) {
                    String buyingIssuer = getAssetIssuer(buying);
                    updateItemText(view, R.string.confirm_buying_asset, buyingAssetCode + "(" + buyingIssuer + ")", null);
                }

                // Same arithmetic as the managed offers, with the amount always in the selling
                // asset.
                long toSend = parseStroops(op.getAmount());
                String amountStr = formatAmount(BigDecimal.valueOf(toSend));
                String totalStr = formatAmount(new BigDecimal(op.getPrice().toString()).multiply(new BigDecimal(toSend)));
                updateItemText(view, R.string.confirm_offer_sell_price, WalletUtils.concatThree(amountStr, " ", sellingAssetCode), MathStringUtils.buildQuad("= ", totalStr, " ", buyingAssetCode));
                break;
            }

            case SET_OPTIONS: {
                SetOptionsOperation op = (SetOptionsOperation) strawTransaction.operations[index];
                updateItemText(view, R.string.confirm_source_account, getOperationSource(strawTransaction, index), null);
                // Flag rows appear only for a present, positive value, whereas weights and
                // thresholds below are shown whenever present, zero included.
                if (op.getSetFlags() != null && op.getSetFlags() > 0) {
                    updateItemText(view, R.string.confirm_set_flags, String.valueOf(op.getSetFlags()), null);
                }
                if (op.getClearFlags() != null && op.getClearFlags() > 0) {
                    updateItemText(view, R.string.confirm_clear_flags, String.valueOf(op.getClearFlags()), null);
                }
                if (op.getMasterKeyWeight() != null) {
                    updateItemText(view, R.string.confirm_master_weight, String.valueOf(op.getMasterKeyWeight()), null);
                }
                if (op.getHighThreshold() != null) {
                    updateItemText(view, R.string.confirm_high_threshold, String.valueOf(op.getHighThreshold()), null);
                }
                if (op.getMediumThreshold() != null) {
                    updateItemText(view, R.string.confirm_medium_threshold, String.valueOf(op.getMediumThreshold()), null);
                }
                if (op.getLowThreshold() != null) {
                    updateItemText(view, R.string.confirm_low_threshold, String.valueOf(op.getLowThreshold()), null);
                }
                // The signer key is rendered as the encoded key string for its type, and its
                // weight is shown next to it.
                if (op.getSigner() != null) {
                    SignerKey signer = op.getSigner();
                    String signerKey;
                    if (signer.getEd25519() != null) {
                        signerKey = KeyPair.fromPublicKey(signer.getEd25519().getUint256()).getAccountId();
                    } else if (signer.getPreAuthTx() != null) {
                        signerKey = StrKey.encodePreAuthTx(signer.getPreAuthTx().getUint256());
                    } else {
                        signerKey = StrKey.encodeSha256Hash(signer.getHashX().getUint256());
                    }
                    updateItemText(view, R.string.confirm_signer_key, signerKey, null);
                    // The weight is shown only together with a signer key, since it is read inside
                    // this block.
                    updateItemText(view, R.string.confirm_signer_weight, String.valueOf(op.getSignerWeight()), null);
                }
                break;
            }
            case CHANGE_TRUST: {
                // The change-trust asset is unwrapped to a plain Asset so that the same code and
                // issuer helpers as the other operations apply.
                Asset asset = ((ChangeTrustAsset.Wrapper) ((ChangeTrustOperation) strawTransaction.operations[index]).getAsset()).getAsset();
                String assetCode = StrawberryUtil.assetCode(asset);
                String assetIssuer = getAssetIssuer(asset);
                String limit = ((ChangeTrustOperation) strawTransaction.operations[index]).getLimit();
                String addTrust = view.getContext().getResources().getString(R.string.confirm_change_trust);
                // The limit is compared as text, so only the exact string "0" selects the
                // remove-trust wording; any other limit shows the change-trust wording.
                if ("0".equals(limit)) {
                    String deleteTrust = view.getContext().getResources().getString(R.string.confirm_remove_trust);
                    // The same string resource is used both as the label and as the value of the
                    // row.
                    updateItemText(view, R.string.confirm_remove_trust, deleteTrust, null);
                } else {
                    updateItemText(view, R.string.confirm_change_trust, addTrust, null);
                }

                updateItemText(view, R.string.confirm_source_account, getOperationSource(strawTransaction, index), null);
                updateItemText(view, R.string.confirm_asset_issuer, assetIssuer, null);
                updateItemText(view, R.string.confirm_asset, assetCode, null);
                break;
            }
            case ALLOW_TRUST: {
                updateItemText(view, R.string.confirm_source_account, getOperationSource(strawTransaction, index), null);
                AllowTrustOperation op = (AllowTrustOperation) strawTransaction.operations[index];
                String trustor = op.getTrustor();
                updateItemText(view, R.string.confirm_trustor, trustor, null);
                updateItemText(view, R.string.confirm_asset_code, op.getAssetCode(), null);
                break;
            }
            case ACCOUNT_MERGE: {
                String destination = ((AccountMergeOperation) strawTransaction.operations[index]).getDestination();
                String accountMerge = view.getContext().getResources().getString(R.string.confirm_merge_account);
                updateItemText(view, R.string.confirm_from, getOperationSource(strawTransaction, index), null);
                updateItemText(view, R.string.confirm_merge_account, accountMerge, null);
                updateItemText(view, R.string.confirm_to, destination, null);
                break;
            }

            case MANAGE_DATA: {
                ManageDataOperation op = (ManageDataOperation) strawTransaction.operations[index];
                updateItemText(view, R.string.confirm_source_account, getOperationSource(strawTransaction, index), null);
                updateItemText(view, R.string.confirm_data_name, op.getName(), null);
                if (op.getValue() != null) {
                    // A null value skips the row; otherwise the raw bytes are decoded with the
                    // platform default charset.
                    updateItemText(view, R.string.confirm_data_value, new String(op.getValue()), null);
                }
                break;
            }
            case BUMP_SEQUENCE: {
                BumpSequenceOperation op = (BumpSequenceOperation) strawTransaction.operations[index];
                updateItemText(view, R.string.confirm_source_account, getOperationSource(strawTransaction, index), null);
                updateItemText(view, R.string.confirm_sequence_number, String.valueOf(op.getBumpTo()), null);
                break;
            }
            // Operation types not listed here add no operation rows, leaving only the common rows
            // built above.
            default:
                break;

        }
        // The counter converts back to one-based numbering, so the first of three operations reads
        // "1/3"; a single-operation transaction shows no counter.
        if (strawTransaction.operations.length > 1) {
            TextView pageNum = view.findViewById(R.id.page_num);
            pageNum.setText(((index + 1) + "/" + strawTransaction.operations.length));
        }
    }
}
