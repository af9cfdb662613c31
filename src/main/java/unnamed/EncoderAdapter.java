/*
 * ObjectEncoder that forwards each value and its ObjectEncoderContext to a static helper picked by
 * kind: kind 0 goes to JsonDataEncoderBuilder and every other kind to ProtobufEncoder.Builder.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.json.JsonDataEncoderBuilder;
import com.google.firebase.encoders.proto.ProtobufEncoder;

public final class EncoderAdapter implements ObjectEncoder {
    public final int kind;

    public EncoderAdapter(int kind) {
        this.kind = kind;
    }

    /**
     * A second argument that is not an ObjectEncoderContext fails the cast with
     * ClassCastException.
     */
    @Override
    public final void encode(final Object o, final Object o2) {
        switch (this.kind) {
            case 0: {
                JsonDataEncoderBuilder.b(o, (ObjectEncoderContext) o2);
                return;
            }
            default: {
                ProtobufEncoder.Builder.a(o, (ObjectEncoderContext) o2);
                return;
            }
        }
    }
}
