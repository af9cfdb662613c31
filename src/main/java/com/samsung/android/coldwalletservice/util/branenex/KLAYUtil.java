/*
 * Builds the row list and the signed byte encoding for caver transaction types. Each branch picks
 * its case from the one type byte `getType().a` and casts to the matching caver class, so a byte
 * that disagrees with the object's class fails with a ClassCastException. `getTxInputHex` is the
 * common source of input data. `isErc20Transfer` builds on it, and `buildTxComponents` uses both
 * to decide which rows exist. `buildTxComponents` also chooses the single-line or wrapped form of
 * each amount row from the length of the formatted text and the screen type. `encodeSignedTx`
 * attaches an r/s/v signature and produces the final bytes, with separate layouts for the legacy
 * type byte and for every other type.
 */
package com.samsung.android.coldwalletservice.util.branenex;

import android.text.TextUtils;

import com.klaytn.caver.crypto.KlaySignatureData;
import com.klaytn.caver.tx.type.AbstractTxType;
import com.klaytn.caver.tx.type.TxTypeFeeDelegatedSmartContractExecution;
import com.klaytn.caver.tx.type.TxTypeFeeDelegatedSmartContractExecutionWithRatio;
import com.klaytn.caver.tx.type.TxTypeFeeDelegatedValueTransferMemo;
import com.klaytn.caver.tx.type.TxTypeFeeDelegatedValueTransferMemoWithRatio;
import com.klaytn.caver.tx.type.TxTypeLegacyTransaction;
import com.klaytn.caver.tx.type.TxTypeSmartContractExecution;
import com.klaytn.caver.tx.type.TxTypeValueTransferMemo;
import com.samsung.android.bctui.BcTuiScreenUtil;
import com.samsung.android.coldwalletservice.R;
import com.samsung.android.coldwalletservice.common.ContextHolder;
import com.samsung.android.coldwalletservice.model.ethereum.AddressMetaInfo;
import com.samsung.android.coldwalletservice.util.CWTxComponentInfo;
import com.samsung.android.coldwalletservice.util.ETHUtil;
import com.samsung.android.coldwalletservice.util.EcdsaKeyUtil;
import com.samsung.android.coldwalletservice.util.HexUtil;

import java.math.BigInteger;
import java.util.ArrayList;

import org.spongycastle.asn1.sec.SECObjectIdentifiers;
import org.spongycastle.asn1.x9.X9ECParameters;
import org.spongycastle.crypto.ec.CustomNamedCurves;
import org.spongycastle.crypto.params.ECDomainParameters;
import org.web3j.crypto.Sign;
import org.web3j.rlp.RlpEncoder;
import org.web3j.rlp.RlpList;
import org.web3j.rlp.RlpString;
import org.web3j.rlp.RlpType;
import org.web3j.utils.Numeric;

import unnamed.WalletUtils;

/**
 * Static helpers that describe and encode Branenex transactions for the cold wallet screens. Every
 * type check compares getType().a with a single type byte.
 */
public class KLAYUtil extends EcdsaKeyUtil {
    static {
        // secp256k1 domain parameters are built once when the class loads
        X9ECParameters params = CustomNamedCurves.getByOID(SECObjectIdentifiers.secp256k1);
        if (params != null) {
            new ECDomainParameters(params.getCurve(), params.getG(), params.getN(), params.getH());
        }
    }

