/*
 * Converts TRON key and address bytes into Base58Check strings, turns raw integer amounts into
 * decimal text, and assembles display rows and signature bytes for TRON transactions.
 * publicKeyToAddress and toBase58Address both end in encodeBase58Check, which appends a four-byte
 * double SHA-256 checksum before Base58 encoding. buildTransactionComponents and
 * getTransactionTarget both read only the first contract of a transaction and, where they need its
 * fields, parse its parameter bytes into the protobuf type that matches the contract type.
 * buildSignatureBytes and attachSignatureToTransaction both work with the same 65-byte layout of
 * r, then s, then a single v byte. Every method is static, and the only field is the log tag.
 */
package com.samsung.android.coldwalletservice.util.tomato;

import android.content.Context;
import android.text.TextUtils;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.samsung.android.coldwalletservice.common.CWLog;
import com.samsung.android.coldwalletservice.common.ContextHolder;
import com.samsung.android.coldwalletservice.model.ethereum.AddressMetaInfo;
import com.samsung.android.coldwalletservice.util.CWTxComponentInfo;
import com.samsung.android.coldwalletservice.util.ETHUtil;
import com.samsung.android.coldwalletservice.util.EcdsaKeyUtil;
import com.samsung.android.coldwalletservice.util.HexUtil;
import com.samsung.android.coldwalletservice.utils.Log;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;

import org.bitcoinj.core.Base58;
import org.tron.protos.Protocol;
import org.tron.protos.contract.AssetIssueContractOuterClass;
import org.tron.protos.contract.SmartContractOuterClass;
import org.tron.protos.contract.WitnessContract;
import org.web3j.crypto.ECDSASignature;
import org.web3j.crypto.Hash;
import org.web3j.crypto.Sign;
import org.web3j.utils.Numeric;

import unnamed.WalletUtils;

/**
 * Helpers for addresses, amounts and signatures. decompressPublicKey and createSignatureData are
 * inherited from EcdsaKeyUtil.
 */
public class TomatoUtil extends EcdsaKeyUtil {
    /**
     * Log tag passed to Log.debug and CWLog in this class.
     */
    private static final String TAG = "TomatoUtil";

    /**
     * Turns raw address bytes into a Base58Check string. A 20-byte input gets the 0x41 prefix byte
     * first, so 20 bytes become 21 and then 25 after the checksum. Any other length, including a
     * 21-byte address that already carries its prefix, is encoded unchanged.
     */
    public static String toBase58Address(byte[] addr) {
        // Only the bare 20-byte form is widened; the copy leaves the input array untouched.
        if (addr.length == 20) {
            byte[] address = new byte[21];
            address[0] = 0x41;
            System.arraycopy(addr, 0, address, 1, 20);
            return encodeBase58Check(address);
        }
        return encodeBase58Check(addr);
    }

    /**
     * Derives a Base58Check address from a public key, returning an empty string for null or empty
     * input. Only the first 33 bytes are read and passed to decompressPublicKey, so a caller may
     * pass a longer key such as the 65-byte one buildSignatureBytes accepts.
     */
    public static String publicKeyToAddress(byte[] publicKey) {
        if (publicKey == null || publicKey.length == 0) {
            return "";
        }

        byte[] temp = Arrays.copyOfRange(publicKey, 0, 33);
        byte[] uncompersed = decompressPublicKey(temp);
        // Hash.sha3 in web3j is Keccak-256, so hash is 32 bytes. The copyOfRange spans the whole
        // array and only produces a copy.
        byte[] hash = Hash.sha3(Arrays.copyOfRange(uncompersed, 0, uncompersed.length));
        // Takes the last 21 of the 32 hash bytes, bytes 11 to 31. Overwriting the first of them
        // with the prefix leaves the prefix followed by the last 20 hash bytes.
        byte[] address = Arrays.copyOfRange(hash, hash.length - 21, hash.length);
        // TRON address prefix
        address[0] = 0x41;
        return encodeBase58Check(address);
    }

    /**
     * Appends a checksum and Base58-encodes the result. The checksum is the first four bytes of
     * SHA-256 applied twice to the input. For a 21-byte address the encoded buffer is 25 bytes.
     */
    public static String encodeBase58Check(byte[] input) {
        byte[] hash0 = Hash.sha256(input);
        byte[] hash1 = Hash.sha256(hash0);
        byte[] inputCheck = new byte[input.length + 4];
        System.arraycopy(input, 0, inputCheck, 0, input.length);
        // Only the first four bytes of the second digest are kept; the rest is dropped.
        System.arraycopy(hash1, 0, inputCheck, input.length, 4);

        return Base58.encode(inputCheck);
    }

