/*
 * Turns a Stellar signature payload into display rows and into a signed envelope.
 * parseXdrTransaction reads the network hash and tagged transaction from the payload and returns
 * the XDR transaction. fromXdr converts an XDR transaction into a Transaction whose SDK operations
 * sit index-for-index beside their XDR operation types. operationComponents then builds the
 * CWTxComponentInfo rows for one operation, reading ContextHolder.context for formatted titles.
 * Separately, buildSignedEnvelope parses the same payload again and serializes it with the given
 * signatures as an ENVELOPE_TYPE_TX envelope.
 */
package com.samsung.android.coldwalletservice.util.strawberry;

import android.content.Context;

import com.google.common.base.Preconditions;
import com.samsung.android.coldwalletservice.common.ContextHolder;
import com.samsung.android.coldwalletservice.util.CWTxComponentInfo;
import com.samsung.android.coldwalletservice.util.HexUtil;
import com.samsung.android.coldwalletservice.utils.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.stellar.sdk.AccountConverter;
import org.stellar.sdk.AllowTrustOperation;
import org.stellar.sdk.Asset;
import org.stellar.sdk.AssetTypeCreditAlphaNum12;
import org.stellar.sdk.AssetTypeCreditAlphaNum4;
import org.stellar.sdk.BumpSequenceOperation;
import org.stellar.sdk.ChangeTrustOperation;
import org.stellar.sdk.CreatePassiveSellOfferOperation;
import org.stellar.sdk.ManageBuyOfferOperation;
import org.stellar.sdk.ManageDataOperation;
import org.stellar.sdk.ManageSellOfferOperation;
import org.stellar.sdk.Memo;
import org.stellar.sdk.MemoHash;
import org.stellar.sdk.MemoId;
import org.stellar.sdk.MemoReturnHash;
import org.stellar.sdk.MemoText;
import org.stellar.sdk.Operation;
import org.stellar.sdk.PathPaymentStrictReceiveOperation;
import org.stellar.sdk.PathPaymentStrictSendOperation;
import org.stellar.sdk.PaymentOperation;
import org.stellar.sdk.SetOptionsOperation;
import org.stellar.sdk.xdr.DecoratedSignature;
import org.stellar.sdk.xdr.EnvelopeType;
import org.stellar.sdk.xdr.FeeBumpTransaction;
import org.stellar.sdk.xdr.Hash;
import org.stellar.sdk.xdr.MemoType;
import org.stellar.sdk.xdr.OperationType;
import org.stellar.sdk.xdr.TransactionEnvelope;
import org.stellar.sdk.xdr.TransactionSignaturePayload;
import org.stellar.sdk.xdr.TransactionV1Envelope;
import org.stellar.sdk.xdr.XdrDataInputStream;
import org.stellar.sdk.xdr.XdrDataOutputStream;

import unnamed.MathStringUtils;

/**
 * Holds only static methods and nested value classes, so no state lives between calls; TAG labels
 * every log line written here.
 */
public class StrawberryUtil {
  private static final String TAG = "StrawberryUtil";

  /**
   * Parsed transaction for display; when built by fromXdr, operations[i] and operationTypes.get(i)
   * describe the same operation, and operationComponents relies on that pairing to pick a cast.
   */
  public static class Transaction {
    public final String sourceAccount;
    public final Operation[] operations;
    /**
     * Raw list of XDR OperationType values, one per operation, in transaction order.
     */
    public final List operationTypes;
    public final int fee;
    public final MemoType memoType;
    public final Memo memo;

    /**
     * Guava Preconditions reject a null sourceAccount or operations with NullPointerException, and
     * an empty operations array with IllegalArgumentException; memo and memoType are stored as
     * given, including null.
     */
    public Transaction(String sourceAccount, int fee, long sequenceNumber, Operation[] operations, Memo memo, ArrayList operationTypes, MemoType memoType) {
      this.sourceAccount = Preconditions.checkNotNull(sourceAccount, "sourceAccount cannot be null");
      Preconditions.checkNotNull(sequenceNumber, "sequenceNumber cannot be null");
      this.operations = Preconditions.checkNotNull(operations, "operations cannot be null");
      Preconditions.checkArgument(operations.length > 0, "At least one operation required");
      this.fee = fee;
      new ArrayList<>();
      this.memo = memo;
      this.operationTypes = operationTypes;
      this.memoType = memoType;
    }
  }

  /**
   * Lets the sell-offer and buy-offer cases share one branch: isSell is true only for
   * ManageSellOfferOperation, and any other operation is later cast to ManageBuyOfferOperation,
   * which throws ClassCastException if it is neither.
   */
  public static class ManageOfferHelper {
    public final boolean isSell;
    public final Operation operation;

