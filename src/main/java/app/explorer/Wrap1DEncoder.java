package app.explorer;

import app.common.Utils;
import app.encoding.Encoder;
import app.encoding.EncoderContext;

public final class Wrap1DEncoder implements Encoder {
    public static final Wrap1DEncoder INSTANCE = new Wrap1DEncoder();

    static {
        // Runs once, on class initialization: two nested pairs over ChainedClass, the inner one
        // holding ChainTag(1) and wrapped with index 2.
        Utils.commit(Utils.pair(ChainedClass.class,
                Utils.withIndex(Utils.pair(ChainedClass.class, new ChainTag(1)), 2)));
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
