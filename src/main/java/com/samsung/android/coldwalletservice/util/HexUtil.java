/*
 * Converts between byte arrays and lowercase hex strings, optionally with a "0x" prefix. All the
 * other methods forward to fromHex or toHex.
 */
package com.samsung.android.coldwalletservice.util;

public class HexUtil {

    /**
     * Two hex characters make one byte. For example, "0x1f" loses its prefix, becomes "1f", and
     * yields 1*16+15 = 31. Odd-length input fails with an index exception on the last unpaired
     * character.
     */
    public static byte[] fromHex(String s) {
        // A bare "0x" is not stripped, because the length must exceed 2.
        if (s.length() > 2 && s.startsWith("0x"))
            s = s.substring(2);

        int len = s.length();
        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4)
                                + Character.digit(s.charAt(i+1), 16));
        }
        return data;
    }

    public static String toHex(boolean encode0x, byte[] bytes) {
        if (bytes == null || bytes.length == 0)
            return "";
        final char[] hexArray = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        int len = bytes.length;
        if (len == 0) return "";
        char[] hexChars = new char[len * 2];
        for (int i = 0; i < len; i++) {
            // Masking with 0xFF undoes sign extension, so byte -1 becomes 255 and prints as "ff"
            // rather than indexing the table with a negative value.
            int v = bytes[i] & 0xFF;
            hexChars[i * 2] = hexArray[v >>> 4];
            hexChars[i * 2 + 1] = hexArray[v & 0x0F];
        }
        return (encode0x ? "0x" : "") + new String(hexChars);
    }

    public static String toHexString(boolean encode0x, byte[] bytes) {
        return toHex(encode0x, bytes);
    }

    public static String bytesToHex(boolean encode0x, byte[] bytes) {
        return toHex(encode0x, bytes);
    }

    public static byte[] toBytes(String s) {
        return fromHex(s);
    }

    public static byte[] hexToBytes(String s) {
        return fromHex(s);
    }
}
