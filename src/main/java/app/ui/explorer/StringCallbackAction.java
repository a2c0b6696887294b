/*
 * Passes a captured string to a one-argument callback when invoked. Both branches of the kind
 * switch make the same call, so the kind does not change the result.
 */
package app.ui.explorer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class StringCallbackAction implements Function0<Object> {
   public final int kind;
   public final Function1 callback;
   public final String value;

   /**
    * kind comes first in this constructor, unlike the other action classes, where it comes last.
    */
   public StringCallbackAction(int kind, String value, Function1 callback) {
      this.kind = kind;
      this.callback = callback;
      this.value = value;
   }

   @Override
   public Object invoke() {
      switch (this.kind){
         case 0:
            this.callback.invoke(this.value);
            return Unit.INSTANCE;
         default:
            callback.invoke(value);
            return Unit.INSTANCE;
      }
   }
}
