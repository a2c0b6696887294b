package app.explorer;

import app.common.Utils;
import app.encoding.Encoder;
import app.encoding.EncoderContext;

public final class Wrap3BEncoder implements Encoder {
    public static final Wrap3BEncoder INSTANCE = new Wrap3BEncoder();

    static {
        // Runs once, on class initialization: four nested pairs over ChainedClass, the innermost
        // holding ChainTag(1), wrapped with indices 2, 3, then 4.
        Utils.commit(Utils.pair(ChainedClass.class,
                Utils.withIndex(Utils.pair(ChainedClass.class,
                Utils.withIndex(Utils.pair(ChainedClass.class,
                Utils.withIndex(Utils.pair(ChainedClass.class, new ChainTag(1)), 2)), 3)), 4)));
    }

    @Override
    public final void encode(Object value, Object sink) {
        // The encoded type has no instances: null fails in the body, anything else is the wrong type
        if (value == null) {
            // The cast runs before the throw, so a sink that is not an EncoderContext gives
            // ClassCastException instead of NullPointerException.
            EncoderContext context = (EncoderContext) sink;
            throw null;
        }
        throw new ClassCastException();
    }
}