    /**
     * Returns row descriptors with only a type and title, and no values. Its titles match the
     * resource ids that `KlayLayoutUpdater.updateTxLayout` later passes to `updateItemText`, so
     * both methods must agree on which rows exist for a transaction.
     */
    public static ArrayList<CWTxComponentInfo> buildTxComponents(AbstractTxType coldWalletTx, AddressMetaInfo contractAddressInfo) {
        // Line length limits
        int valueLineLimit;
        int argumentsLineLimit;
        // On the fold main display both limits are `Integer.MAX_VALUE`, so no row ever switches to
        // its newline form. Otherwise value text wraps past 27 characters and token arguments wrap
        // past 14.
        if (BcTuiScreenUtil.isFoldMainDisplay(ContextHolder.getContext())) {
            valueLineLimit = Integer.MAX_VALUE;
            argumentsLineLimit = Integer.MAX_VALUE;
        } else {
            valueLineLimit = 27;
            argumentsLineLimit = 14;
        }

        ArrayList<CWTxComponentInfo> components = new ArrayList<CWTxComponentInfo>();

        // From
        components.add(new CWTxComponentInfo.Builder(CWTxComponentInfo.ComponentType.ADDRESS).setTitleResId(R.string.from).build());

        // To
        components.add(new CWTxComponentInfo.Builder(CWTxComponentInfo.ComponentType.ADDRESS).setTitleResId(R.string.to).build());

        // A transfer selector is not enough. Without contract metadata the transaction falls
        // through to the generic data, value and total rows.
        boolean isErc20 = isErc20Transfer(coldWalletTx) && (contractAddressInfo != null);

        // Check erc20 arguments length
        boolean isArgumentsTooLong = false;
        if (isErc20) {
            ETHUtil.ERC20Arguments erc20Arguments = ETHUtil.parseErc20Transfer(contractAddressInfo, getTxInputHex(coldWalletTx));
            if (erc20Arguments != null) {
                // The measured text is amount, a space and the symbol. For example, "1.5" with
                // symbol "ABC" gives 3 + 1 + 3 = 7, which is within 14, so no wrap. If parsing
                // returns null, the flag stays false.
                int argumentsLength = erc20Arguments.formattedAmount.length() +
                        ((contractAddressInfo != null) ? contractAddressInfo.getSymbol().length() + 1 : 0);
                isArgumentsTooLong = argumentsLength > argumentsLineLimit;
            }
        }

        // Contract address
        if (isErc20) {
            components.add(new CWTxComponentInfo.Builder(CWTxComponentInfo.ComponentType.ADDRESS)
                    .setTitleResId(R.string.contract_address).build());
        }

        // Data
        boolean hasInputData = !TextUtils.isEmpty(getTxInputHex(coldWalletTx));
        // A data row appears only for non-token transactions with non-empty input. Its title is
        // "memo" for type bytes 0x10, 0x11 and 0x12, and "data" for any other byte.
        if (!isErc20 && hasInputData) {
            boolean isMemoTx = (coldWalletTx.getType().a == (byte) (0x10 & 0xff))
                    || (coldWalletTx.getType().a == (byte) (0x11 & 0xff))
                    || (coldWalletTx.getType().a == (byte) (0x12 & 0xff));
            CWTxComponentInfo.ComponentType languageType = CWTxComponentInfo.ComponentType.DATA;
            if (isMemoTx) {
                components.add(new CWTxComponentInfo.Builder(languageType)
                        .setTitleResId(R.string.transaction_memo)
                        .build());
            } else {
                components.add(new CWTxComponentInfo.Builder(languageType)
                        .setTitleResId(R.string.data)
                        .build());
            }
        }

        // Border bar
        components.add(new CWTxComponentInfo.Builder(CWTxComponentInfo.ComponentType.BORDER).build());

        // Amount
        CWTxComponentInfo.ComponentType amountNewlineType = CWTxComponentInfo.ComponentType.VALUE_STANDARD_NEWLINE;
        CWTxComponentInfo.ComponentType amountNonNewlineType = CWTxComponentInfo.ComponentType.VALUE_STANDARD;
        if (isErc20) {
            if (isArgumentsTooLong) {
                components.add(new CWTxComponentInfo.Builder(amountNewlineType)
                        .setTitleResId(R.string.max_amount)
                        .build());
            } else {
                components.add(new CWTxComponentInfo.Builder(amountNonNewlineType)
                        .setTitleResId(R.string.max_amount)
                        .build());
            }
        }

        // Value
        if (!isErc20) {
            // The length check adds 5 to the formatted value. For example, a 23-character value
            // gives 28, which exceeds 27 and selects `VALUE_STANDARD_NEWLINE`.
            String formattedValue = ETHUtil.formatEther(-1, coldWalletTx.f);
            int lengthValue = formattedValue.length() + 5;
            if (lengthValue > valueLineLimit) {
                components.add(new CWTxComponentInfo.Builder(amountNewlineType)
                        .setTitleResId(R.string.value)
                        .build());
            } else {
                components.add(new CWTxComponentInfo.Builder(amountNonNewlineType)
                        .setTitleResId(R.string.value)
                        .build());
            }
        }

        // Tx-fee
        components.add(new CWTxComponentInfo.Builder(amountNonNewlineType)
                .setTitleResId(R.string.transaction_fee)
                .build());

        // Total
        if (!isErc20) {
            // Token transfers get no total row, and the fee row above is always single-line.
            components.add(new CWTxComponentInfo.Builder(CWTxComponentInfo.ComponentType.BORDER).build());
            // The total is computed as `f` + `c`·`b`, which is the same product `updateTxLayout`
            // forms before it applies its fee-ratio step.
            BigInteger totalAmount = coldWalletTx.f.add(coldWalletTx.c.multiply(coldWalletTx.b));
            String totalAmountString = ETHUtil.formatEther(-1, totalAmount);
            int totalAmountStringLength = totalAmountString.length();
            if (totalAmountStringLength + 5 > valueLineLimit) {
                components.add(new CWTxComponentInfo.Builder(CWTxComponentInfo.ComponentType.TOTAL_NEWLINE)
                        .setTitleResId(R.string.total_amount_with_sign)
                        .build());
            } else {
                components.add(new CWTxComponentInfo.Builder(CWTxComponentInfo.ComponentType.TOTAL)
                        .setTitleResId(R.string.total_amount_with_sign)
                        .build());
            }
        }

        return components;
    }

