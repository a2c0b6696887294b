package app.ui.explorer;

import app.functions.ClickAction;
import app.functions.ValueCallback;

import app.lang.UnitValue;

public final class StringCallbackAction implements ClickAction {
   public final int kind;
   public final ValueCallback callback;
   public final String value;

   public StringCallbackAction(int kind, String value, ValueCallback callback) {
      this.kind = kind;
      this.callback = callback;
      this.value = value;
   }

   @Override
   public Object invoke() {
      // Both branches pass value to the callback unchanged, so kind does not alter the behaviour.
      switch (this.kind){
         case 0:
            this.callback.invoke(this.value);
            return UnitValue.INSTANCE;
         default:
            callback.invoke(value);
            return UnitValue.INSTANCE;
      }
   }
}
