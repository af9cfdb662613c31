/*
 * Converts between byte arrays and hex strings: encoding writes two lowercase digits per byte with
 * an optional 0x prefix, and decoding strips a leading 0x and reads pairs of digits.
 */
package com.samsung.android.bcta;

public class HexUtil {
    public static String toHexString(byte[] b, int start, int len, boolean hexPrefix) {
        StringBuilder sb = new StringBuilder();
        if (hexPrefix) {
            sb.append("0x");
        }

        for(int i = start; i < start + len; ++i) {
            // Masking with 255 stops sign extension, so (byte)-1 prints as "ff".
            sb.append(String.format("%02x", b[i] & 255));
        }

        return sb.toString();
    }

    public static String toHexString(byte[] b) {
        return toHexString(b, 0, b.length, true);
    }

    public static byte[] toBytes(String src) {
        if (src.startsWith("0x")) {
            src = src.substring(2);
        }

        byte[] out = new byte[src.length() / 2];

        for(int i = 0; i < src.length(); i += 2) {
            out[i / 2] = (byte)((Character.digit(src.charAt(i), 16) << 4) + Character.digit(src.charAt(i + 1), 16));
        }

        return out;
    }
}