    /**
     * Get input data
     */
    public static String getTxInputHex(AbstractTxType coldWalletTx) {
        // Types not matched below return the empty string, which callers treat as "no input data".
        String txInput = "";
        // For byte 0x00 the field `h` is read as a string. Every other matched type converts its
        // bytes through `HexUtil.toHex(true, ...)`.
        if (coldWalletTx.getType().a == (byte) (0x00 & 0xff)) {
            TxTypeLegacyTransaction legacyTx = (TxTypeLegacyTransaction) coldWalletTx;
            txInput = legacyTx.h;
        } else if (coldWalletTx.getType().a == (byte) (0x31 & 0xff)) {
            TxTypeFeeDelegatedSmartContractExecution feeDelegated = (TxTypeFeeDelegatedSmartContractExecution) coldWalletTx;
            txInput = HexUtil.toHex(true, feeDelegated.i);
        } else if (coldWalletTx.getType().a == (byte) (0x32 & 0xff)) {
            TxTypeFeeDelegatedSmartContractExecutionWithRatio feeDelegatedWithRatio = (TxTypeFeeDelegatedSmartContractExecutionWithRatio) coldWalletTx;
            txInput = HexUtil.toHex(true, feeDelegatedWithRatio.i);
        } else if (coldWalletTx.getType().a == (byte) (0x11 & 0xff)) {
            TxTypeFeeDelegatedValueTransferMemo feeDelegatedWithMemo = (TxTypeFeeDelegatedValueTransferMemo) coldWalletTx;
            txInput = HexUtil.toHex(true, feeDelegatedWithMemo.i);
        } else if (coldWalletTx.getType().a == (byte) (0x12 & 0xff)) {
            TxTypeFeeDelegatedValueTransferMemoWithRatio feeDelegatedWithMemoRatio = (TxTypeFeeDelegatedValueTransferMemoWithRatio) coldWalletTx;
            txInput = HexUtil.toHex(true, feeDelegatedWithMemoRatio.i);
        } else if (coldWalletTx.getType().a == (byte) (0x30 & 0xff)) {
            TxTypeSmartContractExecution smartContractExecution = (TxTypeSmartContractExecution) coldWalletTx;
            txInput = HexUtil.toHex(true, smartContractExecution.h);
        } else if (coldWalletTx.getType().a == (byte) (0x10 & 0xff)) {
            TxTypeValueTransferMemo transferWithMemo = (TxTypeValueTransferMemo) coldWalletTx;
            txInput = HexUtil.toHex(true, transferWithMemo.h);
        }

        // Only the prefix is normalised, and an empty result stays empty. For example, "0XAB"
        // becomes "0xAB", and "abcd" becomes "0xabcd".
        if (!TextUtils.isEmpty(txInput)) {
            if (txInput.startsWith("0X")) {
                txInput = "0x" + txInput.substring(2);
            } else if (!txInput.startsWith("0x")) {
                txInput = "0x" + txInput;
            }
        }

        return txInput;
    }

