/*
 * Holds three strings, msg, sender and nonce, and converts them to and from a MessagePack map that
 * uses those same names as keys. toMsgPack writes a three-entry map, and fromMsgPack reads the
 * same three keys back, so its output parses into equal fields. Both methods signal failure by
 * returning null, except that fromMsgPack rethrows an IOException.
 */
package com.samsung.android.coldwalletservice.did.initialdidassociation.android.crypto;

import java.io.IOException;
import java.util.Map;

import org.msgpack.core.MessageBufferPacker;
import org.msgpack.core.MessagePack;
import org.msgpack.core.MessageUnpacker;
import org.msgpack.value.ImmutableMapValue;
import org.msgpack.value.Value;
import org.msgpack.value.ValueType;
import org.msgpack.value.impl.ImmutableStringValueImpl;

public class ComboBox {

    String      msg;
    String      sender;
    String      nonce;

    public ComboBox(String msg, String sender, String nonce) {
        this.msg = msg;
        this.sender = sender;
        this.nonce = nonce;
    }

    public static ComboBox fromMsgPack(final byte[] bytes) throws IOException {
        MessageUnpacker unpacker = MessagePack.newDefaultUnpacker(bytes);
        try {
            // Only a map is accepted as the top-level value; any other first value skips the
            // block, and the method returns null.
            ValueType nextValue = unpacker.getNextFormat().getValueType();
            if(nextValue == ValueType.MAP) {
                ImmutableMapValue mapValue = (ImmutableMapValue) unpacker.unpackValue();
                Map<Value, Value> map = mapValue.map();

                // A missing key makes map.get return null, so the chained call throws; a
                // non-string value fails in asStringValue. Both errors reach the generic catch and
                // give null.
                String msg = map.get(new ImmutableStringValueImpl("msg")).asStringValue().asString();
                String sender = map.get(new ImmutableStringValueImpl("sender")).asStringValue().asString();
                String nonce = map.get(new ImmutableStringValueImpl("nonce")).asStringValue().asString();

                return new ComboBox(msg, sender, nonce);
            }

        }catch(IOException e) {
            throw e;
        }catch(Exception ex) {
            // Malformed or incomplete content yields null
        }

        return null;
    }

    public String getMsg() {
        return msg;
    }

    public String getNonce() {
        return nonce;
    }

    public String getSender() {
        return sender;
    }

    public byte[] toMsgPack() {
        try {
            final MessageBufferPacker packer = MessagePack.newDefaultBufferPacker();
            // The count of 3 must match the three key/value pairs written below, or a reader would
            // mis-parse the map.
            packer.packMapHeader(3);
            packer.packString("msg").packString(msg);
            packer.packString("sender").packString(sender);
            packer.packString("nonce").packString(nonce);

            packer.close();
            return packer.toByteArray();
        }catch(Exception e) {
            e.printStackTrace();
        }

        return null;
    }

}
