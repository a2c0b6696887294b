/*
 * Encoder singleton that never encodes: encode throws NullPointerException for a null value and
 * ClassCastException for every other value.
 */
package app.explorer;

import app.encoding.EncodeTarget;
import app.encoding.Encoder;
import shared.ClassChainRegistry;

public final class ConfigEncoderFive implements Encoder {
    public static final ConfigEncoderFive INSTANCE = new ConfigEncoderFive();

    static {
        // Static registration runs once INSTANCE exists: two nested ChainedClass links, the inner
        // one wrapped with index 2.
        ClassChainRegistry.register(ClassChainRegistry.link(ChainedClass.class, ClassChainRegistry.withIndex(ClassChainRegistry.link(ChainedClass.class, new ChainStep(1)), 2)));
    }

    @Override
    public final void encode(Object value, Object dataEncoderContext) {
        // A context that is not an EncodeTarget fails with ClassCastException before the null
        // throw.
        if (value == null) {
            EncodeTarget obj = (EncodeTarget) dataEncoderContext;
            throw null;
        }
        throw new ClassCastException();
    }
}
