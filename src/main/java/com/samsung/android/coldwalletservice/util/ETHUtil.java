/*
 * Classifies Ethereum transactions for a confirmation screen and signs transactions and messages,
 * all through static helpers. getViewType matches the call data against function selectors,
 * decodes ERC-20 or ERC-721 arguments, and measures formatted amounts to build a bit-flag view
 * type. buildTxComponents turns those flags into an ordered list of screen rows. formatEther and
 * parseErc20Transfer render amounts as plain decimal text. buildSignature, signTransaction and
 * publicKeyToAddress use the EcdsaKeyUtil key helpers to produce signatures, signed RLP-encoded
 * transactions and addresses; the only outside state read is ContextHolder.context.
 */
package com.samsung.android.coldwalletservice.util;

import android.content.Context;
import android.text.TextUtils;

import com.samsung.android.bctui.BcTuiScreenUtil;
import com.samsung.android.coldwalletservice.common.ContextHolder;
import com.samsung.android.coldwalletservice.model.ethereum.AddressMetaInfo;
import com.samsung.android.coldwalletservice.util.CWTxComponentInfo.ComponentType;
import com.samsung.android.coldwalletservice.utils.Log;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.web3j.abi.FunctionReturnDecoder;
import org.web3j.abi.TypeReference;
import org.web3j.abi.Utils;
import org.web3j.abi.datatypes.Address;
import org.web3j.abi.datatypes.Type;
import org.web3j.abi.datatypes.Uint;
import org.web3j.crypto.ECDSASignature;
import org.web3j.crypto.Hash;
import org.web3j.crypto.RawTransaction;
import org.web3j.crypto.Sign;
import org.web3j.crypto.transaction.type.ITransaction;
import org.web3j.crypto.transaction.type.Transaction1559;
import org.web3j.crypto.transaction.type.TransactionType;
import org.web3j.rlp.RlpEncoder;
import org.web3j.rlp.RlpList;
import org.web3j.utils.Numeric;

import unnamed.MathStringUtils;
import unnamed.WalletUtils;

/**
 * Adds Ethereum-specific classification, formatting and signing on top of the ECDSA key helpers it
 * inherits.
 */
public class ETHUtil extends EcdsaKeyUtil {

    public enum TokenType {

        /**
         * Each token kind carries a string code; None is marked with "-1" rather than a two-digit
         * code.
         */
        None("-1"), ERC20("00"), ERC721("01");
        public final String code;

        TokenType(String code) {
            this.code = code;
        }
    }

    /**
     * True when any bit of flag is set in data, so a multi-bit flag such as 0x05 matches if either
     * 0x01 or 0x04 is present.
     */
    public static boolean hasFlag(int data, int flag) {
        return (data & flag) > 0;
    }

    /**
     * Hashes the exact signature text with Keccak-256, so it must be written without spaces or
     * parameter names. Chars 2 to 10 of the "0x"-prefixed hex are the first four bytes as eight
     * hex digits without a prefix, which is the form compared against call data elsewhere.
     */
    public static String functionSelector(String signature) {
        byte[] function = Hash.sha3(signature.getBytes(Charset.defaultCharset()));
        return Numeric.toHexString(function, 0, function.length, true).substring(2, 10);
    }

    /**
     * "abc" becomes "0x" joined with "abc" through buildPair, while "0xabc" is returned unchanged.
     */
    public static String addHexPrefix(String data) {
        if (!Numeric.containsHexPrefix(data)) {
            return MathStringUtils.buildPair("0x", data);
        }
        return data;
    }

    /*
     * View type flags
     * 0x001 : basic transaction
     * 0x002 : data / contract call
     * 0x004 : known ERC-20 transfer
     * 0x008 : unknown ERC-20 transfer
     * 0x010 : zero value
     * 0x020 : value exceeds the display width
     * 0x040 : token data exceeds the display width
     * 0x080 : total exceeds the display width
     * 0x100 : known ERC-721 transfer
     * 0x200 : unknown ERC-721 transfer
     */

