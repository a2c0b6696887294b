/*
 * Encoder singleton that rejects every value. Initialising the class seals a single-level map from
 * ChainedClass to ChainStep(1), with no withTag wrapping.
 */
package app.explorer;

import app.common.ClassChainRegistry;
import app.encoding.EncodeTarget;
import app.encoding.MessageEncoder;

public final class LeafEncoder implements MessageEncoder {
   public static final LeafEncoder INSTANCE = new LeafEncoder();

   @Override
   public final void encode(Object obj, Object target) {
      // Every input fails: null with NullPointerException, anything else with ClassCastException.
      if (obj == null) {
         // A target that is not an EncodeTarget fails this cast with ClassCastException before the
         // null throw.
         EncodeTarget context = (EncodeTarget)target;
         throw null;
      }
      throw new ClassCastException();
   }

   static {
      ClassChainRegistry.seal(ClassChainRegistry.mapOf(ChainedClass.class, new ChainStep(1)));
   }
}
