/*
 * Turns one fixed write to a shared mutable value into a no-argument click callback, picked by
 * kind. Depending on the kind, it stores true or false, null, an empty string, an empty set or
 * list, an int through FileManagerScreen helpers, or a ScanEditorTool constant. Kind 17 instead
 * inverts the current Boolean. The instance keeps no other state, so several instances with
 * different kinds can wrap the same MutableValue.
 */
package app.ui.explorer;

import app.explorer.FileManagerScreen;

import app.runtime.MutableValue;

import com.solvinia.optimizer.data.model.ScanEditorTool;

import app.collections.EmptyListValue;
import app.collections.EmptySetValue;

import app.functions.ClickAction;

import app.lang.UnitValue;

public final class StateSetterActions implements ClickAction {
   public final MutableValue state;
   /**
    * Values above 28, and negative values, run the default branch, which selects the TEXT tool.
    */
   public final int kind;

   public StateSetterActions(MutableValue state, int kind) {
      this.kind = kind;
      this.state = state;
   }

   @Override
   public Object invoke() {
      switch (kind){
         case 0:
            // Kinds 0, 2 and 3 go through the FileManagerScreen boolean helper instead of calling
            // setValue directly.
            FileManagerScreen.setBooleanState(state, false);
            return UnitValue.INSTANCE;
         case 1:
            state.setValue(null);
            return UnitValue.INSTANCE;
         case 2:
            FileManagerScreen.setBooleanState(state, true);
            return UnitValue.INSTANCE;
         case 3:
            FileManagerScreen.setBooleanState(state, true);
            return UnitValue.INSTANCE;
         case 4:
            // Kinds 4 and 5 store 0 and 1 through the int helper.
            FileManagerScreen.setIntState(state, 0);
            return UnitValue.INSTANCE;
         case 5:
            FileManagerScreen.setIntState(state, 1);
            return UnitValue.INSTANCE;
         case 6:
            state.setValue(true);
            return UnitValue.INSTANCE;
         case 7:
            state.setValue(false);
            return UnitValue.INSTANCE;
         case 8:
            state.setValue(false);
            return UnitValue.INSTANCE;
         case 9:
            state.setValue(false);
            return UnitValue.INSTANCE;
         case 10:
            state.setValue(null);
            return UnitValue.INSTANCE;
         case 11:
            state.setValue(true);
            return UnitValue.INSTANCE;
         case 12:
            state.setValue(false);
            return UnitValue.INSTANCE;
         case 13:
            state.setValue(false);
            return UnitValue.INSTANCE;
         case 14:
            state.setValue("");
            return UnitValue.INSTANCE;
         case 15:
            state.setValue(null);
            return UnitValue.INSTANCE;
         case 16:
            // Stores the shared empty-set singleton instead of a new set.
            state.setValue(EmptySetValue.INSTANCE);
            return UnitValue.INSTANCE;
         case 17:
            // Unboxes the current value, so it must be a non-null Boolean or this line throws.
            state.setValue(!(Boolean)state.getValue());
            return UnitValue.INSTANCE;
         case 18:
            state.setValue(EmptyListValue.INSTANCE);
            return UnitValue.INSTANCE;
         case 19:
            state.setValue(false);
            return UnitValue.INSTANCE;
         case 20:
            state.setValue(null);
            return UnitValue.INSTANCE;
         case 21:
            state.setValue(EmptyListValue.INSTANCE);
            return UnitValue.INSTANCE;
         case 22:
            state.setValue(null);
            return UnitValue.INSTANCE;
         case 23:
            state.setValue(EmptyListValue.INSTANCE);
            return UnitValue.INSTANCE;
         case 24:
            state.setValue(true);
            return UnitValue.INSTANCE;
         case 25:
            state.setValue(false);
            return UnitValue.INSTANCE;
         case 26:
            // Kinds 26 and 28 both select PEN.
            state.setValue(ScanEditorTool.PEN);
            return UnitValue.INSTANCE;
         case 27:
            state.setValue(ScanEditorTool.CROP);
            return UnitValue.INSTANCE;
         case 28:
            state.setValue(ScanEditorTool.PEN);
            return UnitValue.INSTANCE;
         default:
            state.setValue(ScanEditorTool.TEXT);
            return UnitValue.INSTANCE;
      }
   }
}
