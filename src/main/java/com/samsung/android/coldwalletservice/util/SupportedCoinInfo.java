/*
 * Keeps a fixed table of coins, each with a symbol, a BIP44 coin type and a minimum API level. The
 * table is filtered by a level fixed inside getSupportedCoins. getCoinIds builds on that filtered
 * list to return only the coin types. Both results keep table order and are rebuilt, with a log
 * line, on every call.
 */
package com.samsung.android.coldwalletservice.util;

import com.samsung.android.coldwalletservice.utils.Log;

import java.util.ArrayList;

public class SupportedCoinInfo {
    /**
     *	this defines the BIP44 supported coin types and each supported api level
     */
    public static class Coin {
        public final String symbol;
        /**
         * The top bit 0x80000000 is the hardening flag, so ETH's 0x8000003c is index 60 hardened.
         * As Java ints, these values are negative.
         */
        public final int coinType; // BIP44 coin type (hardened)
        /**
         * A coin is included only when this value is at or below the level used in
         * getSupportedCoins.
         */
        public final int minApiLevel;

        /**
         * The argument order is symbol, minApiLevel, coinType, so each table row lists the level
         * before the coin type.
         */
        public Coin(String symbol, int minApiLevel, int coinType) {
            this.symbol = symbol;
            this.minApiLevel = minApiLevel;
            this.coinType = coinType;
        }
    }

    /**
     * With the fixed level 12, only the entries not marked 99 pass: ETH, BTC, KLAY, TRX and XLM.
     */
    public static final Coin[] coins = new Coin[]{
            new Coin("ETH", 1,          0x8000003c),
            new Coin("BTC", 2,          0x80000000),
            new Coin("KLAY", 2,         0x80002019),
            new Coin("XRP", 99,         0x80000090),
            new Coin("LTC", 99,         0x80000002),
            new Coin("BCH", 99,         0x80000091),
            new Coin("BNB", 99,         0x800002ca),
            new Coin("EOS", 99,         0x800000c2),
            new Coin("BSV", 99,         0x800000ec),
            new Coin("XMR", 99,         0x80000080),
            new Coin("ADA", 99,         0x80000717),
            new Coin("TRX", 3,          0x800000c3),
            new Coin("DASH", 99,        0x80000005),
            new Coin("XTZ", 99,         0x800006c1),
            new Coin("NEO", 99,         0x80000378),
            new Coin("MIOTA", 99,       0x8000107a),
            new Coin("ATOM", 99,        0x80000076),
            new Coin("ETC", 99,         0x8000003d),
            new Coin("ZEC", 99,         0x80000085),
            new Coin("QTUM", 99,        0x800008fd),
            new Coin("ICX", 99,         0x8000004a),
            new Coin("LAMB", 99,        0x8000016c),
            new Coin("STEEM", 99,       0x80000087),
            new Coin("XLM", 3,          0x80000094),
    };

    /**
     * At level 12 this returns five ids, starting with ETH's 0x8000003c.
     */
    public static int[] getCoinIds() {
        ArrayList<Coin> coinsList = getSupportedCoins();
        int[] coinIds = new int[coinsList.size()];
        int i = 0;
        for (Coin coin : coinsList) {
            coinIds[i++] = coin.coinType;
        }
        return coinIds;
    }

    public static ArrayList<Coin> getSupportedCoins() {
        // Because the level is a constant, every call returns the same coins. Entries marked 99
        // stay excluded unless this is raised to 99.
        final int apiLevel = 12;
        ArrayList<Coin> coinsList = new ArrayList<>();
        Log.log("SupportedCoinInfo", "getCoins by apiLevel=" + apiLevel);
        for (Coin v : coins) {
            // The comparison is inclusive, so a coin whose minimum equals the level is included.
            if (v.minApiLevel <= apiLevel) {
                coinsList.add(v);
            }
        }
        return coinsList;
    }
}
