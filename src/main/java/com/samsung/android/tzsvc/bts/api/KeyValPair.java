/*
 * Holds a key blob and a value blob, each passed through inner, with their sizes fixed by the
 * constructor arguments.
 */
package com.samsung.android.tzsvc.bts.api;

public class KeyValPair extends TAStruct {
    private static final String TAG = "KeyValPair";
    private Blob key;
    private Blob value;

    public byte[] getKey() {
        return this.key.getData();
    }

    public byte[] getValue() {
        return this.value.getData();
    }

    public KeyValPair(int key_sz, int val_sz) {
        this.key = inner(new Blob(key_sz));
        this.value = inner(new Blob(val_sz));
    }

    public void setData(byte[] k, byte[] v) {
        // Skips the update unless the key is non-empty and the value non-null. An empty value is
        // accepted.
        if (k != null && k.length != 0 && v != null) {
            this.key.setData(k);
            this.value.setData(v);
        }
    }
}