    public static boolean isKnownErc20Transfer(RawTransaction rawTransaction, AddressMetaInfo info) {
        // A transfer counts as known only when metadata exists and the transaction's recipient
        // equals the metadata address under an exact, case-sensitive string comparison. A null
        // metadata address is compared as "", so it matches only an empty recipient.
        if (isErc20Transfer(rawTransaction.getTransaction().getData()) && info != null) {
            return TextUtils.equals(rawTransaction.getTransaction().getTo(),
                    info.address == null ? "" : info.address);
        }
        return false;
    }

    /**
     * Only the leading selector is checked; the arguments after it are not validated here.
     */
    public static boolean isErc20Transfer(String data) {
        String payloadData = Numeric.cleanHexPrefix(data);
        String transferSignature = functionSelector("transfer(address,uint256)");
        return payloadData.startsWith(transferSignature);
    }

    /**
     * Recognises an approve call by its selector alone, with or without a "0x" prefix on the data.
     */
    public static boolean isTokenApproval(String data) {
        String payloadData = Numeric.cleanHexPrefix(data);
        return payloadData.startsWith(functionSelector("approve(address,uint256)"));
    }

    /**
     * Same rule as the ERC-20 check, but applied to the transferFrom or safeTransferFrom
     * selectors.
     */
    public static boolean isKnownErc721Transfer(RawTransaction rawTransaction, AddressMetaInfo info) {
        ITransaction transaction = rawTransaction.getTransaction();
        if (isErc721Transfer(transaction.getData()) && info != null) {
            return TextUtils.equals(transaction.getTo(),
                    info.address == null ? "" : info.address);
        }
        return false;
    }

    /**
     * Both selectors map to the same ERC-721 view, so either form of the transfer is accepted.
     */
    public static boolean isErc721Transfer(String data) {
        String payloadData = Numeric.cleanHexPrefix(data);
        String transferSignature = functionSelector("transferFrom(address,address,uint256)");
        String safeTransferSignature = functionSelector("safeTransferFrom(address,address,uint256)");
        return payloadData.startsWith(transferSignature) || payloadData.startsWith(safeTransferSignature);
    }

