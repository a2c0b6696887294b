/*
 * Encoder singleton whose encode never completes: a null value casts the context to EncodeTarget
 * and then throws NullPointerException, and any other value throws ClassCastException.
 */
package app.explorer;

import app.encoding.EncodeTarget;
import app.encoding.Encoder;
import shared.ClassChainRegistry;

public final class ConfigEncoderSeven implements Encoder {
    public static final ConfigEncoderSeven INSTANCE = new ConfigEncoderSeven();

    static {
        // Runs after INSTANCE is built: registers five nested ChainedClass links, the inner four
        // wrapped with indices 2 to 5 from the innermost outward.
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