    public ManageOfferHelper(Operation operation) {
      this.operation = operation;
      this.isSell = operation instanceof ManageSellOfferOperation;
    }
  }

  /**
   * Same pattern for path payments: isStrictSend is true only for PathPaymentStrictSendOperation,
   * and everything else is cast to PathPaymentStrictReceiveOperation.
   */
  public static class PathPaymentStrictHelper {
    public final boolean isStrictSend;
    public final Operation operation;

    public PathPaymentStrictHelper(Operation operation) {
      this.operation = operation;
      this.isStrictSend = operation instanceof PathPaymentStrictSendOperation;
    }
  }

  public static class CreatePassiveOfferHelper {}

  /**
   * Builds the ordered display rows for the operation at a 1-based position. The switch keys on
   * the XDR OperationType ordinal, and each case casts operations[index] to the SDK class that
   * matches it. A mismatch between the two lists surfaces as ClassCastException. Rows carry
   * resource ids, a bold flag and sometimes preformatted text or an explicit value.
   */
  public static ArrayList operationComponents(Transaction transaction, int position) {
    ArrayList list = new ArrayList();
    if (transaction == null) {
      Log.d(TAG, "strawberryTransaction is null.");
      // A null transaction yields an empty list, not even the navigation row.
      return list;
    }
    List operationTypes = transaction.operationTypes;
    // Position 1 maps to index 0; position 0 or a position past the end makes operationTypes.get
    // throw IndexOutOfBoundsException.
    int index = position - 1;
    OperationType operationType = (OperationType) operationTypes.get(index);
    Log.d(TAG, "OperationType : " + operationType);
    // The navigation row is first and appears only when there are at least two operations, so a
    // single-operation transaction shows none.
    if (transaction.operations.length > 1) {
      list.add(new CWTxComponentInfo.Builder(CWTxComponentInfo.ComponentType.NEXT_PREV_BUTTON).build());
    }
    int ordinal = operationType.ordinal();
    CWTxComponentInfo.ComponentType offerType = CWTxComponentInfo.ComponentType.VALUE_OFFER;
    CWTxComponentInfo.ComponentType newlineType = CWTxComponentInfo.ComponentType.VALUE_STANDARD_NEWLINE;
    CWTxComponentInfo.ComponentType dimType = CWTxComponentInfo.ComponentType.VALUE_STANDARD_DIM;
    CWTxComponentInfo.ComponentType fontType2 = CWTxComponentInfo.ComponentType.VALUE_FONT_TYPE_2;
    CWTxComponentInfo.ComponentType addressNoTitleType = CWTxComponentInfo.ComponentType.ADDRESS_NO_TITLE;
    CWTxComponentInfo.ComponentType valueTitleType = CWTxComponentInfo.ComponentType.VALUE_TITLE;
    CWTxComponentInfo.ComponentType standardType = CWTxComponentInfo.ComponentType.VALUE_STANDARD;
    CWTxComponentInfo.ComponentType titleType = CWTxComponentInfo.ComponentType.TITLE;
    CWTxComponentInfo.ComponentType addressType = CWTxComponentInfo.ComponentType.ADDRESS;
    // Title used by the manage-offer cases when offerId is 0.
    int newOfferTitleResId = 2131821038;
    switch (ordinal) {
      // No operation object is read here; the three rows carry only title ids.
      case 0: {
        CWTxComponentInfo.Builder builder = new CWTxComponentInfo.Builder(addressType);
        builder.titleResId = 2131820936;
        // Each addBuilderAndReset call takes the filled builder, the list and a component type,
        // and its returned builder is the one the next lines fill. The last builder of a chain is
        // added with list.add(builder.build()).
        builder = MathStringUtils.addBuilderAndReset(builder, list, addressType);
        builder.titleResId = 2131821116;
        builder = MathStringUtils.addBuilderAndReset(builder, list, standardType);
        builder.titleResId = 2131821069;
        list.add(builder.build());
        break;
      }
      case 1: {
        // Safe only while operationTypes and operations stay aligned; fromXdr fills both at the
        // same index.
        PaymentOperation paymentOperation = (PaymentOperation) transaction.operations[index];
        Asset asset = paymentOperation.getAsset();
        CWTxComponentInfo.Builder builder = new CWTxComponentInfo.Builder(titleType);
        builder.titleResId = 2131821041;
        builder = MathStringUtils.addBuilderAndReset(builder, list, addressType);
        builder.titleResId = 2131820936;
        list.add(builder.build());
        // A native payment ends with a standard row here, so the length check below runs only for
        // assets whose code is not "XLM".
        if ("XLM".equals(assetCode(asset))) {
          builder = new CWTxComponentInfo.Builder(addressType);
          builder.titleResId = 2131821116;
          builder = MathStringUtils.addBuilderAndReset(builder, list, standardType);
          builder.titleResId = 2131821069;
          list.add(builder.build());
          break;
        }
        builder = new CWTxComponentInfo.Builder(addressType);
        builder.titleResId = 2131821116;
        builder = MathStringUtils.addBuilderAndReset(builder, list, addressType);
        builder.titleResId = 2131821128;
        list.add(builder.build());
        // Amount plus asset code longer than 14 characters moves to its own line.
        int length = paymentOperation.getAmount().length();
        // For example, amount "123.4567" (8) plus "USDC" (4) plus one separator gives 13, which
        // fits and picks the standard row. Amount "1000000.1234567" (15) already exceeds 14 and
        // picks the newline row. An empty asset code adds no separator.
        if (assetCode(asset).length() > 0) {
          length += assetCode(asset).length() + 1;
        }
        if (length <= 14) {
          builder = new CWTxComponentInfo.Builder(standardType);
          builder.titleResId = 2131821078;
          list.add(builder.build());
        } else {
          builder = new CWTxComponentInfo.Builder(newlineType);
          builder.titleResId = 2131821078;
          list.add(builder.build());
        }
        break;
      }
      case 2:
      // Both path-payment directions share this layout; the helper's flag picks the title ids and
      // the cast.
      case 13: {
        PathPaymentStrictHelper pathPaymentStrictHelper = new PathPaymentStrictHelper(transaction.operations[index]);
        Asset asset;
        // asset is always the sent asset and otherAsset the destination asset, whichever direction
        // the operation has.
        if (pathPaymentStrictHelper.isStrictSend) {
          asset = ((PathPaymentStrictSendOperation) pathPaymentStrictHelper.operation).getSendAsset();
        } else {
          asset = ((PathPaymentStrictReceiveOperation) pathPaymentStrictHelper.operation).getSendAsset();
        }
        Asset otherAsset;
        if (pathPaymentStrictHelper.isStrictSend) {
          otherAsset = ((PathPaymentStrictSendOperation) pathPaymentStrictHelper.operation).getDestAsset();
        } else {
          otherAsset = ((PathPaymentStrictReceiveOperation) pathPaymentStrictHelper.operation).getDestAsset();
        }
        CWTxComponentInfo.Builder builder = new CWTxComponentInfo.Builder(titleType);
        builder.titleResId = pathPaymentStrictHelper.isStrictSend ? 2131821043 : 2131821042;
        builder = MathStringUtils.addBuilderAndReset(builder, list, addressType);
        builder.titleResId = 2131820936;
        builder = MathStringUtils.addBuilderAndReset(builder, list, addressType);
        builder.titleResId = 2131821116;
        builder = MathStringUtils.addBuilderAndReset(builder, list, standardType);
        builder.titleResId = pathPaymentStrictHelper.isStrictSend ? 2131820698 : 2131820697;
        list.add(builder.build());
        // The header row appears when either side is non-native. For example, sending XLM and
        // receiving USDC gives the header plus one no-title row, for the destination only.
        if (!"XLM".equals(assetCode(otherAsset)) || !"XLM".equals(assetCode(asset))) {
          builder = new CWTxComponentInfo.Builder(valueTitleType);
          builder.titleResId = 2131821128;
          list.add(builder.build());
        }
        // Here the destination row comes before the sent-asset row, the reverse of the offer cases
        // where the 2131821030 row follows the first asset.
        if (!"XLM".equals(assetCode(otherAsset))) {
          builder = new CWTxComponentInfo.Builder(addressNoTitleType);
          builder.titleResId = 2131821030;
          list.add(builder.build());
        }
        if (!"XLM".equals(assetCode(asset))) {
          builder = new CWTxComponentInfo.Builder(addressNoTitleType);
          builder.titleResId = 2131821047;
          list.add(builder.build());
        }
        builder = new CWTxComponentInfo.Builder(standardType);
        builder.titleResId = pathPaymentStrictHelper.isStrictSend ? 2131821069 : 2131820935;
        list.add(builder.build());
        break;
      }
      case 3:
      // Sell and buy offers share this branch. For a sell, asset is the selling side; for a buy,
      // asset is the buying side. otherAsset is the opposite side in both.
      case 12: {
        ManageOfferHelper manageOfferHelper = new ManageOfferHelper(transaction.operations[index]);
        Asset asset;
        if (manageOfferHelper.isSell) {
          asset = ((ManageSellOfferOperation) manageOfferHelper.operation).getSelling();
        } else {
          asset = ((ManageBuyOfferOperation) manageOfferHelper.operation).getBuying();
        }
        Asset otherAsset = manageOfferHelper.isSell ? ((ManageSellOfferOperation) manageOfferHelper.operation).getBuying() : ((ManageBuyOfferOperation) manageOfferHelper.operation).getSelling();
        long offerId = manageOfferHelper.isSell ? ((ManageSellOfferOperation) manageOfferHelper.operation).getOfferId() : ((ManageBuyOfferOperation) manageOfferHelper.operation).getOfferId();
        String amount = manageOfferHelper.isSell ? ((ManageSellOfferOperation) manageOfferHelper.operation).getAmount() : ((ManageBuyOfferOperation) manageOfferHelper.operation).getAmount();
        int titleResId;
        // offerId 0 picks the first title whatever the amount. A nonzero offerId with amount
        // exactly "0" picks the second, and any other amount picks the third. For example, offerId
        // 42 with "0" takes the second; "0.0" is a different string and takes the third.
        if (offerId == 0) {
          titleResId = newOfferTitleResId;
        } else if ("0".equals(amount)) {
          titleResId = 2131821044;
        } else {
          titleResId = 2131821055;
        }
        CWTxComponentInfo.Builder builder = new CWTxComponentInfo.Builder(titleType);
        // The title is formatted from resources at call time, so ContextHolder.context must be
        // set; if it is null, the getString call throws NullPointerException.
        Context context = ContextHolder.context;
        int offerKindResId;
        if (manageOfferHelper.isSell) {
          offerKindResId = 2131821046;
        } else {
          offerKindResId = 2131821025;
        }
        // The chosen title is a format string whose argument is the lowercased sell or buy word,
        // and the result goes into text rather than titleResId.
        builder.text = context.getString(titleResId, context.getString(offerKindResId).toLowerCase());
        builder = MathStringUtils.addBuilderAndReset(builder, list, addressType);
        builder.titleResId = 2131821016;
        list.add(builder.build());
        if (!"XLM".equals(assetCode(asset)) || !"XLM".equals(assetCode(otherAsset))) {
          builder = new CWTxComponentInfo.Builder(valueTitleType);
          builder.titleResId = 2131821128;
          list.add(builder.build());
        }
        if (!"XLM".equals(assetCode(asset))) {
          builder = new CWTxComponentInfo.Builder(addressNoTitleType);
          builder.titleResId = 2131821030;
          list.add(builder.build());
        }
        if (!"XLM".equals(assetCode(otherAsset))) {
          builder = new CWTxComponentInfo.Builder(addressNoTitleType);
          builder.titleResId = 2131821047;
          list.add(builder.build());
        }
        // The offer row is skipped only for the second title, that is, a nonzero offerId with
        // amount "0".
        if (titleResId != 2131821044) {
          builder = new CWTxComponentInfo.Builder(offerType);
          if (manageOfferHelper.isSell) {
            builder.titleResId = 2131820934;
          } else {
            builder.titleResId = 2131820598;
          }
          list.add(builder.build());
        }
        // The offer-id row is added only for existing offers, so a new offer (offerId 0) never
        // gets it.
        if ((manageOfferHelper.isSell ? ((ManageSellOfferOperation) manageOfferHelper.operation).getOfferId() : ((ManageBuyOfferOperation) manageOfferHelper.operation).getOfferId()) != 0) {
          builder = new CWTxComponentInfo.Builder(fontType2);
          builder.titleResId = 2131821039;
          list.add(builder.build());
        }
        break;
      }
      case 4: {
        // Follows the sell-offer layout without an offer id: only the amount picks the title, the
        // offer row always uses the sell id, and there is no offer-id row.
        CreatePassiveSellOfferOperation createPassiveSellOfferOperation = (CreatePassiveSellOfferOperation) transaction.operations[index];
        Asset asset = createPassiveSellOfferOperation.getSelling();
        Asset otherAsset = createPassiveSellOfferOperation.getBuying();
        int titleResId;
        if ("0".equals(createPassiveSellOfferOperation.getAmount())) {
          titleResId = 2131821044;
        } else {
          titleResId = 2131821038;
        }
        CWTxComponentInfo.Builder builder = new CWTxComponentInfo.Builder(titleType);
        Context context = ContextHolder.context;
        builder.text = context.getString(titleResId, context.getString(2131821040).toLowerCase());
        builder = MathStringUtils.addBuilderAndReset(builder, list, addressType);
        builder.titleResId = 2131821016;
        list.add(builder.build());
        if (!"XLM".equals(assetCode(asset)) || !"XLM".equals(assetCode(otherAsset))) {
          builder = new CWTxComponentInfo.Builder(valueTitleType);
          builder.titleResId = 2131821128;
          list.add(builder.build());
        }
        if (!"XLM".equals(assetCode(asset))) {
          builder = new CWTxComponentInfo.Builder(addressNoTitleType);
          builder.titleResId = 2131821030;
          list.add(builder.build());
        }
        if (!"XLM".equals(assetCode(otherAsset))) {
          builder = new CWTxComponentInfo.Builder(addressNoTitleType);
          builder.titleResId = 2131821047;
          list.add(builder.build());
        }
        if (titleResId != 2131821044) {
          builder = new CWTxComponentInfo.Builder(offerType);
          builder.titleResId = 2131820934;
          list.add(builder.build());
        }
        break;
      }
      case 5: {
        // Apart from the two leading rows, every row here depends on a field being present in the
        // operation.
        Context context = ContextHolder.context;
        SetOptionsOperation setOptionsOperation = (SetOptionsOperation) transaction.operations[index];
        CWTxComponentInfo.Builder builder = new CWTxComponentInfo.Builder(titleType);
        builder.titleResId = 2131821050;
        builder = MathStringUtils.addBuilderAndReset(builder, list, addressType);
        builder.titleResId = 2131821016;
        list.add(builder.build());
        Integer firstValue = setOptionsOperation.getSetFlags();
        // A flag row appears only for a positive mask; a null or zero mask adds nothing.
        if (firstValue != null && firstValue.intValue() > 0) {
          builder = new CWTxComponentInfo.Builder(fontType2);
          builder.titleResId = 2131821049;
          list.add(builder.build());
        }
        Integer secondValue = setOptionsOperation.getClearFlags();
        if (secondValue != null && secondValue.intValue() > 0) {
          builder = new CWTxComponentInfo.Builder(fontType2);
          builder.titleResId = 2131821028;
          list.add(builder.build());
        }
        if (setOptionsOperation.getMasterKeyWeight() != null) {
          builder = new CWTxComponentInfo.Builder(fontType2);
          builder.titleResId = 2131821036;
          list.add(builder.build());
        }
        if (setOptionsOperation.getHighThreshold() != null) {
          builder = new CWTxComponentInfo.Builder(fontType2);
          builder.titleResId = 2131821033;
          // Each threshold row sets both a title id and preformatted text that uses the 2131821053
          // string as its format argument.
          builder.text = context.getString(2131821033, context.getString(2131821053));
          list.add(builder.build());
        }
        if (setOptionsOperation.getMediumThreshold() != null) {
          builder = new CWTxComponentInfo.Builder(fontType2);
          builder.titleResId = 2131821037;
          builder.text = context.getString(2131821037, context.getString(2131821053));
          list.add(builder.build());
        }
        if (setOptionsOperation.getLowThreshold() != null) {
          builder = new CWTxComponentInfo.Builder(fontType2);
          builder.titleResId = 2131821034;
          builder.text = context.getString(2131821034, context.getString(2131821053));
          list.add(builder.build());
        }
        if (setOptionsOperation.getSigner() != null) {
          // A signer with weight 0 gets a two-row variant and leaves the switch at once. Any other
          // weight gets three bold rows, the last two of which are dim. The weight is unboxed, so
          // the operation must carry one whenever a signer is set.
          if (setOptionsOperation.getSignerWeight().intValue() == 0) {
            builder = new CWTxComponentInfo.Builder(titleType);
            builder.titleResId = 2131821045;
            builder.fontBold = true;
            builder = MathStringUtils.addBuilderAndReset(builder, list, addressType);
            builder.titleResId = 2131821051;
            builder.fontBold = true;
            list.add(builder.build());
            break;
          }
          builder = new CWTxComponentInfo.Builder(titleType);
          builder.titleResId = 2131821020;
          builder.fontBold = true;
          builder = MathStringUtils.addBuilderAndReset(builder, list, addressType);
          builder.titleResId = 2131821051;
          builder.fontBold = true;
          builder = MathStringUtils.addBuilderAndReset(builder, list, dimType);
          builder.titleResId = 2131821052;
          builder.fontBold = true;
          list.add(builder.build());
        }
        break;
      }
      case 6: {
        String limit = ((ChangeTrustOperation) transaction.operations[index]).getLimit();
        CWTxComponentInfo.ComponentType mainDescriptionType = CWTxComponentInfo.ComponentType.MAIN_DESCRIPTION;
        CWTxComponentInfo.Builder builder;
        // Only the exact string "0" selects the first description and title pair; every other
        // limit selects the second.
        if ("0".equals(limit)) {
          builder = new CWTxComponentInfo.Builder(mainDescriptionType);
          builder.titleResId = 2131821073;
          builder = MathStringUtils.addBuilderAndReset(builder, list, titleType);
          builder.titleResId = 2131821027;
          list.add(builder.build());
        } else {
          builder = new CWTxComponentInfo.Builder(mainDescriptionType);
          builder.titleResId = 2131821072;
          builder = MathStringUtils.addBuilderAndReset(builder, list, titleType);
          builder.titleResId = 2131821026;
          list.add(builder.build());
        }
        builder = new CWTxComponentInfo.Builder(addressType);
        builder.titleResId = 2131821016;
        builder = MathStringUtils.addBuilderAndReset(builder, list, addressType);
        builder.titleResId = 2131821127;
        builder = MathStringUtils.addBuilderAndReset(builder, list, standardType);
        builder.titleResId = 2131821128;
        list.add(builder.build());
        break;
      }
      case 7: {
        AllowTrustOperation allowTrustOperation = (AllowTrustOperation) transaction.operations[index];
        boolean authorized = allowTrustOperation.getAuthorize();
        String trustor = allowTrustOperation.getTrustor();
        String code = allowTrustOperation.getAssetCode();
        CWTxComponentInfo.Builder builder;
        // The authorize flag only switches the title; the asset-code and trustor rows below are
        // the same either way.
        if (authorized) {
          builder = new CWTxComponentInfo.Builder(titleType);
          builder.titleResId = 2131821022;
          list.add(builder.build());
        } else {
          builder = new CWTxComponentInfo.Builder(titleType);
          builder.titleResId = 2131821054;
          list.add(builder.build());
        }
        builder = new CWTxComponentInfo.Builder(addressType);
        builder.titleResId = 2131821016;
        builder = MathStringUtils.addBuilderAndReset(builder, list, newlineType);
        builder.titleResId = 2131821021;
        // These rows carry explicit values: the asset code as given by AllowTrustOperation, then
        // the trustor account.
        builder.value = code;
        builder = MathStringUtils.addBuilderAndReset(builder, list, addressType);
        builder.titleResId = 2131821018;
        builder.value = trustor;
        list.add(builder.build());
        break;
      }
      case 8: {
        // Like case 0, this reads no operation object. valueResId is set only on this
        // sub-description row.
        CWTxComponentInfo.Builder builder = new CWTxComponentInfo.Builder(CWTxComponentInfo.ComponentType.SUB_DESCRIPTION);
        builder.titleResId = 2131821067;
        builder.valueResId = 2131100870;
        builder = MathStringUtils.addBuilderAndReset(builder, list, titleType);
        builder.titleResId = 2131821019;
        builder = MathStringUtils.addBuilderAndReset(builder, list, addressType);
        builder.titleResId = 2131820936;
        builder = MathStringUtils.addBuilderAndReset(builder, list, addressType);
        builder.titleResId = 2131821116;
        list.add(builder.build());
        break;
      }
      case 10: {
        ManageDataOperation manageDataOperation = (ManageDataOperation) transaction.operations[index];
        String name = manageDataOperation.getName();
        byte[] valueBytes = manageDataOperation.getValue();
        String value;
        if (valueBytes == null) {
          value = null;
        } else {
          // The bytes are decoded with the platform default charset; a null value picks the other
          // title and drops the value row further down.
          value = new String(valueBytes);
        }
        CWTxComponentInfo.Builder builder;
        if (value == null) {
          builder = new CWTxComponentInfo.Builder(titleType);
          builder.titleResId = 2131821029;
          list.add(builder.build());
        } else {
          builder = new CWTxComponentInfo.Builder(titleType);
          builder.titleResId = 2131821048;
          list.add(builder.build());
        }
        builder = new CWTxComponentInfo.Builder(addressType);
        builder.titleResId = 2131821016;
        builder = MathStringUtils.addBuilderAndReset(builder, list, dimType);
        builder.titleResId = 2131821031;
        builder.value = name;
        list.add(builder.build());
        if (value != null) {
          builder = new CWTxComponentInfo.Builder(dimType);
          builder.titleResId = 2131821032;
          builder.value = value;
          list.add(builder.build());
        }
        break;
      }
      case 11: {
        long sequence = ((BumpSequenceOperation) transaction.operations[index]).getBumpTo();
        CWTxComponentInfo.Builder builder = new CWTxComponentInfo.Builder(titleType);
        builder.titleResId = 2131821023;
        builder = MathStringUtils.addBuilderAndReset(builder, list, addressType);
        builder.titleResId = 2131821016;
        builder = MathStringUtils.addBuilderAndReset(builder, list, standardType);
        builder.titleResId = 2131821024;
        // The bump target is shown as its decimal string, e.g. 1234567890123.
        builder.value = String.valueOf(sequence);
        list.add(builder.build());
        break;
      }
      // Any other ordinal gets only the navigation row, if there are several operations.
      default:
        break;
    }
    return list;
  }

