/*
 * Fills a Bitcoin confirmation layout with the change output's address, the change amount, the fee
 * and their sum, formatting satoshi amounts as BTC text. updateConfirmLayout finds the change
 * output through BTCUtil, formats amounts with formatBtc and writes each one through setViewText.
 * setViewText finds a row by its title resource id tag and hides the change row when its amount is
 * zero.
 */
package com.samsung.android.coldwalletservice.util;

import android.view.View;
import android.widget.TextView;

import com.samsung.android.coldwalletservice.R;
import com.samsung.android.coldwalletservice.utils.Log;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;

import org.bitcoinj.core.Address;
import org.bitcoinj.core.Coin;
import org.bitcoinj.core.NetworkParameters;
import org.bitcoinj.core.Transaction;
import org.bitcoinj.core.TransactionOutput;

public class BTCConfirmLayoutUpdater {

    public static String formatBtc(Coin coin) {
        // Zero returns the exact "0.0 BTC" text that setViewText matches to hide the change row.
        if (coin.equals(Coin.ZERO)) {
            return "0.0 BTC";
        }
        StringBuilder sb = new StringBuilder();

        long value = coin.getValue();
        BigDecimal satoshis = BigDecimal.valueOf(value);
        // Scaling by 10^-8 converts satoshis to BTC; stripping zeros and then forcing scale 1
        // turns 150000000 into "1.5" and 1000000000 into "10.0", and toPlainString avoids the
        // "1E+1" form.
        BigDecimal btcValue = satoshis.multiply(BigDecimal.valueOf(1, 8));
        BigDecimal bigDecimal = btcValue.signum() == 0 ? new BigDecimal(BigInteger.ZERO, 0) : btcValue.stripTrailingZeros();
        if (bigDecimal.scale() <= 0) {
            bigDecimal = bigDecimal.setScale(1, RoundingMode.HALF_EVEN);
        }

        sb.append(bigDecimal.toPlainString()).append(" BTC");
        return sb.toString();
    }

    public static void updateConfirmLayout(View layout, Transaction transaction, Coin fee, String changePath) {
        TransactionOutput change = BTCUtil.findChangeOutput(transaction, changePath);
        if (change != null) {
            Coin changeValue = change.getValue();
            NetworkParameters params = transaction.getParams();
            Address toAddress = change.getScriptPubKey().getToAddress(params);
            // The total shown is change plus fee; when no output matches changePath nothing is
            // written, though the layout is still invalidated.
            Coin total = changeValue.add(fee);
            setViewText(layout, R.string.octopus_ui_tx_recipient, toAddress.toString());
            setViewText(layout, R.string.sign_scwtool_detail_change_title, formatBtc(changeValue));
            setViewText(layout, R.string.octopus_ui_tx_fee, formatBtc(fee));
            setViewText(layout, R.string.octopus_ui_tx_total, formatBtc(total));
        }

        layout.invalidate();
    }

    public static void setViewText(View layout, Integer titleId, String value) {
        // Rows are tagged with their title string resource id, so the Integer tag finds the row
        // holding the value TextView.
        View actual_view = layout.findViewWithTag(titleId);
        if (actual_view == null) {
            Log.e("BTCConfirmLayoutUpdater", "cannot find viewWithTag. return.");
            return;
        }
        TextView value_tv = (TextView) actual_view.findViewById(R.id.confirm_row_value);
        if (value_tv == null) {
            Log.e("BTCConfirmLayoutUpdater", "cannot find viewWithTag. return.");
            return;
        }
        // A zero change row is hidden
        if (titleId == R.string.sign_scwtool_detail_change_title &&
                value.startsWith("0.0 ")) {
            actual_view.setVisibility(View.GONE);
            return;
        }
        value_tv.setText(value);
    }

}
