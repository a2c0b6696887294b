/*
 * Single-argument function that writes an int taken from its argument into the MutableIntState
 * given at construction, then returns Unit. Mode 3 derives the int with ComposeValues.heightOf and
 * clamps it; every other mode unboxes the argument as an Integer.
 */
package app.scan.ui2;

import androidx.compose.runtime.MutableIntState;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

// Lambda that writes the received value into an int state.
public final class IntSetter implements Function1 {

    public final int mode;
    public final MutableIntState target;

    public IntSetter(MutableIntState target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final Object invoke(Object value) {
        Unit unit = Unit.INSTANCE;
        MutableIntState state = this.target;
        // In every mode except 3, a non-Integer argument throws ClassCastException, and a null
        // argument fails when it is unboxed.
        switch (this.mode) {
            case 0:
                state.setIntValue((Integer) value);
                return unit;
            case 1:
                state.setIntValue((Integer) value);
                return unit;
            case 2:
                state.setIntValue((Integer) value);
                return unit;
            case 3: {
                // Low 32 bits of the packed value, at least 1.
                int lowBits = ComposeValues.heightOf(value);
                // Example: a result of 0 or of -5 is stored as 1, and 240 is stored as 240.
                state.setIntValue(lowBits < 1 ? 1 : lowBits);
                return unit;
            }
            default:
                state.setIntValue((Integer) value);
                return unit;
        }
    }
}