  /**
   * Maps the XDR asset type ordinal to a code: 0 (the native asset) gives "XLM", and 1 and 2 give
   * the 4- and 12-character credit codes. Any other ordinal gives "", which the payment length
   * check treats as no code. A null asset throws NullPointerException.
   */
  public static String assetCode(Asset asset) {
    int ordinal = asset.toXdr().getDiscriminant().ordinal();
    if (ordinal == 0) {
      return "XLM";
    }
    if (ordinal == 1) {
      return ((AssetTypeCreditAlphaNum4) asset).getCode();
    }
    if (ordinal != 2) {
      return "";
    }
    return ((AssetTypeCreditAlphaNum12) asset).getCode();
  }

  /**
   * Chooses the memo text by XDR MemoType ordinal. Text memos return their string, id memos return
   * their decimal id, and hash and return-hash memos return their bytes through HexUtil.toHex.
   * Ordinal 0 gives "". A null memoType throws NullPointerException, and a memo whose class does
   * not match its type fails the cast.
   */
  public static String memoValue(Transaction transaction) {
    int ordinal = transaction.memoType.ordinal();
    if (ordinal == 1) {
      return ((MemoText) transaction.memo).getText();
    }
    if (ordinal == 2) {
      return ((MemoId) transaction.memo).getId().toString();
    }
    if (ordinal == 3) {
      return HexUtil.toHex(true, ((MemoHash) transaction.memo).getBytes());
    }
    if (ordinal != 4) {
      return "";
    }
    return HexUtil.toHex(true, ((MemoReturnHash) transaction.memo).getBytes());
  }

