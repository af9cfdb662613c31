/*
 * ValueEncoder that forwards a value and its ValueEncoderContext to a JsonDataEncoderBuilder
 * static helper: kind 0 expects a String and any other kind a Boolean. A value of the wrong type
 * fails the cast with ClassCastException, and an IOException from the helper reaches the caller.
 */
package unnamed;

import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.ValueEncoderContext;
import com.google.firebase.encoders.json.JsonDataEncoderBuilder;

import java.io.IOException;

public final class JsonValueEncoder implements ValueEncoder {
    public final int kind;

    public JsonValueEncoder(int kind) {
        this.kind = kind;
    }

    @Override
    public final void encode(final Object o, final Object o2) throws IOException {
        switch (this.kind) {
            case 0: {
                JsonDataEncoderBuilder.c((String) o, (ValueEncoderContext) o2);
                return;
            }
            default: {
                JsonDataEncoderBuilder.a((Boolean) o, (ValueEncoderContext) o2);
                return;
            }
        }
    }
}
