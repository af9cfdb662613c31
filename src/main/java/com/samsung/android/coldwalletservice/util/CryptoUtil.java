/*
 * Checks and parses hierarchical derivation paths such as m/44'/60'/0'/0/0. validatePath only
 * tests the format and segment count and returns the path's bytes, while getPathIndex splits a
 * path into HDNode entries and returns the number of one segment.
 */
package com.samsung.android.coldwalletservice.util;

import com.samsung.android.coldwalletservice.utils.Log;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;

public class CryptoUtil {

    public static class HDNode {
        public long mIndex;
        public boolean mIsHard;

        @Override
        public final String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("HDNode{mIndex=");
            sb.append(mIndex);
            sb.append(", mIsHard=");
            sb.append(mIsHard);
            sb.append('}');
            return sb.toString();
        }
    }

    /**
     * Accepts an m or M prefix followed by 2 to 5 numeric segments, each optionally ending in an
     * apostrophe: splitting on / must give 3 to 6 pieces, so m/44'/60'/0'/0/0 (6 pieces) passes
     * and m/44' (2 pieces) returns null, as do null and empty input.
     */
    public static byte[] validatePath(String path) {
        if (path == null) {
            return null;
        }
        if (path.length() == 0) {
            return null;
        }
        boolean isValidPath = path.matches("([mM]/)([0-9]+'?/)*([0-9]+'?)");
        boolean pathLengthValid = path.split("/").length < 7;
        boolean pathDepthValid = path.split("/").length > 2;
        return (isValidPath && pathLengthValid && pathDepthValid) ? path.getBytes(Charset.defaultCharset()) : null;
    }

    /**
     * index counts segments after the prefix from 0, so index 1 of m/44'/60'/0'/0/5 returns 60; H
     * or an apostrophe marks a hardened segment, the flag is not added to the result, and an index
     * past the end throws IndexOutOfBoundsException.
     */
    public static long getPathIndex(int index, String path) {
        ArrayList<HDNode> ArrayList = new ArrayList<>();
        for (String str : path.replace("M", "").replace("m", "").split("/")) {
            String trim = str.replaceAll(" ", "");
            if (trim.length() != 0) {
                HDNode hDNode = new HDNode();
                boolean isHard = false;
                if (trim.endsWith("H") || trim.endsWith("'")) {
                    isHard = true;
                }
                hDNode.mIsHard = isHard;
                hDNode.mIndex = Long.parseLong(isHard ? trim.substring(0, trim.length() - 1) : trim);
                ArrayList.add(hDNode);
            }
        }
        HDNode node = (HDNode) ArrayList.get(index);

        StringBuilder sb = new StringBuilder();
        Iterator<HDNode> it = ArrayList.iterator();
        while (it.hasNext()) {
            sb.append('[');
            sb.append(it.next());
            sb.append(']');
            sb.append(' ');
        }
        Log.debug("CryptoUtil", sb.toString());
        return node.mIndex;
    }

    public static long getPathElement(int index, String path) {
        return getPathIndex(index, path);
    }
}
