package app.explorer;

import app.common.ClassChainRegistry;
import app.encoding.EncodeTarget;
import app.encoding.MessageEncoder;

/**
 * encode never writes output. Class loading seals a nested ChainStep chain through
 * ClassChainRegistry.
 */
public final class SextupleFieldEncoder implements MessageEncoder {
   public static final SextupleFieldEncoder INSTANCE = new SextupleFieldEncoder();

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
      // The chain is nested innermost tag 1, outermost tag 7. The six locals all hold
      // ChainedClass.class.
      Class<ChainedClass> fieldType = ChainedClass.class;
      Class<ChainedClass> fieldType2 = ChainedClass.class;
      Class<ChainedClass> fieldType3 = ChainedClass.class;
      Class<ChainedClass> fieldType4 = ChainedClass.class;
      Class<ChainedClass> fieldType5 = ChainedClass.class;
      Class<ChainedClass> fieldType6 = ChainedClass.class;
      ClassChainRegistry.seal(ClassChainRegistry.mapOf(ChainedClass.class,
            ClassChainRegistry.withTag(ClassChainRegistry.mapOf(fieldType6,
            ClassChainRegistry.withTag(ClassChainRegistry.mapOf(fieldType5,
            ClassChainRegistry.withTag(ClassChainRegistry.mapOf(fieldType4,
            ClassChainRegistry.withTag(ClassChainRegistry.mapOf(fieldType3, ClassChainRegistry.withTag(ClassChainRegistry.mapOf(fieldType2, ClassChainRegistry.withTag(ClassChainRegistry.mapOf(fieldType, new ChainStep(1)), 2)), 3)), 4)), 5)), 6)), 7)));
   }
}
