package app.explorer;

import app.encoding.EncodeTarget;
import app.encoding.EncodingFailure;
import app.encoding.MessageEncoder;
import java.io.IOException;
import java.util.Map;

/**
 * The two built-in message encoders: the fallback for types with no registered encoder, and the
 * map entry encoder (key as field 1, value as field 2).
 */
public final class EncoderConfig implements MessageEncoder {
    public static final EncoderConfig DEFAULT_ENCODER = new EncoderConfig(0);
    public static final EncoderConfig MAP_ENTRY_ENCODER = new EncoderConfig(1);

    private final int kind;

    private EncoderConfig(int kind) {
        this.kind = kind;
    }

    @Override
    public void encode(Object value, Object target) throws IOException {
        if (kind == 0) {
            throw new EncodingFailure("Couldn't find encoder for type " + value.getClass().getCanonicalName());
        }
        Map.Entry entry = (Map.Entry) value;
        EncodeTarget context = (EncodeTarget) target;
        context.add(ProtoWriter.KEY_DESCRIPTOR, entry.getKey());
        context.add(ProtoWriter.VALUE_DESCRIPTOR, entry.getValue());
    }
}
