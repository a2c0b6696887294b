/*
 * Runs a wrapped no-argument callback and returns Unit. Only kind 0 treats a null callback as
 * doing nothing.
 */
package app.scan.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class OptionalCallback implements Function0 {

    public final int kind;

    public final Function0 callback;

    public OptionalCallback(Function0 callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                Function0 action = this.callback;
                if (action != null) {
                    action.invoke();
                }
                return Unit.INSTANCE;
            case 1:
                // Kind 1 and the default branch are identical and throw NullPointerException when
                // callback is null.
                this.callback.invoke();
                return Unit.INSTANCE;
            default:
                this.callback.invoke();
                return Unit.INSTANCE;
        }
    }
}