  /**
   * Returns null for null input and otherwise copies fee, source account, memo, memo type and
   * operations into a Transaction. An XDR transaction with no operations reaches the Transaction
   * constructor and fails its at-least-one check.
   */
  public static Transaction fromXdr(org.stellar.sdk.xdr.Transaction transaction) {
    org.stellar.sdk.TimeBounds timeBounds;
    if (transaction == null) {
      return null;
    }
    int fee = transaction.getFee().getUint32().getNumber().intValue();
    // enableMuxed keeps muxed source accounts in their muxed string form rather than reducing them
    // to the underlying account.
    String sourceAccount = AccountConverter.enableMuxed().decode(transaction.getSourceAccount());
    Long sequenceNumber = transaction.getSeqNum().getSequenceNumber().getInt64();
    Memo memo = Memo.fromXdr(transaction.getMemo());
    MemoType memoType = transaction.getMemo().getDiscriminant();
    if (transaction.getCond().getTimeBounds() != null) {
      timeBounds = org.stellar.sdk.TimeBounds.fromXdr(transaction.getCond().getTimeBounds());
    } else {
      timeBounds = null;
    }
    Operation[] operations = new Operation[transaction.getOperations().length];
    ArrayList operationTypes = new ArrayList();
    int index = 0;
    // Each pass records the XDR body discriminant and the SDK operation at the same index, keeping
    // the two lists aligned. The loop ends only when index reaches the operation count, which is
    // where the Transaction is built.
    while (true) {
      org.stellar.sdk.xdr.Operation[] xdrOperations = transaction.getOperations();
      if (index >= xdrOperations.length) {
        return new Transaction(sourceAccount, fee, sequenceNumber, operations, memo, operationTypes, memoType);
      }
      operationTypes.add(xdrOperations[index].getBody().getDiscriminant());
      // Operation.fromXdr picks the SDK subclass from the body, which is what makes the casts in
      // operationComponents line up with the recorded type.
      operations[index] = Operation.fromXdr(AccountConverter.enableMuxed(), transaction.getOperations()[index]);
      index++;
    }
  }

