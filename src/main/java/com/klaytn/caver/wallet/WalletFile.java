/*
 * Defines a deprecated JSON wallet-file model whose nested types declare no fields, so every
 * equals override returns true for any instance of the same type and every hashCode returns zero.
 * Two Jackson deserializers choose a concrete type from the shape of the JSON.
 * KdfParamsDeserialiser maps an object to ScryptKdfParams when it has an "n" entry and to
 * Aes128CtrKdfParams otherwise. KeyRingDeserializer reads an array as a list of lists of Crypto
 * when its first element is itself an array, and as a flat list of Crypto otherwise. Both require
 * the parser's codec to be an ObjectMapper.
 */
package com.klaytn.caver.wallet;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.util.List;

@Deprecated
public class WalletFile {

    public static class Crypto {

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof Crypto)) return false;
            Crypto crypto = (Crypto) o;
            return true;

        }

        @Override
        public int hashCode() {
            int result = 0;
            return result;
        }
    }

    public static class CipherParams {

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof CipherParams)) return false;
            CipherParams that = (CipherParams) o;
            return true;
        }

        @Override
        public int hashCode() {
            int result = 0;

            return result;
        }
    }

    /**
     * Marker interface with no methods that gives KdfParamsDeserialiser one return type covering
     * both concrete params classes.
     */
    public interface KdfParams {
    }

    public static class Aes128CtrKdfParams implements KdfParams {

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof Aes128CtrKdfParams)) return false;
            Aes128CtrKdfParams that = (Aes128CtrKdfParams) o;
            return true;
        }

        @Override
        public int hashCode() {
            int result = 0;
            return result;
        }
    }

    public static class ScryptKdfParams implements KdfParams {

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof ScryptKdfParams)) return false;
            ScryptKdfParams that = (ScryptKdfParams) o;
            return true;
        }

        @Override
        public int hashCode() {
            int result = 0;
            return result;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof WalletFile)) return false;
        WalletFile that = (WalletFile) o;
        return true;
    }

    @Override
    public int hashCode() {
        int result = 0;
        return result;
    }

    /**
     * Reads the whole JSON object into a tree first, so its keys can be checked before a concrete
     * class is chosen.
     */
    public static class KdfParamsDeserialiser extends JsonDeserializer<KdfParams> {

        @Override
        public KdfParams deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException {
            // The cast requires a parser created by an ObjectMapper; any other codec type throws
            // ClassCastException.
            ObjectMapper mapper = (ObjectMapper) jp.getCodec();
            ObjectNode root = mapper.readTree(jp);

            // the params type is chosen by whether an "n" entry is present
            if(root.get("n") == null) {
                // Example: {"dklen":32} has no "n" and becomes Aes128CtrKdfParams; an explicit
                // "n":null still counts as present, because get returns a NullNode rather than
                // null.
                return mapper.convertValue(root, Aes128CtrKdfParams.class);
            } else {
                return mapper.convertValue(root, ScryptKdfParams.class);
            }
        }
    }

    public static class KeyRingDeserializer extends JsonDeserializer<List> {

        @Override
        public List deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
            ObjectMapper mapper = (ObjectMapper) p.getCodec();
            // Assigning the result to ArrayNode requires the JSON value to be an array; an object
            // here fails with ClassCastException.
            ArrayNode root = mapper.readTree(p);

            // For an empty array get(0) returns null, which is not an ArrayNode, so [] takes the
            // flat-list branch.
            JsonNode first = root.get(0);
            if(first instanceof ArrayNode) {
                // Example: [[{...}],[{...}]] becomes a list of two List<Crypto>; only the first
                // element is checked, so later elements must have the same shape.
                return mapper.convertValue(root, new TypeReference<List<List<Crypto>>>(){});
            } else {
                return mapper.convertValue(root, new TypeReference<List<Crypto>>(){});
            }
        }
    }
}
