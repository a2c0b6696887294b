/*
 * Zero-argument callback that forwards one captured int to one of two captured callbacks, chosen
 * by a captured flag.
 */
package app.scan.ui2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

/**
 * Calls {@code onTrue(value)} if {@link #useFirst} is true, otherwise {@code onFalse(value)}.
 */
public final class ConditionalCallback implements Function0 {
    public final Function1 onTrue;
    public final Function1 onFalse;
    public final boolean useFirst;
    public final int value;

    public ConditionalCallback(boolean useFirst, Function1 onTrue, int value, Function1 onFalse) {
        this.useFirst = useFirst;
        this.onTrue = onTrue;
        this.value = value;
        this.onFalse = onFalse;
    }

    @Override public Object invoke() {
        if (useFirst) {
            // The int is boxed to Integer because Function1 takes an Object. For example, useFirst
            // false with value 2 calls onFalse(2) and never touches onTrue.
            Integer levelIndex = value;
            onTrue.invoke(levelIndex);
        } else {
            Integer levelIndex = value;
            onFalse.invoke(levelIndex);
        }
        return Unit.INSTANCE;
    }
}
