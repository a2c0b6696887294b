/*
 * Encoder singleton whose encode throws on every call: a null value raises NullPointerException
 * after the context is cast to EncodeTarget, any other value ClassCastException.
 */
package app.explorer;

import app.encoding.EncodeTarget;
import app.encoding.Encoder;
import shared.ClassChainRegistry;

public final class ConfigEncoderThree implements Encoder {
    public static final ConfigEncoderThree INSTANCE = new ConfigEncoderThree();

    static {
        // Runs after INSTANCE is built and registers five nested ChainedClass links, wrapped with
        // indices 2 to 5 from the innermost outward.
        ClassChainRegistry.register(ClassChainRegistry.link(ChainedClass.class, ClassChainRegistry.withIndex(ClassChainRegistry.link(ChainedClass.class, ClassChainRegistry.withIndex(ClassChainRegistry.link(ChainedClass.class, ClassChainRegistry.withIndex(ClassChainRegistry.link(ChainedClass.class, ClassChainRegistry.withIndex(ClassChainRegistry.link(ChainedClass.class, new ChainStep(1)), 2)), 3)), 4)), 5)));
    }

    @Override
    public final void encode(Object value, Object dataEncoderContext) {
        if (value == null) {
            EncodeTarget obj = (EncodeTarget) dataEncoderContext;
            // throw null raises NullPointerException.
            throw null;
        }
        throw new ClassCastException();
    }
}
