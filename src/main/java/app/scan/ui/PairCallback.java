/*
 * Combines two no-argument callbacks into one. Kind 0 runs exactly one of them, preferring first,
 * and does nothing when both are null. Every other kind runs first and then second, in that order,
 * and needs both to be non-null.
 */
package app.scan.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PairCallback implements Function0 {

    public final int kind;

    public final Function0 first;

    public final Function0 second;

    public PairCallback(Function0 first, Function0 second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Runs the first callback, or the second one when the first is missing.
                Function0 primary = this.first;
                if (primary == null) {
                    Function0 fallback = this.second;
                    if (fallback != null) {
                        fallback.invoke();
                    }
                } else {
                    primary.invoke();
                }
                return Unit.INSTANCE;
            case 1:
                // If first throws, second does not run.
                this.first.invoke();
                this.second.invoke();
                return Unit.INSTANCE;
            default:
                this.first.invoke();
                this.second.invoke();
                return Unit.INSTANCE;
        }
    }
}