    /**
     * Builds the flag set documented above; every result includes 0x01. Empty call data keeps 0x01
     * and gets only the width and zero-value flags. Metadata marked specialNFT forces the known
     * ERC-721 branch even when the data holds an ERC-20 transfer selector.
     */
    public static int getViewType(RawTransaction rawTransaction, AddressMetaInfo info) {
        int dataMaxLength = 14;
        int valueMaxLength = 27;

        // On the fold main display both limits become Integer.MAX_VALUE, so no width flag (0x20,
        // 0x40, 0x80) can be set there.
        if (BcTuiScreenUtil.isFoldMainDisplay(ContextHolder.context)) {
            dataMaxLength = Integer.MAX_VALUE;
            valueMaxLength = Integer.MAX_VALUE;
        }

        int viewType = 0x01;
        if (!TextUtils.isEmpty(rawTransaction.getTransaction().getData())) {
            if (isKnownErc20Transfer(rawTransaction, info) && !(info != null && Boolean.TRUE.equals(info.specialNFT))) {
                // isKnownErc20Transfer returned true, so info is non-null here and getSymbol can
                // be read.
                viewType = 0x05;
                ERC20Arguments arguments = parseErc20Transfer(info, rawTransaction.getTransaction().getData());
                if (arguments != null) {
                    int dataLength = arguments.formattedAmount.length();
                    int symbolLength = info.getSymbol().length();
                    if (symbolLength > 0) {
                        // separator + symbol, counted as 8 characters when the symbol is longer than 5
                        dataLength += (1 + (symbolLength <= 5 ? symbolLength : 8));
                    }
                    // Example: amount "1234.5678" (9 chars) with symbol "USDT" gives 9 + 1 + 4 =
                    // 14, which is not over 14. A 9-letter symbol gives 9 + 1 + 8 = 18, so the
                    // result becomes 0x45.
                    if (dataLength > dataMaxLength)
                        viewType = 0x05 | 0x40;
                }
            } else {
                if (isErc20Transfer(rawTransaction.getTransaction().getData()) && !(info != null && Boolean.TRUE.equals(info.specialNFT))) {
                    Log.debug("ETHUtil", "getViewType : ETH_ERC_20_UNKNOWN");
                    viewType = 0x09;
                } else {
                    if (isKnownErc721Transfer(rawTransaction, info) || (info != null && Boolean.TRUE.equals(info.specialNFT))) {
                        Log.debug("ETHUtil", "getViewType : ETH_ERC_721_KNOWN");
                        // When specialNFT forces this branch but the data is not a transferFrom
                        // call, parseErc721Transfer returns null and no width flag is added.
                        viewType = 0x101;

                        ERC721Arguments arguments = parseErc721Transfer(rawTransaction.getTransaction().getData());

                        if (arguments != null) {
                            int dataLength = arguments.tokenId.length();
                            if (dataLength > dataMaxLength)
                                viewType = viewType | 0x40;
                        }
                    } else {
                        if (isErc721Transfer(rawTransaction.getTransaction().getData())) {
                            viewType = 0x201;
                        } else {
                            // Data that matches none of the token selectors is shown as a generic
                            // contract call (0x01 | 0x02).
                            viewType = 0x03;
                        }
                    }
                }
            }
        }

        // four extra characters are reserved beside the value
        int valueLength = formatEther(-1, rawTransaction.getTransaction().getValue()).length() + 4;
        // Example: 1500000000000000000 wei formats as "1.5", giving 3 + 4 = 7, well within 27.
        if (valueLength > valueMaxLength) {
            viewType |= 0x20;
        }

        BigInteger gasPrice;
        if (rawTransaction.getTransaction().getType() == TransactionType.EIP1559) {
            // For EIP-1559 transactions the max fee per gas is used, so the total is the highest
            // possible spend rather than the actual fee.
            gasPrice = ((Transaction1559) rawTransaction.getTransaction()).getMaxFeePerGas();
        } else {
            gasPrice = rawTransaction.getTransaction().getGasPrice();
        }

        // Example: gas limit 21000 at 20000000000 wei per gas is 420000000000000 wei. Added to a 1
        // ether value, this formats as "1.00042", so 7 + 4 = 11.
        BigInteger totalMined = rawTransaction.getTransaction().getGasLimit().multiply(gasPrice);

        BigInteger totalSpending = rawTransaction.getTransaction().getValue().add(totalMined);

        int totalLength = formatEther(-1, totalSpending).length() + 4;
        if (totalLength > valueMaxLength) {
            viewType |= 0x80;
        }

        BigInteger value = rawTransaction.getTransaction().getValue();
        // The zero-value flag is what lets buildTxComponents drop the amount row for token
        // transfers.
        if (value.equals(BigInteger.ZERO)) {
            viewType |= 0x10;
        }

        return viewType;
    }

