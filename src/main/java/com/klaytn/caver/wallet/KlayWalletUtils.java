/*
 * Prepares shared static JSON parsing settings and a hexadecimal-only pattern, and reads a
 * SecureRandomUtils value when the class loads.
 */
package com.klaytn.caver.wallet;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.klaytn.caver.utils.SecureRandomUtils;

import java.util.regex.Pattern;

public class KlayWalletUtils {
    private static final ObjectMapper objectMapper = new ObjectMapper();

    // reading this value initializes SecureRandomUtils
    private static final int secureRandomValue = SecureRandomUtils.a;

    /**
     * Matches one or more hex digits of either case, anchored at both ends, so an empty string
     * does not match.
     */
    private final static Pattern nicknamePattern = Pattern.compile("^[0-9A-Fa-f]+$");

    static {
        objectMapper.configure(JsonParser.Feature.ALLOW_UNQUOTED_FIELD_NAMES, true);
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    }
}