  /**
   * Parses the payload again, then writes an ENVELOPE_TYPE_TX envelope by hand: discriminant,
   * transaction, signature count, then each signature. A payload whose tagged body is not a plain
   * transaction, e.g. a fee bump, makes the parse return null, and the result is then an empty
   * array. Malformed bytes throw through rethrowUnchecked.
   */
  public static byte[] buildSignedEnvelope(byte[] signaturePayload, DecoratedSignature[] signatures) {
    try {
      org.stellar.sdk.xdr.Transaction parseXdrTransaction = parseXdrTransaction(signaturePayload);
      if (parseXdrTransaction == null) {
        Log.e(TAG, "Error: Transaction is null");
        return new byte[0];
      }
      TransactionV1Envelope transactionV1Envelope = new TransactionV1Envelope();
      transactionV1Envelope.setTx(parseXdrTransaction);
      transactionV1Envelope.setSignatures(signatures);
      TransactionEnvelope transactionEnvelope = new TransactionEnvelope();
      transactionEnvelope.setV1(transactionV1Envelope);
      // The discriminant is set after the V1 body, and the branch below reads it to pick what to
      // encode.
      transactionEnvelope.setDiscriminant(EnvelopeType.ENVELOPE_TYPE_TX);
      ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
      XdrDataOutputStream xdrDataOutputStream = new XdrDataOutputStream(byteArrayOutputStream);
      // The discriminant is written as a plain int before the body, matching XDR union encoding.
      xdrDataOutputStream.writeInt(transactionEnvelope.getDiscriminant().getValue());
      // Only the V1 body is set on this envelope; the other bodies are absent.
      int ordinal = transactionEnvelope.getDiscriminant().ordinal();
      if (ordinal == 0) {
        throw new NullPointerException();
      }
      if (ordinal != 2) {
        if (ordinal == 5) {
          throw new NullPointerException();
        }
      } else {
        // Since the discriminant was just set to ENVELOPE_TYPE_TX, this is the branch that runs.
        TransactionV1Envelope transactionV1Envelope2 = transactionEnvelope.getV1();
        org.stellar.sdk.xdr.Transaction.encode(xdrDataOutputStream, transactionV1Envelope2.getTx());
        int length = transactionV1Envelope2.getSignatures().length;
        // The count prefix encodes the signatures as an XDR variable-length array; an empty
        // signatures array writes 0 and no entries.
        xdrDataOutputStream.writeInt(length);
        for (int i = 0; i < length; i++) {
          DecoratedSignature.encode(xdrDataOutputStream, transactionV1Envelope2.getSignatures()[i]);
        }
      }
      // The output holds only what was written above.
      return byteArrayOutputStream.toByteArray();
    } catch (Throwable thrown) {
      throw rethrowUnchecked(thrown);
    }
  }