    /**
     * Returns the rows in display order: two address rows, an optional contract row, an optional
     * data row, a border, an optional token row, the amount, the fee with its sub-rows, and for
     * non-token transactions a border and total. Titles and icons are passed as resource ids;
     * context is needed only to resolve fee sub-row texts.
     */
    public static ArrayList buildTxComponents(RawTransaction rawTransaction, AddressMetaInfo info,
                                              Context context) {
        int viewType = getViewType(rawTransaction, info);

        ArrayList components = new ArrayList();
        components.add(new CWTxComponentInfo.Builder(ComponentType.ADDRESS)
                .setTitleResId(2131820936).build());
        CWTxComponentInfo.Builder fromTitleBuilder = new CWTxComponentInfo.Builder(ComponentType.ADDRESS).setTitleResId(
                2131821116);
        components.add(fromTitleBuilder.build());

        // Token contract title
        boolean isContractName = ETHUtil.hasFlag(viewType, 0x04) || ETHUtil.hasFlag(viewType, 0x100);
        boolean isContractAddress = ETHUtil.hasFlag(viewType, 0x04) || ETHUtil.hasFlag(viewType, 0x08);
        boolean isErc721 = ETHUtil.hasFlag(viewType, 0x100) || ETHUtil.hasFlag(viewType, 0x200);
        boolean isFunction = isContractAddress || isErc721;
        if (isFunction) {
            CWTxComponentInfo.Builder dataTitle;
            // Order matters: a known ERC-20 sets both name and address, so the name title must be
            // tested first. The final else is reached only for an unknown ERC-721 transfer.
            if (isContractName) {
                dataTitle = new CWTxComponentInfo.Builder(ComponentType.ADDRESS).setTitleResId(2131821080);
            } else if (isContractAddress) {
                dataTitle = new CWTxComponentInfo.Builder(ComponentType.ADDRESS).setTitleResId(2131821077);
            } else {
                dataTitle = new CWTxComponentInfo.Builder(ComponentType.ADDRESS).setTitleResId(2131821127);
            }
            components.add(dataTitle.build());
        }

        // Parsing Data
        if (hasFlag(viewType, 0x02)) {
            CWTxComponentInfo.Builder dataTitle = new CWTxComponentInfo.Builder(ComponentType.DATA).setTitleResId(
                    2131821081);
            components.add(dataTitle.build());
        }

        // Parsing Token
        CWTxComponentInfo.Builder borderBuilder = new CWTxComponentInfo.Builder(ComponentType.BORDER);
        components.add(borderBuilder.build());
        if (isFunction) {
            // ERC-20 transfers, known or unknown, get one token title; ERC-721 transfers get the
            // other.
            int tokenTitleResId = isContractAddress ? 2131821078 : 2131821079;
            // A too-wide token amount or token id switches to the newline row type, so the value
            // wraps below its title.
            if (hasFlag(viewType, 0x40)) {
                CWTxComponentInfo.Builder tokenTitle = new CWTxComponentInfo.Builder(
                        ComponentType.VALUE_STANDARD_NEWLINE).setTitleResId(tokenTitleResId);
                components.add(tokenTitle.build());
            } else {
                CWTxComponentInfo.Builder tokenTitle = new CWTxComponentInfo.Builder(ComponentType.VALUE_STANDARD).setTitleResId(
                        tokenTitleResId);
                components.add(tokenTitle.build());
            }
        }

        // Parsing Amount
        if (!isFunction || !hasFlag(viewType, 0x10)) {
            if (hasFlag(viewType, 0x20)) {
                CWTxComponentInfo.Builder amountTitle = new CWTxComponentInfo.Builder(ComponentType.VALUE_STANDARD_NEWLINE).setTitleResId(
                        2131821069);
                components.add(amountTitle.build());
            } else {
                CWTxComponentInfo.Builder amountTitle = new CWTxComponentInfo.Builder(ComponentType.VALUE_STANDARD).setTitleResId(
                        2131821069);
                components.add(amountTitle.build());
            }
        }

        // Fee
        CWTxComponentInfo.Builder feeTitle = new CWTxComponentInfo.Builder(ComponentType.VALUE_STANDARD).setTitleResId(2131821108).setValueResId(
                2131166804);
        components.add(feeTitle.build());

        boolean eip1559 = (rawTransaction.getTransaction().getType() == TransactionType.EIP1559);

        int typeInfoResId = 0;
        if (eip1559) {
            typeInfoResId = 2131821106;
        } else {
            typeInfoResId = 2131821103;
        }
        // Only the legacy fee title gets a trailing colon; the EIP-1559 title is shown without
        // one.
        String colon0 = (typeInfoResId == 2131821103) ? ":" : "";
        String typeInfo = MathStringUtils.buildTriple("- ", context.getString(typeInfoResId), colon0);
        components.add(new CWTxComponentInfo.Builder(ComponentType.VALUE_SUB).setTitleResId(typeInfoResId).setText(typeInfo).build());

        // The priority-fee sub-row exists only for EIP-1559 transactions, between the fee type and
        // the gas price rows.
        if (eip1559) {
            String priorityFeeTypeInfo = MathStringUtils.buildPair("- ", context.getString(2131821107));
            components.add(new CWTxComponentInfo.Builder(ComponentType.VALUE_SUB).setTitleResId(2131821107).setText(priorityFeeTypeInfo).build());
        }

        String gasPriceInfo = MathStringUtils.buildPair("- ", context.getString(2131821074));
        components.add(new CWTxComponentInfo.Builder(ComponentType.VALUE_SUB).setTitleResId(2131821074).setValueResId(
                        2131166783)
                .setText(gasPriceInfo)
                .build());

        // The total section appears only for plain and contract-call transactions, because for
        // token transfers the ether total does not describe the token moved.
        if (!isFunction) {
            components.add(new CWTxComponentInfo.Builder(ComponentType.BORDER).build());

            if (hasFlag(viewType, 0x80)) {
                CWTxComponentInfo.Builder totalTitle = new CWTxComponentInfo.Builder(
                        ComponentType.TOTAL_NEWLINE).setTitleResId(2131821131);
                components.add(totalTitle.build());
            } else {
                CWTxComponentInfo.Builder totalTitle = new CWTxComponentInfo.Builder(
                        ComponentType.TOTAL).setTitleResId(2131821131);
                components.add(totalTitle.build());
            }
        }

        return components;
    }

