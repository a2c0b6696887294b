/*
 * Encoder singleton whose encode rejects every value. The static initializer builds a nested chain
 * and hands it to ClassChainRegistry.seal the first time the class is initialised.
 */
package app.explorer;

import app.common.ClassChainRegistry;
import app.encoding.EncodeTarget;
import app.encoding.MessageEncoder;

public final class DualFieldEncoderD implements MessageEncoder {
   public static final DualFieldEncoderD INSTANCE = new DualFieldEncoderD();

   @Override
   public final void encode(Object obj, Object target) {
      // Every input fails: null with NullPointerException, anything else with ClassCastException.
      if (obj == null) {
         // With a null value the target is cast first, so a target that is not an EncodeTarget
         // raises ClassCastException before the null throw.
         EncodeTarget context = (EncodeTarget)target;
         throw null;
      }
      throw new ClassCastException();
   }

   static {
      Class<ChainedClass> fieldType = ChainedClass.class;
      Class<ChainedClass> fieldType2 = ChainedClass.class;
      // Every level is keyed by ChainedClass. ChainStep(1) sits innermost, withTag wraps it with 2
      // and then 3, and seal receives the outermost map.
      ClassChainRegistry.seal(ClassChainRegistry.mapOf(ChainedClass.class, ClassChainRegistry.withTag(ClassChainRegistry.mapOf(fieldType2, ClassChainRegistry.withTag(ClassChainRegistry.mapOf(fieldType, new ChainStep(1)), 2)), 3)));
   }
}
