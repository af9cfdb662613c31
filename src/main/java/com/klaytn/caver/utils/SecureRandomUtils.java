package com.klaytn.caver.utils;

import java.security.SecureRandom;

/**
 * The random source of the caver classes; reading a value starts it.
 */
public final class SecureRandomUtils {
    private static final SecureRandom SECURE_RANDOM = new SecureRandom();

    /** A first value drawn from the source */
    public static final int a = SECURE_RANDOM.nextInt();

    private SecureRandomUtils() {
    }
}
