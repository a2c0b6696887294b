package app.explorer;

import app.common.ClassChainRegistry;
import app.encoding.EncodeTarget;
import app.encoding.MessageEncoder;

/**
 * encode never writes output. Class loading seals a two-level ChainStep chain through
 * ClassChainRegistry.
 */
public final class SingleFieldEncoderB implements MessageEncoder {
   public static final SingleFieldEncoderB INSTANCE = new SingleFieldEncoderB();

   @Override
   public final void encode(Object obj, Object target) {
      // Every input fails: null with NullPointerException, anything else with ClassCastException.
      if (obj == null) {
         EncodeTarget context = (EncodeTarget)target;
         throw null;
      }
      throw new ClassCastException();
   }

   static {
      // Chain: tag 1 is innermost, wrapped once with tag 2.
      Class<ChainedClass> fieldType = ChainedClass.class;
      ClassChainRegistry.seal(ClassChainRegistry.mapOf(ChainedClass.class, ClassChainRegistry.withTag(ClassChainRegistry.mapOf(fieldType, new ChainStep(1)), 2)));
   }
}
