/*
 * Fills the rows created by `KLAYUtil.buildTxComponents` with text for one transaction, using the
 * same ERC20 test and input data as that method. The recipient, the amounts and the data label are
 * chosen for either a token transfer or a plain transaction. The fee is the product `b`·`c`,
 * reduced by a percentage that is read or fixed per type byte, and the view is redrawn last.
 */
package com.samsung.android.coldwalletservice.util.branenex;

import android.text.TextUtils;
import android.view.View;

import com.klaytn.caver.tx.type.AbstractTxType;
import com.klaytn.caver.tx.type.TxTypeFeeDelegatedSmartContractExecutionWithRatio;
import com.klaytn.caver.tx.type.TxTypeFeeDelegatedValueTransferMemoWithRatio;
import com.klaytn.caver.tx.type.TxTypeFeeDelegatedValueTransferWithRatio;
import com.samsung.android.coldwalletservice.R;
import com.samsung.android.coldwalletservice.model.ethereum.AddressMetaInfo;
import com.samsung.android.coldwalletservice.util.CommonLayoutUpdater;
import com.samsung.android.coldwalletservice.util.ETHUtil;
import com.samsung.android.coldwalletservice.util.HexUtil;

import java.math.BigInteger;

public class KlayLayoutUpdater extends CommonLayoutUpdater {
    /**
     * Zero gets the literal "0.0 KLAY". Any other value uses `formatEther` with argument 1, not
     * the -1 that `buildTxComponents` uses when it measures widths.
     */
    public static String formatKlay(BigInteger value) {
        if (value.equals(BigInteger.ZERO)) {
            return "0.0 KLAY";
        } else {
            return ETHUtil.formatEther(1, value) + " KLAY";
        }
    }

    public static void updateTxLayout(View rootView, AbstractTxType coldWalletTx, AddressMetaInfo contractAddressInfo, String address) {
        String to;
        String dataHex = KLAYUtil.getTxInputHex(coldWalletTx);
        boolean isErc20 = KLAYUtil.isErc20Transfer(coldWalletTx) && (contractAddressInfo != null);

        ETHUtil.ERC20Arguments erc20Arguments = null;
        if (isErc20) {
            erc20Arguments = ETHUtil.parseErc20Transfer(contractAddressInfo, dataHex);
        }

        // To
        to = coldWalletTx.e;
        // For token transfers the shown recipient is the decoded transfer argument. The
        // transaction's own `e`, the contract, moves to the contract address row.
        if (isErc20 && erc20Arguments != null) {
            to = erc20Arguments.address;
        }
        updateItemText(rootView, R.string.from,
                ETHUtil.addHexPrefix(address), null);

        // Receiver
        updateItemText(rootView, R.string.to,
                ETHUtil.addHexPrefix(to), null);

        // Contract address
        if (isErc20) {
            String name = contractAddressInfo.getName() + " (" + ETHUtil.addHexPrefix(coldWalletTx.e) + ")";
            updateItemText(rootView, R.string.contract_address, name, null);
        }

        boolean isMemoTx = (coldWalletTx.getType().a == (byte) (0x10 & 0xff))
                || (coldWalletTx.getType().a == (byte) (0x11 & 0xff))
                || (coldWalletTx.getType().a == (byte) (0x12 & 0xff));
        int messageIdtitle = isMemoTx ? R.string.transaction_memo : R.string.data;

        // Data
        boolean hasInputData = !TextUtils.isEmpty(dataHex) && !TextUtils.equals(dataHex.toLowerCase(), "0x");
        if (!isErc20 && hasInputData) {
            byte[] dataBytes = HexUtil.fromHex(dataHex);
            String dataLabel = dataBytes.length + " Bytes";
            updateItemText(rootView, messageIdtitle, dataLabel, dataHex);
        }

        // Max amount
        if (isErc20 && erc20Arguments != null) {
            String amountString = erc20Arguments.formattedAmount;
            if (contractAddressInfo != null) {
                amountString = new StringBuilder(erc20Arguments.formattedAmount)
                        .append(" ")
                        .append(contractAddressInfo.getSymbol())
                        .toString();
            }
            updateItemText(rootView, R.string.max_amount, amountString, null);
        }

        // Value
        BigInteger value = coldWalletTx.f;
        if (!isErc20) {
            updateItemText(rootView, R.string.value, formatKlay(value), null);
        }

        // Tx-fee
        BigInteger maxFee = coldWalletTx.b.multiply(coldWalletTx.c);
        BigInteger feeRatio = null;
        if (coldWalletTx.getType().a == (byte) (0x32 & 0xff)) {
            TxTypeFeeDelegatedSmartContractExecutionWithRatio tx = (TxTypeFeeDelegatedSmartContractExecutionWithRatio) coldWalletTx;
            feeRatio = tx.j;
        } else if (coldWalletTx.getType().a == (byte) (0x0a & 0xff)) {
            TxTypeFeeDelegatedValueTransferWithRatio tx = (TxTypeFeeDelegatedValueTransferWithRatio) coldWalletTx;
            feeRatio = tx.i;
        } else if (coldWalletTx.getType().a == (byte) (0x12 & 0xff)) {
            TxTypeFeeDelegatedValueTransferMemoWithRatio tx = (TxTypeFeeDelegatedValueTransferMemoWithRatio) coldWalletTx;
            feeRatio = tx.j;
        }

        if (coldWalletTx.getType().a == (byte) (0x09 & 0xff)
                || coldWalletTx.getType().a == (byte) (0x11 & 0xff)
                || coldWalletTx.getType().a == (byte) (0x31 & 0xff)) {
            feeRatio = BigInteger.valueOf(100);
        }

        // Division happens before multiplication, so the integer result truncates. For example, a
        // fee of 250 with ratio 30 gives 250/100 = 2, then 2·70 = 140. A ratio of 100 makes the
        // shown fee zero, and a null or zero ratio leaves the full fee.
        if (feeRatio != null && feeRatio.intValue() != 0) {
            int feeRatioRate = 100 - feeRatio.intValue();
            maxFee = maxFee.divide(BigInteger.valueOf(100))
                    .multiply(BigInteger.valueOf(feeRatioRate));
        }

        updateItemText(rootView, R.string.transaction_fee,
                formatKlay(maxFee), null);

        // Total
        BigInteger totalAmount = maxFee.add(value);
        if (!isErc20) {
            updateItemText(rootView, R.string.total_amount_with_sign,
                    formatKlay(totalAmount), null);
        }

        rootView.invalidate();
    }
}
