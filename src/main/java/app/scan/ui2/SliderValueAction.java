package app.scan.ui2;

import app.compose.FloatState;
import app.function.ClickAction;
import app.function.Function1;
import app.util.Unit;

/**
 * Writes {@link #amount} into a {@link FloatState} (kinds 0 and 1) or passes it to a
 * {@link Function1} callback (kind 2).
 */
public final class SliderValueAction implements ClickAction {
    public final Object target;
    public final float amount;
    public final int kind;

    /**
     * kind must be 0 or 1 here. Any other value reaches the default branch, which casts target to
     * Function1.
     */
    public SliderValueAction(float amount, FloatState target, int kind) {
        this.kind = kind;
        this.amount = amount;
        this.target = target;
    }

    /**
     * This constructor always sets kind 2, so the callback gets amount boxed as a Float.
     */
    public SliderValueAction(Function1 target, float amount) {
        kind = 2;
        this.target = target;
        this.amount = amount;
    }

    @Override public Object invoke() {
        switch (kind) {
            case 0: {
                ((FloatState) target).setValue(amount);
                return Unit.INSTANCE;
            }
            // Kind 1 does exactly what kind 0 does. The two differ only in the kind number, not in
            // behaviour.
            case 1: {
                ((FloatState) target).setValue(amount);
                return Unit.INSTANCE;
            }
            default: {
                Float currentValue = amount;
                ((Function1) target).invoke(currentValue);
                return Unit.INSTANCE;
            }
        }
    }
}
