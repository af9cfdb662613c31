/*
 * Checks HexUtil against web3j. toHex(true, …) adds a 0x prefix like Numeric.toHexString,
 * toHex(false, …) gives bare lowercase hex, fromHex accepts either prefix or case, and an empty
 * array gives an empty string even with the prefix flag.
 */
package com.samsung.android.coldwalletservice.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.web3j.utils.Numeric;

public class HexUtilTest {
    @Test
    public void hexRoundTripsAndAgreesWithWeb3j() {
        byte[] bytes = {0, 10, -1, 127, -128};
        assertEquals(Numeric.toHexString(bytes), HexUtil.toHex(true, bytes));
        assertEquals("000aff7f80", HexUtil.toHex(false, bytes));
        assertArrayEquals(bytes, HexUtil.fromHex("0x000aff7f80"));
        assertArrayEquals(bytes, HexUtil.fromHex("000AFF7F80"));
        assertEquals("", HexUtil.toHex(true, new byte[0]));
    }
}
