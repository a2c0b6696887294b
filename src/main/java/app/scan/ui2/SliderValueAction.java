/*
 * Zero-argument action that delivers one captured float, either by writing it into Compose float
 * state or by handing it to a callback.
 */
package app.scan.ui2;

import androidx.compose.runtime.MutableFloatState;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

/**
 * Writes {@link #amount} into a {@link MutableFloatState} (kinds 0 and 1) or passes it to a
 * {@link Function1} callback (kind 2).
 */
public final class SliderValueAction implements Function0 {
    public final Object target;
    public final float amount;
    public final int kind;

    /**
     * Must be given kind 0 or 1, because any other value reaches the default branch, which treats
     * target as a Function1.
     */
    public SliderValueAction(float amount, MutableFloatState target, int kind) {
        this.kind = kind;
        this.amount = amount;
        this.target = target;
    }

    public SliderValueAction(Function1 target, float amount) {
        kind = 2;
        this.target = target;
        this.amount = amount;
    }

    @Override public Object invoke() {
        switch (kind) {
            case 0: {
                ((MutableFloatState) target).setFloatValue(amount);
                return Unit.INSTANCE;
            }
            case 1: {
                ((MutableFloatState) target).setFloatValue(amount);
                return Unit.INSTANCE;
            }
            default: {
                // Boxed to Float because Function1 takes an Object.
                Float currentValue = amount;
                ((Function1) target).invoke(currentValue);
                return Unit.INSTANCE;
            }
        }
    }
}
