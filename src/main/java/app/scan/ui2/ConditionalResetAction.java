/*
 * Clears UI state held in three MutableStates before, or instead of, running a callback. Kind 0
 * clears one layer per call, and runs the callback only when nothing is left to clear. Any other
 * kind resets everything and then runs the callback.
 */
package app.scan.ui2;

import app.explorer.TrashScreenKt2;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ConditionalResetAction
implements Function0 {
    public final int kind;
    public final Function0 action;
    public final MutableState flagState;
    public final MutableState valueState;
    public final MutableState textState;

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                // Kind 0 checks flagState first: if it is true, only that state is cleared and the
                // callback is skipped.
                if ((Boolean)this.flagState.getValue()) {
                    this.flagState.setValue(Boolean.FALSE);
                    return Unit.INSTANCE;
                }
                // Next layer: if valueState is true, it is cleared and textState is emptied; the
                // callback runs only when both flags are false.
                if ((Boolean)this.valueState.getValue()) {
                    this.valueState.setValue(Boolean.FALSE);
                    this.textState.setValue("");
                } else {
                    this.action.invoke();
                }
                return Unit.INSTANCE;
            }
        }
        // Any other kind clears flagState, hands valueState and textState to
        // TrashScreenKt2.resetSelection, then always runs the callback.
        this.flagState.setValue(Boolean.FALSE);
        TrashScreenKt2.resetSelection(this.valueState, this.textState);
        this.action.invoke();
        return Unit.INSTANCE;
    }

    public ConditionalResetAction(Function0 clickAction, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, int n9) {
        this.kind = n9;
        this.action = clickAction;
        this.flagState = mutableState;
        this.valueState = mutableState2;
        this.textState = mutableState3;
    }
}
