/*
 * Encoder singleton whose encode throws on every call: NullPointerException for a null value,
 * ClassCastException otherwise.
 */
package app.explorer;

import app.encoding.EncodeTarget;
import app.encoding.Encoder;
import shared.ClassChainRegistry;

public final class ConfigEncoderFour implements Encoder {
    public static final ConfigEncoderFour INSTANCE = new ConfigEncoderFour();

    static {
        // Registers a single ChainedClass link on ChainStep(1), after INSTANCE is created.
        ClassChainRegistry.register(ClassChainRegistry.link(ChainedClass.class, new ChainStep(1)));
    }

    @Override
    public final void encode(Object value, Object dataEncoderContext) {
        if (value == null) {
            EncodeTarget obj = (EncodeTarget) dataEncoderContext;
            throw null;
        }
        throw new ClassCastException();
    }
}
