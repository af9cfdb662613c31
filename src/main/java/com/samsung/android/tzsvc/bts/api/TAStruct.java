package com.samsung.android.tzsvc.bts.api;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javolution.io.Struct;

/**
 * A command payload as the trusted applications read it: members in creation order, packed,
 * little-endian.
 */
public class TAStruct extends Struct {
    @Override
    public ByteOrder byteOrder() {
        return ByteOrder.LITTLE_ENDIAN;
    }

    @Override
    public boolean isPacked() {
        return true;
    }

    public byte[] serialize() {
        byte[] out = new byte[size()];
        ByteBuffer buffer = getByteBuffer();
        int position = getByteBufferPosition();
        for (int i = 0; i < out.length; i++) {
            out[i] = buffer.get(position + i);
        }
        return out;
    }

    /** Fills the struct from a reply; a shorter reply leaves the rest zero, null leaves all zero. */
    public void deserialize(byte[] data) {
        if (data == null) {
            return;
        }
        ByteBuffer buffer = getByteBuffer();
        int position = getByteBufferPosition();
        int length = Math.min(data.length, size());
        for (int i = 0; i < length; i++) {
            buffer.put(position + i, data[i]);
        }
    }

    /** A run of raw bytes inside the struct. */
    protected class Bytes extends Member {
        public Bytes(int length) {
            super(length * 8, 1);
        }

        public int length() {
            return bitLength() / 8;
        }

        public void set(byte[] data, int from, int length, int at) {
            ByteBuffer buffer = getByteBuffer();
            int position = getByteBufferPosition() + offset() + at;
            for (int i = 0; i < length; i++) {
                buffer.put(position + i, data[from + i]);
            }
        }

        public byte[] get(int length) {
            byte[] out = new byte[length];
            ByteBuffer buffer = getByteBuffer();
            int position = getByteBufferPosition() + offset();
            for (int i = 0; i < length; i++) {
                out[i] = buffer.get(position + i);
            }
            return out;
        }
    }
}
