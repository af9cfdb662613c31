/*
 * Holds integer coin type identifiers, each with bit 31 set, plus a static helper that clears that
 * bit to give the plain number.
 */
package com.samsung.android.sdk.coldwallet;

public class ScwCoinTypeInternal implements ScwCoinType {

    // Constants
    public static final int BTC_TEST = 0x80000001;
    public static final int LTC = 0x80000002;

    public static final int QTUM = 0x800008FD;
    public static final int XTZ = 0x800006C1;

    public static final int ZEC = 0x80000085;
    public static final int DASH = 0x80000005;
    public static final int BNB = 0x800002CA;
    public static final int TRX = 0x800000C3;
    public static final int TOMATO = 0x800000C3;
    public static final int ADA = 0x80000717;
    public static final int NEO = 0x80000378;
    public static final int ATOM = 0x80000076;
    public static final int EOS = 0x800000c2;
    public static final int XLM = 0x80000094;
    public static final int STRAWBERRY = 0x80000094;
    public static final int ICX = 0x8000004a;
    public static final int IOTA = 0x8000107a;
    public static final int LAMB = 0x8000016c;
    public static final int BCH = 0x80000091;
    public static final int BSV = 0x800000ec;
    public static final int ETC = 0x8000003d;
    public static final int STEEM = 0x80000087;
    public static final int XMR = 0x80000080;
    public static final int XRP = 0x80000090;

    private ScwCoinTypeInternal() {}

    // Strips the hardened bit, leaving the plain coin type number.
    public static long coinTypeValue(int coinType) {
        // Integer.MIN_VALUE read as unsigned is 2^31, that is 2147483648, the value of bit 31
        // alone.
        long hardenedBit = Integer.toUnsignedLong(Integer.MIN_VALUE);
        // Reading coinType as unsigned keeps it non-negative, so the remainder modulo 2^31 drops
        // only bit 31. For example, DASH 0x80000005 is 2147483653, and 2147483653 % 2147483648
        // gives 5. A value without bit 31 comes back unchanged.
        return Integer.toUnsignedLong(coinType) % hardenedBit;
    }

}