    /**
     * RLP encoding
     */
    public static byte[] encodeSignedTx(Sign.SignatureData signature, AbstractTxType coldWalletTx, int chainId) {
        // With v of 27 or 28 the result is chainId·2 + 35 or 36, the EIP-155 form. For chainId
        // 1001 and v 27 that is 2002 + 27 + 8 = 2037, which `toByteArray` gives as bytes 0x07
        // 0xF5.
        int v = Numeric.toBigInt(signature.getV()).intValue();
        byte[] valueP = BigInteger.valueOf(chainId * 2 + v + 8).toByteArray();
        byte[] r = signature.getR();
        byte[] s = signature.getS();

        // R, S, V
        KlaySignatureData sigData = new KlaySignatureData(valueP, r, s);
        // The result of `c()` is copied into a new ArrayList, so the appends below do not add to
        // the list that `c()` returned.
        ArrayList<RlpType> values = new ArrayList<>(coldWalletTx.c());

        // The legacy byte 0x00 gets a plain RLP list whose fields are followed by the signature's
        // own items inline, and the bytes have no type prefix.
        if (coldWalletTx.getType().a == (byte) (0x00 & 0xff)) {
            // To
            String to = coldWalletTx.e;
            // Null to, value or input fields are left out entirely rather than encoded as empty
            // strings.
            if (to != null) {
                WalletUtils.addRlpString(Numeric.hexStringToByteArray(to), values);
            }

            // Value
            if (coldWalletTx.f != null) {
                values.add(RlpString.create(coldWalletTx.f));
            }

            // Input
            String input = ((TxTypeLegacyTransaction) coldWalletTx).h;
            if (input != null) {
                WalletUtils.addRlpString(Numeric.hexStringToByteArray(input), values);
            }

            values.addAll(sigData.a().getValues());

            return RlpEncoder.encode(new RlpList(values));
        } else {
            // Transaction signer
            values.add(
                    new RlpList(
                            sigData.a()
                    )
            );

            byte[] encodedBytes = RlpEncoder.encode(new RlpList(values));

            // The type byte goes in front of the RLP bytes. For example, 100 encoded bytes yield
            // 101, with the type byte at index 0.
            byte[] typeBytes = {coldWalletTx.getType().a};
            byte[] encodedBytesWithType = new byte[encodedBytes.length + 1];

            System.arraycopy(typeBytes, 0, encodedBytesWithType, 0, 1);
            System.arraycopy(encodedBytes, 0, encodedBytesWithType, 1, encodedBytes.length);

            return encodedBytesWithType;
        }
    }

    /**
     * Check if it is ERC20 transaction or not
     */
    public static boolean isErc20Transfer(AbstractTxType coldWalletTx) {
        // Returns false for empty input. Otherwise it checks that the hex without its prefix
        // begins with the selector hex for transfer(address,uint256).
        String dataHex = getTxInputHex(coldWalletTx);
        boolean isEmpty = TextUtils.isEmpty(dataHex);
        String cleanDataHex = Numeric.cleanHexPrefix(dataHex);
        return !isEmpty && cleanDataHex.startsWith(ETHUtil.functionSelector("transfer(address,uint256)"));
    }
}
