/*
 * Declares empty keystore model types and two Jackson deserializers that choose a concrete type
 * from the shape of the JSON. KdfParamsDeserialiser picks ScryptKdfParams or Pbkdf2KdfParams for
 * an IKdfParams value. KeyRingDeserializer picks a nested or flat list of Crypto. Both buffer the
 * input as a tree and then convert it with the parser's ObjectMapper.
 */
package com.klaytn.caver.wallet.keyring;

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

public class KeyStore {

    public interface IKdfParams {
    }

    public static class Pbkdf2KdfParams implements IKdfParams {
    }

    public static class ScryptKdfParams implements IKdfParams {
    }

    public static class Crypto {
    }

    public static class CipherParams {
    }

    public static class KdfParamsDeserialiser extends JsonDeserializer<IKdfParams> {

        @Override
        public IKdfParams deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException {
            // The cast requires a parser created by an ObjectMapper; any other codec throws
            // ClassCastException.
            ObjectMapper mapper = (ObjectMapper) jp.getCodec();
            ObjectNode root = mapper.readTree(jp);

            // the params type is chosen by whether an "n" entry is present
            if(root.get("n") == null) {
                // Example: {"c":262144} has no "n" and becomes Pbkdf2KdfParams; any object with an
                // "n" key, even "n":null, becomes ScryptKdfParams.
                return mapper.convertValue(root, Pbkdf2KdfParams.class);
            } else {
                return mapper.convertValue(root, ScryptKdfParams.class);
            }
        }
    }

    public static class KeyRingDeserializer extends JsonDeserializer<List> {

        @Override
        public List deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
            ObjectMapper mapper = (ObjectMapper) p.getCodec();
            // A non-array JSON value fails here with ClassCastException, because the tree is
            // assigned to ArrayNode.
            ArrayNode root = mapper.readTree(p);

            // An empty array gives null here, so [] is converted as a flat List<Crypto>.
            JsonNode first = root.get(0);
            if(first instanceof ArrayNode) {
                // Only the first element is inspected, so every element of a nested array must
                // also be an array.
                return mapper.convertValue(root, new TypeReference<List<List<Crypto>>>(){});
            } else {
                return mapper.convertValue(root, new TypeReference<List<Crypto>>(){});
            }
        }
    }

}
