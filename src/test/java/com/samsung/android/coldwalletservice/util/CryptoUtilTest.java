/*
 * Checks CryptoUtil's derivation-path handling. validatePath accepts an m or M root followed by
 * two to five numeric levels and returns null otherwise. getPathIndex reads one level by its
 * zero-based position after the root.
 */
package com.samsung.android.coldwalletservice.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CryptoUtilTest {
    @Test
    public void validatePathTakesTwoToFiveLevelsAfterTheRoot() {
        assertNotNull(CryptoUtil.validatePath("m/44'/60'"));
        assertNotNull(CryptoUtil.validatePath("M/44'/0'/0'/0/12"));
        assertNull(CryptoUtil.validatePath("m/0"));
        // Six levels after the root is one too many, so the result is null. The same holds for a
        // non-numeric level, a missing root or an empty string.
        assertNull(CryptoUtil.validatePath("m/44'/60'/0'/0/0/1"));
        assertNull(CryptoUtil.validatePath("m/44'/60'/x"));
        assertNull(CryptoUtil.validatePath("44'/60'/0'"));
        assertNull(CryptoUtil.validatePath(""));
    }

    @Test
    public void pathIndexCountsFromThePurposeAndDropsTheHardenedMark() {
        assertEquals(44L, CryptoUtil.getPathIndex(0, "m/44'/148'/3'"));
        assertEquals(148L, CryptoUtil.getPathIndex(1, "m/44'/148'/3'"));
        // An H suffix is taken like an apostrophe as the hardened mark and stripped before the
        // number is read, so index 3, the fourth level, gives 7.
        assertEquals(7L, CryptoUtil.getPathIndex(3, "m/44H/0H/0H/7"));
    }
}
