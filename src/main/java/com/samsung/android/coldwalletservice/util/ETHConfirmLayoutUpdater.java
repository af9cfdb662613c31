/*
 * Writes a decoded Ethereum transaction's values into a confirmation view built earlier by
 * populateTxComponents, through the inherited updateItemText, which finds each row by its label
 * resource id and skips labels with no row. Bits of methodFlag decide whether the call counts as
 * an ERC-20 or ERC-721 token transfer. They also decide whether the recipient shown comes from the
 * decoded token arguments or the transaction's to field. Amount, fee and gas limit rows follow,
 * plus a total row for non-token calls.
 */
package com.samsung.android.coldwalletservice.util;

import android.text.TextUtils;
import android.view.View;

import com.samsung.android.coldwalletservice.model.ethereum.AddressMetaInfo;

import java.math.BigInteger;

import org.web3j.crypto.RawTransaction;
import org.web3j.crypto.transaction.type.ITransaction;
import org.web3j.crypto.transaction.type.Transaction1559;
import org.web3j.crypto.transaction.type.TransactionType;

import unnamed.WalletUtils;
import unnamed.MathStringUtils;

public class ETHConfirmLayoutUpdater extends CommonLayoutUpdater {
    /**
     * True when any bit of flagToCheck is set in flag, e.g. hasFlag(260, 4) is true because 260 &
     * 4 = 4.
     */
    public static boolean hasFlag(int flag, int flagToCheck) {
        return (flag & flagToCheck) > 0;
    }

