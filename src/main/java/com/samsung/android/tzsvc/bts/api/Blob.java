package com.samsung.android.tzsvc.bts.api;

import java.nio.charset.StandardCharsets;

/**
 * A byte field of fixed capacity: u32 length, then the buffer. Data longer than the capacity is
 * cut to it.
 */
public class Blob extends TAStruct {
    /** Depth and five indices of a key path, each u32. */
    public static final int PATH_SIZE = 24;
    private static final int MAX_PATH_DEPTH = 5;
    /** Width of one path text in a multi-path request. */
    public static final int PATH_TEXT_SLOT = 61;
    private static final long HARDENED = 0x80000000L;

    private final Unsigned32 length = new Unsigned32();
    private final Bytes buffer;

    public Blob(int capacity) {
        buffer = new Bytes(capacity);
    }

    public void setData(byte[] data) {
        if (data == null) {
            length.set(0);
            return;
        }
        int n = Math.min(data.length, buffer.length());
        buffer.set(data, 0, n, 0);
        length.set(n);
    }

    /** Appends to the data; null appends nothing. */
    public void addData(byte[] data) {
        if (data == null) {
            return;
        }
        int at = (int) length.get();
        int n = Math.min(data.length, buffer.length() - at);
        buffer.set(data, 0, n, at);
        length.set(at + n);
    }

    public byte[] getData() {
        int n = (int) Math.min(length.get(), buffer.length());
        return buffer.get(n);
    }

    /** A path text such as "m/44'/60'/0'/0/0" as depth and indices; hardened indices get bit 31. */
    public void setPathData(byte[] path) {
        setData(encodePath(path));
    }

    /** count path texts, each in a zero-padded slot of PATH_TEXT_SLOT bytes, as 24-byte paths. */
    public void setPathData(byte[] paths, int count) {
        byte[] out = new byte[count * PATH_SIZE];
        for (int i = 0; i < count && (i + 1) * PATH_TEXT_SLOT <= paths.length; i++) {
            String text = new String(paths, i * PATH_TEXT_SLOT, PATH_TEXT_SLOT, StandardCharsets.UTF_8).replace("\u0000", "");
            System.arraycopy(encodePath(text.getBytes(StandardCharsets.UTF_8)), 0, out, i * PATH_SIZE, PATH_SIZE);
        }
        setData(out);
    }

    public static byte[] encodePath(byte[] path) {
        byte[] out = new byte[PATH_SIZE];
        if (path == null) {
            return out;
        }
        String[] parts = new String(path, StandardCharsets.UTF_8).trim().split("/");
        int depth = 0;
        for (String part : parts) {
            if (part.isEmpty() || part.equals("m") || depth == MAX_PATH_DEPTH) {
                continue;
            }
            boolean hardened = part.endsWith("'") || part.endsWith("h") || part.endsWith("H");
            long index = Long.parseLong(hardened ? part.substring(0, part.length() - 1) : part);
            putU32(out, 4 * (1 + depth), hardened ? (index | HARDENED) : index);
            depth++;
        }
        putU32(out, 0, depth);
        return out;
    }

    private static void putU32(byte[] out, int at, long value) {
        for (int i = 0; i < 4; i++) {
            out[at + i] = (byte) (value >>> (8 * i));
        }
    }
}