    /**
     * Arguments decoded from an ERC-20 transfer call, ready for display.
     */
    public static class ERC20Arguments {
        /**
         * Recipient decoded from the call data, not the token contract address.
         */
        public final String address;
        public final String formattedAmount;
        /**
         * Amount in base units as a decimal integer string, before any decimals are applied.
         */
        public final String rawAmount;
        /**
         * Copied from the metadata, or -1 when no metadata was given.
         */
        public final int decimals;

        public ERC20Arguments(int decimals, String address, String formattedAmount, String rawAmount) {
            this.address = address;
            this.formattedAmount = formattedAmount;
            this.rawAmount = rawAmount;
            this.decimals = decimals;
        }
    }

    /**
     * Arguments decoded from an ERC-721 transfer call; the sender argument is decoded but not
     * kept.
     */
    public static class ERC721Arguments {
        public final String toAddress;
        public final String tokenId;

        public ERC721Arguments(String toAddress, String tokenId) {
            this.toAddress = toAddress;
            this.tokenId = tokenId;
        }
    }

    /**
     * Removes the 8-hex-digit selector, then ABI-decodes the rest as (address, uint256). Returns
     * null when the selector differs or the decoder does not yield exactly two values.
     */
    public static ERC20Arguments parseErc20Transfer(AddressMetaInfo info, String data) {
        String payloadData = Numeric.cleanHexPrefix(data);
        String transferSignature = functionSelector("transfer(address,uint256)");
        if (payloadData.startsWith(transferSignature)) {
            String payload = payloadData.substring(transferSignature.length());

            List<TypeReference<?>> inputParameters = new ArrayList<>();
            inputParameters.add(new TypeReference<Address>(false) {
            });
            inputParameters.add(new TypeReference<Uint>(false) {
            });
            List<TypeReference<Type>> outputParameters = Utils.convert(inputParameters);

            List<Type> values = FunctionReturnDecoder.decode(payload, outputParameters);

            if (values.size() == 2) {
                Address address = (Address) values.get(0);
                Uint amount = (Uint) values.get(1);
                String tokenAmount = amount.getValue().toString();

                int decimals = info != null ? info.decimals : -1;
                // With no metadata or zero decimals, formattedAmount stays the raw base-unit
                // integer.
                if (decimals >= 1) {
                    if (amount.getValue().equals(BigInteger.ZERO)) {
                        tokenAmount = "0.0";
                    } else {
                        BigDecimal balance = new BigDecimal(amount.getValue());
                        // Shifts the decimal point left by decimals places. Example: 1500000 with
                        // 6 decimals becomes 1.500000, which strips to "1.5".
                        balance = balance.multiply(BigDecimal.valueOf(1, decimals));
                        BigDecimal stripped = balance.signum() == 0 ? new BigDecimal(BigInteger.ZERO, 0)
                                : balance.stripTrailingZeros();
                        // Whole results get one decimal place. Example: 10000000 with 6 decimals
                        // strips to 1E+1 (scale -1), then setScale(1) and toPlainString give
                        // "10.0".
                        tokenAmount = (stripped.scale() <= 0 ? stripped.setScale(1, BigDecimal.ROUND_HALF_EVEN)
                                : stripped).toPlainString();
                    }
                }

                return new ERC20Arguments(decimals, address.getValue(), tokenAmount, amount.getValue().toString());
            }
        }
        return null;
    }