    /**
     * Returns display rows for the contract from rawData.getContract(0), in the order they are added. Rows
     * carry only titles and resource texts; no transaction values are filled in here. Unknown
     * contract types yield an empty list.
     */
    public static ArrayList<CWTxComponentInfo> buildTransactionComponents(Protocol.Transaction.raw rawData, AddressMetaInfo addressMetaInfo) {
        // Stays empty when the contract type matches no case. It also stays empty when parsing
        // fails in case 31 or case 4, because parsing is the first step of both.
        ArrayList<CWTxComponentInfo> result = new ArrayList<>();
        // The transaction must hold at least one contract; a protobuf repeated getter throws
        // IndexOutOfBoundsException for index 0 on an empty list.
        Protocol.Transaction.Contract contract = rawData.getContract(0);
        Log.debug(TAG, "contractType : " + contract.getType());

        try {
            CWTxComponentInfo.Builder builder;

            // numeric contract type of the transaction
            switch (contract.getTypeValue()) {
                case 57:
                    builder = new CWTxComponentInfo.Builder(CWTxComponentInfo.ComponentType.ADDRESS);
                    builder.setTitleResId(2131820936);
                    result.add(builder.build());

                    builder = new CWTxComponentInfo.Builder(CWTxComponentInfo.ComponentType.ADDRESS);
                    builder.setTitleResId(2131821082);
                    result.add(builder.build());

                    builder = new CWTxComponentInfo.Builder(CWTxComponentInfo.ComponentType.VALUE_FONT_TYPE_2);
                    builder.setTitleResId(2131821083);
                    result.add(builder.build());

                    result.add(new CWTxComponentInfo.Builder(CWTxComponentInfo.ComponentType.BORDER).build());

                    builder = new CWTxComponentInfo.Builder(CWTxComponentInfo.ComponentType.VALUE_STANDARD);
                    builder.setTitleResId(2131821086);
                    result.add(builder.build());

                    builder = new CWTxComponentInfo.Builder(CWTxComponentInfo.ComponentType.VALUE_STANDARD);
                    builder.setTitleResId(2131821122);
                    result.add(builder.build());

                    builder = new CWTxComponentInfo.Builder(CWTxComponentInfo.ComponentType.VALUE_STANDARD);
                    builder.setTitleResId(2131821108);
                    // setDefaultResource is called on this row and on the matching row of every
                    // other case that adds it.
                    builder.setDefaultResource();
                    result.add(builder.build());

                    builder = new CWTxComponentInfo.Builder(CWTxComponentInfo.ComponentType.EXTRA_GUIDE);
                    builder.setTitleResId(2131821130);
                    // Context.getString with format arguments formats the resource string with the
                    // inner string as its argument.
                    builder.setText(ContextHolder.getContext().getString(2131821130, ContextHolder.getContext().getString(2131821100)));
                    result.add(builder.build());
                    break;
                case 58:
                    builder = new CWTxComponentInfo.Builder(CWTxComponentInfo.ComponentType.ADDRESS);
                    builder.setTitleResId(2131820936);
                    result.add(builder.build());

                    builder = new CWTxComponentInfo.Builder(CWTxComponentInfo.ComponentType.ADDRESS);
                    builder.setTitleResId(2131821082);
                    result.add(builder.build());

                    result.add(new CWTxComponentInfo.Builder(CWTxComponentInfo.ComponentType.BORDER).build());

                    builder = new CWTxComponentInfo.Builder(CWTxComponentInfo.ComponentType.VALUE_STANDARD);
                    builder.setTitleResId(2131821086);
                    result.add(builder.build());

                    builder = new CWTxComponentInfo.Builder(CWTxComponentInfo.ComponentType.VALUE_STANDARD);
                    builder.setTitleResId(2131821122);
                    result.add(builder.build());

                    builder = new CWTxComponentInfo.Builder(CWTxComponentInfo.ComponentType.VALUE_STANDARD);
                    builder.setTitleResId(2131821108);
                    builder.setDefaultResource();
                    result.add(builder.build());

                    builder = new CWTxComponentInfo.Builder(CWTxComponentInfo.ComponentType.EXTRA_GUIDE);
                    builder.setTitleResId(2131821130);
                    builder.setText(ContextHolder.getContext().getString(2131821130, ContextHolder.getContext().getString(2131821100)));
                    result.add(builder.build());
                    break;
                case 54:
                    builder = new CWTxComponentInfo.Builder(CWTxComponentInfo.ComponentType.ADDRESS);
                    builder.setTitleResId(2131820936);
                    result.add(builder.build());

                    result.add(new CWTxComponentInfo.Builder(CWTxComponentInfo.ComponentType.BORDER).build());

                    builder = new CWTxComponentInfo.Builder(CWTxComponentInfo.ComponentType.VALUE_STANDARD);
                    builder.setTitleResId(2131821101);
                    result.add(builder.build());

                    builder = new CWTxComponentInfo.Builder(CWTxComponentInfo.ComponentType.VALUE_STANDARD);
                    builder.setTitleResId(2131821122);
                    result.add(builder.build());

                    builder = new CWTxComponentInfo.Builder(CWTxComponentInfo.ComponentType.VALUE_STANDARD);
                    builder.setTitleResId(2131821108);
                    builder.setDefaultResource();
                    result.add(builder.build());

                    builder = new CWTxComponentInfo.Builder(CWTxComponentInfo.ComponentType.EXTRA_GUIDE);
                    builder.setTitleResId(2131821130);
                    builder.setText(ContextHolder.getContext().getString(2131821130, ContextHolder.getContext().getString(2131821100)));
                    result.add(builder.build());
                    break;
                case 55:
                    builder = new CWTxComponentInfo.Builder(CWTxComponentInfo.ComponentType.ADDRESS);
                    builder.setTitleResId(2131820936);
                    result.add(builder.build());

                    result.add(new CWTxComponentInfo.Builder(CWTxComponentInfo.ComponentType.BORDER).build());

                    builder = new CWTxComponentInfo.Builder(CWTxComponentInfo.ComponentType.VALUE_STANDARD);
                    builder.setTitleResId(2131821139);
                    result.add(builder.build());

                    builder = new CWTxComponentInfo.Builder(CWTxComponentInfo.ComponentType.VALUE_STANDARD);
                    builder.setTitleResId(2131821122);
                    result.add(builder.build());

                    builder = new CWTxComponentInfo.Builder(CWTxComponentInfo.ComponentType.VALUE_STANDARD);
                    builder.setTitleResId(2131821108);
                    builder.setDefaultResource();
                    result.add(builder.build());

                    builder = new CWTxComponentInfo.Builder(CWTxComponentInfo.ComponentType.EXTRA_GUIDE);
                    builder.setTitleResId(2131821130);
                    builder.setText(ContextHolder.getContext().getString(2131821130, ContextHolder.getContext().getString(2131821100)));
                    result.add(builder.build());
                    break;
                case 56:
                    builder = new CWTxComponentInfo.Builder(CWTxComponentInfo.ComponentType.ADDRESS);
                    builder.setTitleResId(2131820936);
                    result.add(builder.build());

                    result.add(new CWTxComponentInfo.Builder(CWTxComponentInfo.ComponentType.BORDER).build());

                    builder = new CWTxComponentInfo.Builder(CWTxComponentInfo.ComponentType.VALUE_STANDARD);
                    builder.setTitleResId(2131821108);
                    builder.setDefaultResource();
                    result.add(builder.build());

                    builder = new CWTxComponentInfo.Builder(CWTxComponentInfo.ComponentType.EXTRA_GUIDE);
                    builder.setTitleResId(2131821130);
                    builder.setText(ContextHolder.getContext().getString(2131821130, ContextHolder.getContext().getString(2131821100)));
                    result.add(builder.build());
                    break;
                case 11:
                    builder = new CWTxComponentInfo.Builder(CWTxComponentInfo.ComponentType.ADDRESS);
                    builder.setTitleResId(2131820936);
                    result.add(builder.build());

                    builder = new CWTxComponentInfo.Builder(CWTxComponentInfo.ComponentType.ADDRESS);
                    builder.setTitleResId(2131821102);
                    result.add(builder.build());

                    result.add(new CWTxComponentInfo.Builder(CWTxComponentInfo.ComponentType.BORDER).build());

                    builder = new CWTxComponentInfo.Builder(CWTxComponentInfo.ComponentType.VALUE_STANDARD);
                    builder.setTitleResId(2131821101);
                    result.add(builder.build());

                    builder = new CWTxComponentInfo.Builder(CWTxComponentInfo.ComponentType.VALUE_STANDARD);
                    builder.setTitleResId(2131821122);
                    result.add(builder.build());

                    builder = new CWTxComponentInfo.Builder(CWTxComponentInfo.ComponentType.VALUE_STANDARD);
                    builder.setTitleResId(2131821108);
                    builder.setDefaultResource();
                    result.add(builder.build());

                    builder = new CWTxComponentInfo.Builder(CWTxComponentInfo.ComponentType.EXTRA_GUIDE);
                    builder.setTitleResId(2131821130);
                    builder.setText(ContextHolder.getContext().getString(2131821130, ContextHolder.getContext().getString(2131821100)));
                    result.add(builder.build());
                    break;
                case 12:
                    builder = new CWTxComponentInfo.Builder(CWTxComponentInfo.ComponentType.ADDRESS);
                    builder.setTitleResId(2131820936);
                    result.add(builder.build());

                    builder = new CWTxComponentInfo.Builder(CWTxComponentInfo.ComponentType.ADDRESS);
                    builder.setTitleResId(2131821140);
                    result.add(builder.build());

                    result.add(new CWTxComponentInfo.Builder(CWTxComponentInfo.ComponentType.BORDER).build());

                    builder = new CWTxComponentInfo.Builder(CWTxComponentInfo.ComponentType.VALUE_STANDARD);
                    builder.setTitleResId(2131821122);
                    result.add(builder.build());

                    builder = new CWTxComponentInfo.Builder(CWTxComponentInfo.ComponentType.VALUE_STANDARD);
                    builder.setTitleResId(2131821108);
                    builder.setDefaultResource();
                    result.add(builder.build());

                    builder = new CWTxComponentInfo.Builder(CWTxComponentInfo.ComponentType.EXTRA_GUIDE);
                    builder.setTitleResId(2131821130);
                    builder.setText(ContextHolder.getContext().getString(2131821130, ContextHolder.getContext().getString(2131821100)));
                    result.add(builder.build());
                    break;
                case 13:
                    builder = new CWTxComponentInfo.Builder(CWTxComponentInfo.ComponentType.ADDRESS);
                    builder.setTitleResId(2131821116);
                    result.add(builder.build());

                    builder = new CWTxComponentInfo.Builder(CWTxComponentInfo.ComponentType.VALUE_STANDARD);
                    builder.setTitleResId(2131821108);
                    builder.setDefaultResource();
                    result.add(builder.build());

                    builder = new CWTxComponentInfo.Builder(CWTxComponentInfo.ComponentType.EXTRA_GUIDE);
                    builder.setTitleResId(2131821130);
                    builder.setText(ContextHolder.getContext().getString(2131821130, ContextHolder.getContext().getString(2131821100)));
                    result.add(builder.build());
                    break;
                case 31:
                    // The parameter is parsed before any row is added. A malformed payload jumps
                    // to the catch block and leaves this case with no rows.
                    SmartContractOuterClass.TriggerSmartContract triggerSmartContract = SmartContractOuterClass.TriggerSmartContract.parseFrom(contract.getParameter().getValue());
                    builder = new CWTxComponentInfo.Builder(CWTxComponentInfo.ComponentType.ADDRESS);
                    builder.setTitleResId(2131820936);
                    result.add(builder.build());

                    builder = new CWTxComponentInfo.Builder(CWTxComponentInfo.ComponentType.ADDRESS);
                    builder.setTitleResId(2131821116);
                    result.add(builder.build());

                    // On every branch exactly one BORDER row is added in this section, so the rows
                    // that follow line up the same way whether or not call data is present.
                    if (triggerSmartContract.getData().size() > 0) {
                        // The token-style rows are used only when parseErc20Transfer returns
                        // non-null and addressMetaInfo is non-null. Otherwise, and also when data
                        // is present but does not parse, a single DATA row is shown.
                        if (ETHUtil.parseErc20Transfer(addressMetaInfo, HexUtil.toHex(true, triggerSmartContract.getData().toByteArray())) != null
                                && addressMetaInfo != null) {
                            builder = new CWTxComponentInfo.Builder(CWTxComponentInfo.ComponentType.ADDRESS);
                            builder.setTitleResId(2131821080);
                            result.add(builder.build());

                            result.add(new CWTxComponentInfo.Builder(CWTxComponentInfo.ComponentType.BORDER).build());

                            builder = new CWTxComponentInfo.Builder(CWTxComponentInfo.ComponentType.VALUE_STANDARD);
                            builder.setTitleResId(2131821078);
                            result.add(builder.build());
                        } else {
                            builder = new CWTxComponentInfo.Builder(CWTxComponentInfo.ComponentType.DATA);
                            builder.setTitleResId(2131821081);
                            result.add(builder.build());

                            result.add(new CWTxComponentInfo.Builder(CWTxComponentInfo.ComponentType.BORDER).build());
                        }
                    } else {
                        result.add(new CWTxComponentInfo.Builder(CWTxComponentInfo.ComponentType.BORDER).build());
                    }
                    // A non-zero token id adds two extra rows whose texts are the resource strings
                    // prefixed with "TRC10 ". A token id of 0 adds neither.
                    if (triggerSmartContract.getTokenId() != 0L) {
                        Context context = ContextHolder.getContext();
                        String TRC10Token = "TRC10 " + context.getString(2131821078);
                        String TRC10Tokens = "TRC10 " + context.getString(2131821079);
                        builder = new CWTxComponentInfo.Builder(CWTxComponentInfo.ComponentType.VALUE_STANDARD);
                        // The row titled 2131821136 gets the text of resource 2131821079, and the
                        // row titled 2131821135 gets the text of 2131821078. The pairing follows
                        // the variable names as assigned.
                        builder.setTitleResId(2131821136);
                        builder.setText(TRC10Tokens);
                        result.add(builder.build());

                        builder = new CWTxComponentInfo.Builder(CWTxComponentInfo.ComponentType.VALUE_STANDARD);
                        builder.setTitleResId(2131821135);
                        builder.setText(TRC10Token);
                        result.add(builder.build());
                    }

                    builder = new CWTxComponentInfo.Builder(CWTxComponentInfo.ComponentType.VALUE_STANDARD);
                    builder.setTitleResId(2131821069);
                    result.add(builder.build());

                    builder = new CWTxComponentInfo.Builder(CWTxComponentInfo.ComponentType.VALUE_STANDARD);
                    builder.setTitleResId(2131821108);
                    builder.setDefaultResource();
                    result.add(builder.build());

                    // Unlike the other cases, this closing guide row uses a different title
                    // resource and sets no formatted text.
                    builder = new CWTxComponentInfo.Builder(CWTxComponentInfo.ComponentType.EXTRA_GUIDE);
                    builder.setTitleResId(2131821129);
                    result.add(builder.build());
                    break;
                case 4:
                    // Parsed before any row is added, like case 31, so a parse failure leaves the
                    // list empty.
                    WitnessContract.VoteWitnessContract voteWitnessContract = WitnessContract.VoteWitnessContract.parseFrom(contract.getParameter().getValue());
                    // With more than one vote a MAIN_DESCRIPTION row comes first, and the value
                    // row further down switches its title. With one vote, or an empty list,
                    // neither happens.
                    if (voteWitnessContract.getVotesList().size() > 1) {
                        builder = new CWTxComponentInfo.Builder(CWTxComponentInfo.ComponentType.MAIN_DESCRIPTION);
                        // Assigns the builder field directly rather than through setTitleResId,
                        // unlike every other row here.
                        builder.titleResId = 2131821111;
                        result.add(builder.build());
                    }

                    builder = new CWTxComponentInfo.Builder(CWTxComponentInfo.ComponentType.ADDRESS);
                    builder.setTitleResId(2131820936);
                    result.add(builder.build());

                    // The name row appears only when addressMetaInfo exists and its name is
                    // non-empty, matching the check in formatAddressWithName.
                    if (addressMetaInfo != null && !TextUtils.isEmpty(addressMetaInfo.getName())) {
                        builder = new CWTxComponentInfo.Builder(CWTxComponentInfo.ComponentType.VALUE_FONT_TYPE_2);
                        builder.setTitleResId(2131821112);
                        result.add(builder.build());
                    }

                    builder = new CWTxComponentInfo.Builder(CWTxComponentInfo.ComponentType.ADDRESS);
                    builder.setTitleResId(2131821062);
                    result.add(builder.build());

                    result.add(new CWTxComponentInfo.Builder(CWTxComponentInfo.ComponentType.BORDER).build());

                    builder = new CWTxComponentInfo.Builder(CWTxComponentInfo.ComponentType.VALUE_STANDARD);
                    // Same vote-count test as the one above, so the description row and this
                    // plural-style title always appear together.
                    builder.setTitleResId(voteWitnessContract.getVotesList().size() > 1 ? 2131821132 : 2131821115);
                    result.add(builder.build());

                    builder = new CWTxComponentInfo.Builder(CWTxComponentInfo.ComponentType.VALUE_STANDARD);
                    builder.setTitleResId(2131821108);
                    builder.setDefaultResource();
                    result.add(builder.build());

                    builder = new CWTxComponentInfo.Builder(CWTxComponentInfo.ComponentType.EXTRA_GUIDE);
                    builder.setTitleResId(2131821130);
                    builder.setText(ContextHolder.getContext().getString(2131821130, ContextHolder.getContext().getString(2131821100)));
                    result.add(builder.build());
                    break;
                case 1:
                    builder = new CWTxComponentInfo.Builder(CWTxComponentInfo.ComponentType.ADDRESS);
                    builder.setTitleResId(2131820936);
                    result.add(builder.build());

                    builder = new CWTxComponentInfo.Builder(CWTxComponentInfo.ComponentType.ADDRESS);
                    builder.setTitleResId(2131821116);
                    result.add(builder.build());

                    result.add(new CWTxComponentInfo.Builder(CWTxComponentInfo.ComponentType.BORDER).build());

                    builder = new CWTxComponentInfo.Builder(CWTxComponentInfo.ComponentType.VALUE_STANDARD);
                    builder.setTitleResId(2131821069);
                    result.add(builder.build());

                    builder = new CWTxComponentInfo.Builder(CWTxComponentInfo.ComponentType.VALUE_STANDARD);
                    builder.setTitleResId(2131821108);
                    builder.setDefaultResource();
                    result.add(builder.build());

                    // This case is the only one with a second BORDER, which separates the rows
                    // above from the TOTAL row.
                    result.add(new CWTxComponentInfo.Builder(CWTxComponentInfo.ComponentType.BORDER).build());

                    builder = new CWTxComponentInfo.Builder(CWTxComponentInfo.ComponentType.TOTAL);
                    builder.setTitleResId(2131821131);
                    result.add(builder.build());

                    builder = new CWTxComponentInfo.Builder(CWTxComponentInfo.ComponentType.EXTRA_GUIDE);
                    builder.setTitleResId(2131821130);
                    builder.setText(ContextHolder.getContext().getString(2131821130, ContextHolder.getContext().getString(2131821100)));
                    result.add(builder.build());
                    break;
                case 2:
                    builder = new CWTxComponentInfo.Builder(CWTxComponentInfo.ComponentType.ADDRESS);
                    builder.setTitleResId(2131820936);
                    result.add(builder.build());

                    builder = new CWTxComponentInfo.Builder(CWTxComponentInfo.ComponentType.ADDRESS);
                    builder.setTitleResId(2131821116);
                    result.add(builder.build());

                    result.add(new CWTxComponentInfo.Builder(CWTxComponentInfo.ComponentType.BORDER).build());

                    builder = new CWTxComponentInfo.Builder(CWTxComponentInfo.ComponentType.VALUE_STANDARD);
                    builder.setTitleResId(2131821080);
                    result.add(builder.build());

                    builder = new CWTxComponentInfo.Builder(CWTxComponentInfo.ComponentType.VALUE_STANDARD);
                    builder.setTitleResId(2131821078);
                    result.add(builder.build());

                    builder = new CWTxComponentInfo.Builder(CWTxComponentInfo.ComponentType.VALUE_STANDARD);
                    builder.setTitleResId(2131821108);
                    builder.setDefaultResource();
                    result.add(builder.build());

                    builder = new CWTxComponentInfo.Builder(CWTxComponentInfo.ComponentType.EXTRA_GUIDE);
                    builder.setTitleResId(2131821130);
                    builder.setText(ContextHolder.getContext().getString(2131821130, ContextHolder.getContext().getString(2131821100)));
                    result.add(builder.build());

                    break;
                case 9:
                    builder = new CWTxComponentInfo.Builder(CWTxComponentInfo.ComponentType.ADDRESS);
                    builder.setTitleResId(2131820936);
                    result.add(builder.build());

                    builder = new CWTxComponentInfo.Builder(CWTxComponentInfo.ComponentType.ADDRESS);
                    builder.setTitleResId(2131821116);
                    result.add(builder.build());

                    result.add(new CWTxComponentInfo.Builder(CWTxComponentInfo.ComponentType.BORDER).build());

                    builder = new CWTxComponentInfo.Builder(CWTxComponentInfo.ComponentType.VALUE_STANDARD);
                    builder.setTitleResId(2131821080);
                    result.add(builder.build());

                    builder = new CWTxComponentInfo.Builder(CWTxComponentInfo.ComponentType.VALUE_STANDARD);
                    builder.setTitleResId(2131821069);
                    result.add(builder.build());

                    builder = new CWTxComponentInfo.Builder(CWTxComponentInfo.ComponentType.VALUE_STANDARD);
                    builder.setTitleResId(2131821108);
                    builder.setDefaultResource();
                    result.add(builder.build());

                    builder = new CWTxComponentInfo.Builder(CWTxComponentInfo.ComponentType.EXTRA_GUIDE);
                    builder.setTitleResId(2131821130);
                    builder.setText(ContextHolder.getContext().getString(2131821130, ContextHolder.getContext().getString(2131821100)));
                    result.add(builder.build());
                    break;
                default:
                    break;
            }
        } catch (InvalidProtocolBufferException e) {
            // The error is only printed. The caller gets whatever rows were added before the
            // exception and cannot tell the list is incomplete.
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Scales a raw integer amount down by tokenDecimal places and renders it as plain text. A
     * whole-number result is padded to precision decimals, while a fractional result keeps its own
     * digits and is neither padded nor rounded. Example with tokenDecimal 6 and precision 2:
     * 1500000 becomes 1.5 and prints "1.5"; 2000000 strips to 2 with scale 0 and prints "2.00"; 0
     * prints "0.00".
     */
    public static String formatAmountWithScale(int tokenDecimal, int precision, BigInteger originalAmount) {
        BigDecimal amount = new BigDecimal(originalAmount);
        // BigDecimal.valueOf(1, tokenDecimal) is 1 × 10^-tokenDecimal. The product has scale
        // tokenDecimal and no rounding occurs. A negative tokenDecimal scales the amount up
        // instead.
        BigDecimal correctAmount = amount.multiply(BigDecimal.valueOf(1, tokenDecimal));
        if (correctAmount.signum() == 0) {
            // Zero is rebuilt with scale 0 so it takes the same padding path as any other whole
            // number, whatever scale the product had.
            correctAmount = new BigDecimal(BigInteger.ZERO, 0);
        } else {
            // Removes trailing zeros and can make the scale negative. For example, 100000000 with
            // 6 decimals becomes 1E+2 with scale -2, which the next step or toPlainString turns
            // back into 100.
            correctAmount = correctAmount.stripTrailingZeros();
        }
        // scale() <= 0 means no fractional digits remain. With precision 0 or less the value is
        // left as is, so a whole number prints without a decimal point.
        if (precision > 0 && correctAmount.scale() <= 0) {
            correctAmount = correctAmount.setScale(precision, RoundingMode.HALF_EVEN);
        }

        return correctAmount.toPlainString();
    }

    /**
     * Picks a single identifying string for the first contract. For asset transfers and asset
     * participation it is the UTF-8 asset name. For votes it is the first voted address. For a
     * smart-contract call whose data begins with the transfer(address,uint256) selector it is the
     * contract address. It returns null for other contract types, for non-matching call data, and
     * when the parameter fails to parse, which is logged.
     */
    public static String getTransactionTarget(Protocol.Transaction transaction) {
        String result = null;
        Protocol.Transaction.Contract contract = transaction.getRawData().getContract(0);

        try {
            if (contract.getType() == Protocol.Transaction.Contract.ContractType.TransferAssetContract) {
                ByteString bstr = contract.getParameter().getValue();
                AssetIssueContractOuterClass.TransferAssetContract assetContract = AssetIssueContractOuterClass.TransferAssetContract.parseFrom(bstr);
                result = assetContract.getAssetName().toStringUtf8();
            } else if (contract.getType() == Protocol.Transaction.Contract.ContractType.ParticipateAssetIssueContract) {
                ByteString bstr = contract.getParameter().getValue();
                AssetIssueContractOuterClass.ParticipateAssetIssueContract assetContract = AssetIssueContractOuterClass.ParticipateAssetIssueContract.parseFrom(bstr);
                result = assetContract.getAssetName().toStringUtf8();
            } else if (contract.getType() == Protocol.Transaction.Contract.ContractType.VoteWitnessContract) {
                WitnessContract.VoteWitnessContract voteWitnessContract = WitnessContract.VoteWitnessContract.parseFrom(contract.getParameter().getValue());
                // Only the first vote is used even when the contract lists several.
                WitnessContract.VoteWitnessContract.Vote vote = voteWitnessContract.getVotesList().get(0);

                // Vote addresses are passed through toBase58Address, so a 21-byte prefixed address
                // is encoded without adding another prefix.
                result = toBase58Address(vote.getVoteAddress().toByteArray());
            } else if (contract.getType() == Protocol.Transaction.Contract.ContractType.TriggerSmartContract) {
                SmartContractOuterClass.TriggerSmartContract triggerSmartContract = SmartContractOuterClass.TriggerSmartContract.parseFrom(contract.getParameter().getValue());
                String data = HexUtil.toHex(true, triggerSmartContract.getData().toByteArray());
                // cleanHexPrefix removes a leading 0x if one is present, so the comparison below
                // is against bare hex digits.
                data = Numeric.cleanHexPrefix(data);
                // The selector is the first four bytes of the Keccak-256 hash of the function
                // signature text.
                byte[] input_data = Hash.sha3("transfer(address,uint256)".getBytes());
                String sig = Numeric.toHexString(input_data, 0, input_data.length, true);
                // Skips the 0x that toHexString adds when its last argument is true, then keeps
                // eight hex characters, which are the four selector bytes.
                String method = sig.substring(2, 10);

                // The match is a plain string prefix test on the hex text, so letter case must
                // agree between HexUtil.toHex and Numeric.toHexString.
                if (data.startsWith(method)) {
                    result = toBase58Address(triggerSmartContract.getContractAddress().toByteArray());
                }
            }
        } catch (InvalidProtocolBufferException e) {
            CWLog.logException(TAG, "", e);
        }

        return result;
    }

    /**
     * Builds the byte sequence to be hashed for a TRON signed message by placing a fixed prefix
     * before the message; null input yields null. The prefix ends in the literal text 32 and is
     * not derived from message.length. The prefix is 24 bytes, so a 32-byte message gives a
     * 56-byte result.
     */
    public static byte[] prefixTronSignedMessage(byte[] message) {
        if (message == null) {
            return null;
        }

        // TRON_PREFIX || MESSAGE
        byte[] TRON_PREFIX = "\u0019TRON Signed Message:\n32".getBytes();
        // Every prefix character is below 0x80, so under the platform's UTF-8 default each encodes
        // to one byte and the prefix length is fixed.
        byte[] result = new byte[TRON_PREFIX.length + message.length];
        System.arraycopy(TRON_PREFIX, 0, result, 0, TRON_PREFIX.length);
        System.arraycopy(message, 0, result, TRON_PREFIX.length, message.length);
        return result;
    }

    /**
     * Turns a 64-byte r||s signature into a 65-byte r||s||v array over the Keccak-256 hash of
     * sign. It uses the first 33 bytes of a 65-byte pubKey as the key input. Any argument that is
     * null or the wrong length makes it return null before any work is done.
     */
    public static byte[] buildSignatureBytes(byte[] signature, byte[] pubKey, byte[] sign) {
        // Lengths are checked exactly: signature 64, pubKey 65, sign non-empty. The key check is
        // exact even though only its first 33 bytes are read below.
        if (signature == null || signature.length != 64 || sign == null || sign.length <= 0 || pubKey == null || pubKey.length != 65) {
            return null;
        }

        byte[] r = new byte[32];
        byte[] s = new byte[32];
        byte[] result = new byte[65];

        System.arraycopy(signature, 0, r, 0, 32);
        System.arraycopy(signature, 32, s, 0, 32);

        Log.debug(TAG, "SIGCHECK Result R : " + HexUtil.toHex(true, r));
        Log.debug(TAG, "SIGCHECK Result S : " + HexUtil.toHex(true, s));
        Log.debug(TAG, Numeric.toHexString(sign, 0, sign.length, true));

        // The signum 1 constructor reads each half as an unsigned big-endian value, so a leading
        // byte of 0x80 or more does not turn negative.
        BigInteger rQ = new BigInteger(1, r);
        BigInteger sQ = new BigInteger(1, s);

        ECDSASignature ecdsaSignature = new ECDSASignature(rQ, sQ);

        // toCanonicalised in web3j replaces s with the curve order minus s when s exceeds half the
        // order. This gives the low-s form before the recovery data is built.
        ecdsaSignature = ecdsaSignature.toCanonicalised();

        byte[] compressPublickey = decompressPublicKey(Arrays.copyOfRange(pubKey, 0, 33));

        // The signature is taken to cover the Keccak-256 hash of sign, not sign itself.
        byte[] reqData = Hash.sha3(sign);
        // The decompressed key is passed as a positive BigInteger built from its bytes.
        // createSignatureData combines it with the canonical signature and the hash to return the
        // R, S and V fields copied below.
        Sign.SignatureData signatureData = createSignatureData(new BigInteger(1, compressPublickey), ecdsaSignature, reqData);

        byte[] R = signatureData.getR();
        Log.debug(TAG, "R: " + HexUtil.toHex(true, R));
        byte[] S = signatureData.getS();
        Log.debug(TAG, "S: " + HexUtil.toHex(true, S));
        StringBuilder logBuilder = new StringBuilder("v: ");
        byte[] v = signatureData.getV();
        WalletUtils.logBuilderInt(logBuilder, v[0], TAG);

        // Exactly 32 bytes are copied from R and from S, and only the first byte of V, giving r at
        // 0..31, s at 32..63 and v at 64.
        System.arraycopy(R, 0, result, 0, 32);
        System.arraycopy(S, 0, result, 32, 32);

        result[64] = v[0];
        return result;
    }

    /**
     * Packs signature data as r||s||v, appends it to the transaction's signature list and returns
     * the serialized transaction. Existing signatures are kept, and the passed transaction is left
     * unchanged because the signature is added to a builder copy.
     */
    public static byte[] attachSignatureToTransaction(Sign.SignatureData signatureData, Protocol.Transaction transaction) {
        // Combine
        byte[] buffer = new byte[65];
        // Each of R and S must be at least 32 bytes, and only their first 32 bytes are used.
        System.arraycopy(signatureData.getR(), 0, buffer, 0, 32);
        System.arraycopy(signatureData.getS(), 0, buffer, 32, 32);
        buffer[64] = signatureData.getV()[0];

        // attch signature
        Protocol.Transaction.Builder transactionBuilder = transaction.toBuilder();
        // addSignature appends rather than replaces, so calling this twice on the same transaction
        // yields two signatures.
        transactionBuilder.addSignature(ByteString.copyFrom(buffer));

        return transactionBuilder.build().toByteArray();
    }

    /**
     * Shifts a raw integer six decimal places and renders it as plain text with at least one
     * decimal digit. Examples: 1500000 gives "1.5", 2000000 gives "2.0", 1 gives "0.000001", and 0
     * gives "0.0".
     */
    public static String formatTrxAmount(BigInteger trxValue) {
        BigDecimal amount = new BigDecimal(trxValue);
        BigDecimal correctTrxValue = amount.multiply(BigDecimal.valueOf(1, 6));
        if (correctTrxValue.signum() == 0) {
            // Zero gets scale 0 so the next step pads it to 0.0, as for any whole number.
            correctTrxValue = new BigDecimal(BigInteger.ZERO, 0);
        } else {
            correctTrxValue = correctTrxValue.stripTrailingZeros();
        }
        // Unlike formatAmountWithScale, whole numbers always get exactly one decimal place here.
        // For example, 100000000 strips to 1E+2 and becomes 100.0.
        if (correctTrxValue.scale() <= 0) {
            correctTrxValue = correctTrxValue.setScale(1, RoundingMode.HALF_EVEN);
        }
        if (correctTrxValue.compareTo(BigDecimal.ZERO) == 0) {
            return "0.0";
        }

        return correctTrxValue.toPlainString();
    }

    /**
     * Accepts any non-null ByteString of exactly 21 bytes, the length of a prefixed address from
     * toBase58Address. The value of the prefix byte is not checked.
     */
    public static boolean isValidAddressBytes(ByteString addressBytes) {
        return addressBytes != null && addressBytes.toByteArray().length == 21;
    }

    /**
     * Returns the address unchanged when there is no metadata or the name is empty. Otherwise it
     * returns the name followed by the address in parentheses, so a name of Savings gives "Savings
     * (address)".
     */
    public static String formatAddressWithName(AddressMetaInfo addressMetaInfo, String address) {
        if (addressMetaInfo == null || TextUtils.isEmpty(addressMetaInfo.getName())) {
            return address;
        }

        return addressMetaInfo.getName() + " (" + address + ")";
    }
}
