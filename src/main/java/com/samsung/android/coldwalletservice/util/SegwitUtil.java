/*
 * Builds and recognises pay-to-witness-public-key-hash output scripts, which are version 0
 * followed by a 20-byte key hash, using bitcoinj.
 */
package com.samsung.android.coldwalletservice.util;

import static org.bitcoinj.script.ScriptOpCodes.OP_0;

import androidx.core.util.Preconditions;

import org.bitcoinj.core.ECKey;
import org.bitcoinj.script.Script;
import org.bitcoinj.script.ScriptBuilder;

public class SegwitUtil {
    public static Script toSegwitScript(ECKey key) {
        // Segwit key-hash outputs need a compressed public key. An uncompressed key fails here
        // with IllegalArgumentException.
        Preconditions.checkArgument(key.isCompressed());
        byte[] keyHash = key.getPubKeyHash();
        Preconditions.checkArgument(keyHash.length == 20);
        // smallNum(0) emits OP_0, so the script is OP_0 followed by a push of the 20-byte key
        // hash.
        return new ScriptBuilder().smallNum(0).data(keyHash).build();
    }

    public static boolean isSegwitScript(Script scriptPubKey) {
        // Accepts only this exact two-chunk shape. An OP_0 script whose second chunk carries 32
        // bytes returns false.
        return scriptPubKey.getChunks().size() == 2
                && scriptPubKey.getChunks().get(0).equalsOpCode(OP_0)
                && scriptPubKey.getChunks().get(1).data.length == 20;
    }
}