    /**
     * ABI-decodes (address, address, uint256) after the selector and returns the second address
     * and the token id. Returns null when neither selector matches or the decoder does not yield
     * three values.
     */
    public static ERC721Arguments parseErc721Transfer(String data) {
        String payloadData = Numeric.cleanHexPrefix(data);
        String transferSignature = functionSelector("transferFrom(address,address,uint256)");
        String safeTransferSignature = functionSelector("safeTransferFrom(address,address,uint256)");
        if (payloadData.startsWith(transferSignature) || payloadData.startsWith(safeTransferSignature)) {
            // Both selectors are eight hex digits, so cutting by the transferFrom selector length
            // also works for safeTransferFrom.
            String payload = payloadData.substring(transferSignature.length());

            List<TypeReference<?>> inputParameters = new ArrayList<>();
            inputParameters.add(new TypeReference<Address>(false) {
            });
            inputParameters.add(new TypeReference<Address>(false) {
            });
            inputParameters.add(new TypeReference<Uint>(false) {
            });
            List<TypeReference<Type>> outputParameters = Utils.convert(inputParameters);

            List<Type> values = FunctionReturnDecoder.decode(payload, outputParameters);

            if (values.size() == 3) {
                Address sender = (Address) values.get(0);
                Address toAddress = (Address) values.get(1);
                Uint tokenId = (Uint) values.get(2);
                return new ERC721Arguments(toAddress.getValue(), tokenId.getValue().toString());
            }
        }
        return null;
    }

    /**
     * Converts wei to ether by shifting 18 decimal places and stripping trailing zeros. A positive
     * decimal pads only whole results: formatEther(2, 10^18) gives "1.00", while 1.5 ether stays
     * "1.5". A zero or negative decimal gives no padding, so zero wei formats as "0".
     */
    public static String formatEther(int decimal, BigInteger value) {
        BigDecimal balance = new BigDecimal(value);
        balance = balance.multiply(BigDecimal.valueOf(1, 18));
        BigDecimal stripped = balance.signum() == 0 ? new BigDecimal(BigInteger.ZERO, 0)
                : balance.stripTrailingZeros();
        String result = (decimal > 0 && stripped.scale() <= 0
                ? stripped.setScale(decimal, BigDecimal.ROUND_HALF_EVEN) : stripped).toPlainString();
        return result;
    }

    /**
     * Prefixes the bytes with the Ethereum personal-message header followed by their length in
     * decimal. For example, a 32-byte input gets a header ending in "\n32". No hashing is done
     * here; buildSignature hashes its payload itself.
     */
    public static byte[] toEthereumSignedMessage(byte[] deviceHash) {
        byte[] prefix = "\u0019Ethereum Signed Message:\n".concat(String.valueOf(deviceHash.length)).getBytes(
                Charset.defaultCharset());
        byte[] signedMessage = new byte[prefix.length + deviceHash.length];
        System.arraycopy(prefix, 0, signedMessage, 0, prefix.length);
        System.arraycopy(deviceHash, 0, signedMessage, prefix.length, deviceHash.length);
        return signedMessage;
    }