    public static void updateConfirmLayout(View confirmTxViewHolder,
                                    RawTransaction rawTransaction,
                                    AddressMetaInfo toContractMeta,
                                    int methodFlag,
                                    String inputDataInfo) {
        // Bits 4 and 256 take the recipient from the call data, 4 or 8 select ERC-20, and 256 or
        // 512 select ERC-721, so 4 alone sets both isTargetAddressEOA and isERC20Transfer.
        boolean isTargetAddressEOA = hasFlag(methodFlag, 4) || hasFlag(methodFlag, 256);
        boolean isERC20Transfer = hasFlag(methodFlag, 4) || hasFlag(methodFlag, 8);
        boolean isERC721Transfer = hasFlag(methodFlag, 256) || hasFlag(methodFlag, 512);
        boolean isTokenTransaction = isERC20Transfer || isERC721Transfer;

        ITransaction transaction = rawTransaction.getTransaction();
        ETHUtil.ERC20Arguments erc20Transfer = null;
        ETHUtil.ERC721Arguments erc721Transfer = null;
        if (isERC20Transfer) {
            erc20Transfer = ETHUtil.parseErc20Transfer(toContractMeta, transaction.getData());
        } else if (isERC721Transfer) {
            // An ERC-721-flagged call to a contract known as an ERC-20 token is parsed as ERC-20.
            // Its amount then fills the token id row below. The metadata marks an ERC-20 token by
            // its decimals, which ERC-721 tokens don't have.
            if (toContractMeta == null || toContractMeta.decimals <= 0) {
                erc721Transfer = ETHUtil.parseErc721Transfer(transaction.getData());
            } else {
                erc20Transfer = ETHUtil.parseErc20Transfer(toContractMeta, transaction.getData());
            }
        }


        String targetAddress;

        // Only a token call with bit 4 or 256 and parsed arguments shows the address from the call
        // data; every other case shows the transaction's to address.
        if (!isTokenTransaction) {
            targetAddress = transaction.getTo();
        } else if (erc20Transfer != null) {
            targetAddress = isTargetAddressEOA ? erc20Transfer.address : transaction.getTo();
        } else if (erc721Transfer != null) {
            targetAddress = isTargetAddressEOA ? erc721Transfer.toAddress : transaction.getTo();
        } else {
            targetAddress = transaction.getTo();
        }
        updateItemText(confirmTxViewHolder, 2131820936, ETHUtil.addHexPrefix(inputDataInfo), null);
        updateItemText(confirmTxViewHolder, 2131821116, ETHUtil.addHexPrefix(targetAddress), null);

        if (isTokenTransaction) {
            // Without bit 4 or 256 the contract address goes to an ERC-20 or ERC-721 row; with it,
            // label 2131821080 gets the address, preceded by the metadata name and a line break
            // when a name exists.
            if (!isTargetAddressEOA) {
                if (isERC20Transfer) {
                    updateItemText(confirmTxViewHolder, 2131821077, ETHUtil.addHexPrefix(transaction.getTo()), null);
                } else {
                    updateItemText(confirmTxViewHolder, 2131821127, ETHUtil.addHexPrefix(transaction.getTo()), null);
                }

            } else {
                String approvedAccount = ETHUtil.addHexPrefix(transaction.getTo());
                if (toContractMeta != null && !TextUtils.isEmpty(toContractMeta.getName())) {
                    approvedAccount = toContractMeta.getName() + "\n(" + approvedAccount + ")";
                }
                updateItemText(confirmTxViewHolder, 2131821080, approvedAccount, null);
            }
        }

        if (hasFlag(methodFlag, 2)) {
            // The size is the byte count of the hex-decoded call data, and the raw hex becomes the
            // row's popup text.
            String size = MathStringUtils.appendIntString(new StringBuilder(), HexUtil.fromHex(transaction.getData()).length, " Bytes");
            updateItemText(confirmTxViewHolder, 2131821081, size, transaction.getData());
        }
        if (isTokenTransaction) {
            if (isERC20Transfer) {
                String tokenAmountInfo = "";
                if (erc20Transfer != null) {
                    tokenAmountInfo = erc20Transfer.formattedAmount;
                }
                if (isTargetAddressEOA && toContractMeta != null) {
                    // Symbols longer than five characters are cut to five plus an ellipsis, e.g.
                    // ABCDEFG becomes ABCDE...
                    if (toContractMeta.getSymbol() != null && toContractMeta.getSymbol().length() > 5) {
                        tokenAmountInfo = WalletUtils.concatThree(tokenAmountInfo, " ", toContractMeta.getSymbol().substring(0, 5) + "...");
                    } else {
                        tokenAmountInfo = WalletUtils.concatThree(tokenAmountInfo, " ", toContractMeta.getSymbol());
                    }
                }
                updateItemText(confirmTxViewHolder, 2131821078, tokenAmountInfo.trim(), null);
            } else {
                // With neither set of arguments parsed, the token id row gets an empty string.
                String tokenIdInfo = "";
                if (erc721Transfer != null) {
                    tokenIdInfo = erc721Transfer.tokenId;
                } else if (erc20Transfer != null) {
                    tokenIdInfo = erc20Transfer.formattedAmount;
                }
                updateItemText(confirmTxViewHolder, 2131821079, tokenIdInfo.trim(), null);
            }
        }
        // Filled unless a token call has bit 16 set; a zero value becomes 0.0 ETH, which
        // updateItemText hides for this label.
        if (!isTokenTransaction || !hasFlag(methodFlag, 16)) {
            String amountsend = "";
            if (!transaction.getValue().equals(BigInteger.ZERO)) {
                amountsend = ETHUtil.formatEther(1, transaction.getValue()) + " ETH";
            } else {
                amountsend = "0.0 ETH";
            }
            updateItemText(confirmTxViewHolder, 2131821069, amountsend, null);
        }

        BigInteger gasPrice;
        int feeLabel;

        boolean isEIP1559 = transaction.getType() == TransactionType.EIP1559;
        // EIP-1559 transactions use the max fee per gas in place of the gas price, so the fee
        // shown is an upper bound.
        if (isEIP1559) {
            Transaction1559 eip1559transaction = (Transaction1559) transaction;
            gasPrice = eip1559transaction.getMaxFeePerGas();
            feeLabel = 2131821106;
        } else {
            gasPrice = transaction.getGasPrice();
            feeLabel = 2131821103;
        }
        // Example: 30,000,000,000 wei per gas times a 21000 gas limit gives 630,000,000,000,000
        // wei.
        BigInteger gasFee = gasPrice.multiply(transaction.getGasLimit());
        updateItemText(confirmTxViewHolder, 2131821108, ETHUtil.formatEther(1, gasFee) + " ETH", null);
        updateItemText(confirmTxViewHolder, feeLabel, ETHUtil.formatEther(1, gasPrice) + " ETH", null);

        if (isEIP1559) {
            Transaction1559 eip1559transaction = (Transaction1559) transaction;
            BigInteger priorityFee = eip1559transaction.getMaxPriorityFeePerGas();
            updateItemText(confirmTxViewHolder, 2131821107, ETHUtil.formatEther(1, priorityFee) + " ETH", null);
        }
        updateItemText(confirmTxViewHolder, 2131821074, transaction.getGasLimit().toString(), null);
        // The total adds the sent value to the gas fee.
        BigInteger totalFee = gasFee.add(transaction.getValue());
        if (!isTokenTransaction) {
            updateItemText(confirmTxViewHolder, 2131821131, ETHUtil.formatEther(1, totalFee) + " ETH", null);
        }
        confirmTxViewHolder.invalidate();
    }

}