  // Reads a signature payload (network hash followed by the tagged transaction).
  public static org.stellar.sdk.xdr.Transaction parseXdrTransaction(byte[] signaturePayload) {
    // Decoding is strictly in order: the network hash must come first, because the envelope type
    // and body are read from the bytes that follow it.
    try {
      XdrDataInputStream xdrDataInputStream = new XdrDataInputStream(new ByteArrayInputStream(signaturePayload));
      TransactionSignaturePayload transactionSignaturePayload = new TransactionSignaturePayload();
      transactionSignaturePayload.setNetworkId(Hash.decode(xdrDataInputStream));
      TransactionSignaturePayload.TransactionSignaturePayloadTaggedTransaction transactionSignaturePayloadTaggedTransaction = new TransactionSignaturePayload.TransactionSignaturePayloadTaggedTransaction();
      EnvelopeType envelopeType = EnvelopeType.decode(xdrDataInputStream);
      transactionSignaturePayloadTaggedTransaction.setDiscriminant(envelopeType);
      // Ordinal 2 reads a plain transaction and 5 a fee-bump transaction. Any other type leaves
      // the tagged body unset and reads nothing more.
      int ordinal = envelopeType.ordinal();
      if (ordinal != 2) {
        if (ordinal == 5) {
          transactionSignaturePayloadTaggedTransaction.setFeeBump(FeeBumpTransaction.decode(xdrDataInputStream));
        }
      } else {
        transactionSignaturePayloadTaggedTransaction.setTx(org.stellar.sdk.xdr.Transaction.decode(xdrDataInputStream));
      }
      transactionSignaturePayload.setTaggedTransaction(transactionSignaturePayloadTaggedTransaction);
      // Only the plain-transaction body is returned, so a fee-bump or other payload yields null
      // even though it was decoded.
      return transactionSignaturePayloadTaggedTransaction.getTx();
    } catch (Throwable thrown) {
      // Stream exceptions escape unwrapped, as in buildSignedEnvelope.
      throw rethrowUnchecked(thrown);
    }
  }

  /**
   * The cast to T is erased at runtime, so a checked exception is thrown as-is without wrapping.
   * The declared RuntimeException return type only lets callers write throw rethrowUnchecked(...);
   * the method never returns.
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
