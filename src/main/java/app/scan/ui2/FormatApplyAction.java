/*
 * Reads three MutableStates and passes their values to a three-argument callback. Kind 0 passes a
 * NumberStyle, a NumberPosition and a Boolean, and leaves the states as they are. Any other kind
 * passes two Strings and a Boolean, then empties both String states.
 */
package app.scan.ui2;

import com.solvinia.optimizer.data.model.NumberPosition;
import com.solvinia.optimizer.data.model.NumberStyle;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

public final class FormatApplyAction
implements Function0 {
    public final int kind;
    public final Function3 onApply;
    public final MutableState styleSource;
    public final MutableState positionSource;
    public final MutableState flagSource;

    @Override
    public final Object invoke() {
        switch (this.kind) {
            default: {
                MutableState mutableState = this.styleSource;
                String string = (String)mutableState.getValue();
                MutableState mutableState2 = this.positionSource;
                String string2 = (String)mutableState2.getValue();
                Boolean bl = (Boolean)this.flagSource.getValue();
                // Unboxing throws NullPointerException if the flag state holds null, so the
                // callback never runs in that case.
                bl.booleanValue();
                this.onApply.invoke(string, string2, bl);
                // Clearing happens only after the callback returns, so the callback sees the
                // entered text; if it throws, both fields keep their values.
                mutableState.setValue("");
                mutableState2.setValue("");
                return Unit.INSTANCE;
            }
            case 0: 
        }
        // Kind 0 reads the same states as NumberStyle and NumberPosition, so the states passed in
        // for this kind must hold those types.
        MutableState mutableState = this.styleSource;
        NumberStyle numberStyle2 = (NumberStyle)mutableState.getValue();
        MutableState mutableState3 = this.positionSource;
        NumberPosition numberPosition = (NumberPosition)((Object)mutableState3.getValue());
        Boolean bl = (Boolean)this.flagSource.getValue();
        bl.booleanValue();
        this.onApply.invoke(numberStyle2, numberPosition, bl);
        return Unit.INSTANCE;
    }

    /**
     * The field names fit the kind 0 use; for other kinds the first two states hold Strings.
     */
    public FormatApplyAction(Function3 contentRenderer, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, int n9) {
        this.kind = n9;
        this.onApply = contentRenderer;
        this.styleSource = mutableState;
        this.positionSource = mutableState2;
        this.flagSource = mutableState3;
    }
}
