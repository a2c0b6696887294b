package app.explorer;

import app.common.Utils;
import app.encoding.Encoder;
import app.encoding.EncoderContext;

public final class Wrap1EEncoder implements Encoder {
    public static final Wrap1EEncoder INSTANCE = new Wrap1EEncoder();

    static {
        // Runs once, on class initialization: a single pair of ChainedClass and ChainTag(1), with
        // no index wrapping.
        Utils.commit(Utils.pair(ChainedClass.class, new ChainTag(1)));
    }

    @Override
    public final void encode(Object value, Object sink) {
        // The encoded type has no instances: null fails in the body, anything else is the wrong type
        if (value == null) {
            // The cast runs first, so a non-EncoderContext sink gives ClassCastException rather
            // than NullPointerException.
            EncoderContext context = (EncoderContext) sink;
            throw null;
        }
        throw new ClassCastException();
    }
}
