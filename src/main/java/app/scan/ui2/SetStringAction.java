/*
 * Writes a fixed String into a MutableState when invoked; kind 0 and every other kind do the same
 * write, so kind does not change the result.
 */
package app.scan.ui2;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SetStringAction
implements Function0 {
    public final String value;
    public final MutableState state;
    public final int kind;

    @Override
    public final Object invoke() {
        switch (this.kind) {
            default: {
                this.state.setValue(this.value);
                return Unit.INSTANCE;
            }
            case 0: 
        }
        this.state.setValue(this.value);
        return Unit.INSTANCE;
    }

    /**
     * The String is stored as given, so a null here writes null into the state.
     */
    public SetStringAction(String string, MutableState mutableState, int n9) {
        this.kind = n9;
        this.value = string;
        this.state = mutableState;
    }
}