    /**
     * Rebuilds a 65-byte r || s || v signature from a 64-byte r || s produced elsewhere. key must
     * be 65 bytes, and only its first 33 bytes, a compressed public key, are used. Returns null
     * when the input lengths do not match.
     */
    public static byte[] buildSignature(byte[] encoded, byte[] key, byte[] payload) {
        if (encoded == null || encoded.length != 64 || payload.length <= 0 || key == null
                || key.length != 65) {
            return null;
        }
        byte[] r = new byte[32];
        byte[] s = new byte[32];
        byte[] result = new byte[65];

        System.arraycopy(encoded, 0, r, 0, 32);
        System.arraycopy(encoded, 32, s, 0, 32);

        Log.debug("ETHUtil", "SIGCHECK Result R : " + HexUtil.toHex(true, r));
        Log.debug("ETHUtil", "SIGCHECK Result S : " + HexUtil.toHex(true, s));
        Log.debug("ETHUtil", Numeric.toHexString(payload, 0, payload.length, true));

        BigInteger rValue = new BigInteger(1, r);
        BigInteger sValue = new BigInteger(1, s);
        ECDSASignature ecSignature = new ECDSASignature(rValue, sValue);
        // Canonicalising moves s into the lower half of the curve order, which changes the
        // recovery id and so must happen before the signature data is built.
        ECDSASignature signature = ecSignature.toCanonicalised();

        byte[] compressedPublicKeyArray = EcdsaKeyUtil.decompressPublicKey(Arrays.copyOfRange(key, 0, 33));
        // payload is hashed here, so callers pass the full message (such as the
        // toEthereumSignedMessage output), not its hash.
        byte[] payloadHash = Hash.sha3(payload);
        BigInteger publicKey = new BigInteger(1, compressedPublicKeyArray);

        // The public key and payload hash are passed with the signature so that the v byte can be
        // produced for this key.
        Sign.SignatureData signatureData = EcdsaKeyUtil.createSignatureData(publicKey, signature, payloadHash);

        byte[] signr = signatureData.getR();
        Log.debug("ETHUtil", "R: " + HexUtil.toHex(true, signr));
        byte[] signs = signatureData.getS();
        Log.debug("ETHUtil", "S: " + HexUtil.toHex(true, signs));
        byte[] signv = signatureData.getV();
        WalletUtils.logBuilderInt(new StringBuilder("v: "), signv[0], "ETHUtil");

        // Layout is r in bytes 0 to 31, s in bytes 32 to 63, and v in the last byte; 32 bytes are
        // copied from each of r and s.
        System.arraycopy(signr, 0, result, 0, 32);
        System.arraycopy(signs, 0, result, 32, 32);
        result[64] = signv[0];
        Log.debug("ETHUtil", "result : " + HexUtil.toHex(true, result));

        return result;
    }

    /**
     * Signs raw, the unsigned encoded transaction, then decodes raw again so the signature can be
     * added to its fields and the result re-encoded. Returns null when no signature data is
     * produced. Without a chainId the v from createSignatureData is kept unchanged.
     */
    public static byte[] signTransaction(byte[] privateKey, byte[] publicKey, byte[] raw, Long chainId) {
        Sign.SignatureData signatureData = EcdsaKeyUtil.createSignatureData(privateKey, false, publicKey, raw);
        if (signatureData != null) {
            if (chainId != null) {
                // EIP-155: v = recovery id + chainId * 2 + 35
                BigInteger v = Numeric.toBigInt(signatureData.getV());
                v = v.subtract(BigInteger.valueOf(27L));
                v = v.add(BigInteger.valueOf(chainId).multiply(BigInteger.valueOf(2L)));
                v = v.add(BigInteger.valueOf(35L));
                signatureData = new Sign.SignatureData(v.toByteArray(), signatureData.getR(), signatureData.getS());
            }
            String data = Numeric.toHexString(raw, 0, raw.length, true);
            // The transaction is rebuilt from the same bytes that were signed, so the signed
            // encoding carries exactly the signed fields.
            ITransaction transaction = ETHTransactionDecoder.decodeRawTransaction(data).getTransaction();
            List values = transaction.asRlpValues(signatureData);
            byte[] t = RlpEncoder.encode(new RlpList(values));
            // EIP-1559 transactions are typed, so their type byte is prepended to the RLP list;
            // legacy transactions are the bare RLP list.
            if (transaction.getType() == TransactionType.EIP1559) {
                byte type = transaction.getType().getRlpType();
                t = ByteBuffer.allocate(t.length + 1).put(type).put(t).array();
            }
            String response = Numeric.toHexString(t, 0, t.length, true);
            Log.debug("ETHUtil", response);
            return t;
        }
        return null;
    }

    /**
     * Returns "" for a null or empty key. Otherwise it decompresses the first 33 bytes, hashes the
     * result with Keccak-256, and hex-encodes the last 20 bytes of the hash as the address.
     */
    public static String publicKeyToAddress(byte[] publicKey) {
        if (publicKey == null || publicKey.length == 0) {
            return "";
        }
        byte[] compressedPublicKeyArray = EcdsaKeyUtil.decompressPublicKey(Arrays.copyOfRange(publicKey, 0, 33));
        byte[] hash = Hash.sha3(compressedPublicKeyArray);
        return HexUtil.toHex(true, Arrays.copyOfRange(hash, hash.length - 20, hash.length));
    }

}
