/*
 * Defines the request and response shapes for unspent transaction outputs. A request names an
 * output by transaction id and output index. A response adds the value and an optional
 * locking-script hex, and can turn itself into a bitcoinj TransactionOutput for building
 * transactions. A response without a script is marked invalid and converts to null instead of an
 * output.
 */
package com.samsung.android.coldwalletservice.apis.model;

import androidx.annotation.Nullable;

import com.samsung.android.coldwalletservice.util.BTCUtil;
import com.samsung.android.coldwalletservice.util.HexUtil;

import org.bitcoinj.core.Coin;
import org.bitcoinj.core.NetworkParameters;
import org.bitcoinj.core.TransactionOutput;
import org.jetbrains.annotations.NotNull;

public class GetUTXOsApi {

    /**
     * Cap of 10 outputs; this file does not apply it itself, so the check must be made wherever
     * requests or responses are collected.
     */
    public static final int MAX_NUM_UTXO = 10;

    public static class ReqUTXO {
        String txid;
        long vout;

        public ReqUTXO(String txid, long vout) {
            this.txid = txid;
            this.vout = vout;
        }

        public String getTxId() {
            return txid;
        }

        public long getVout() {
            return vout;
        }
    }

    /**
     * The scriptPubKey field is null whenever the constructor got a null or empty script string,
     * and both conversion methods and isValid depend on that.
     */
    public static class RespUTXO {
        String txid;
        @Nullable
        ScriptPubKey scriptPubKey;
        long vout;
        long value;

        @Nullable
        public TransactionOutput getTransactionOutput(final NetworkParameters params) {
            if (scriptPubKey != null) {
                return new TransactionOutput(params, null, Coin.valueOf(value),
                        HexUtil.fromHex(scriptPubKey.hex));
            }

            return null;
        }

        @Nullable
        public TransactionOutput getTransactionOutput(final int type) {
            if (scriptPubKey != null) {
                return new TransactionOutput(BTCUtil.getNetParams(type), null, Coin.valueOf(value),
                        HexUtil.fromHex(scriptPubKey.hex));
            }

            return null;
        }

        /**
         * Passing null or "" leaves scriptPubKey null, which makes isValid false and makes both
         * getTransactionOutput calls return null; any other string is stored as given without
         * checking that it is hex.
         */
        public RespUTXO(String txid, long vout, long value, String scriptPubKey) {
            this.scriptPubKey = null;
            if (scriptPubKey != null && !scriptPubKey.isEmpty()) {
                this.scriptPubKey = new ScriptPubKey();
                this.scriptPubKey.hex = scriptPubKey;
            }
            this.txid = txid;
            this.vout = vout;
            this.value = value;
        }

        public String getTxId() {
            return txid;
        }

        public long getVout() {
            return vout;
        }

        public boolean isValid() { return scriptPubKey != null;}

        @Override
        @NotNull public String toString() {
            return "txid : " + txid  + " vout : " + vout + " value : " + value
                    + " scriptPubKey : " + (scriptPubKey == null? "null" : scriptPubKey.hex);
        }

        /**
         * Nested object holding only the script hex, so a missing script can be told apart from a
         * present one by a null check.
         */
        public static class ScriptPubKey {
            String hex;
        }
    }
}
