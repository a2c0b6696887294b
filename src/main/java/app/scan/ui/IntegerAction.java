/*
 * Turns a one-argument callback and a fixed int into a no-argument action. Invoking it boxes
 * value, passes it to callback and returns Unit. Every kind branch makes that same call, so kind
 * does not change the outcome.
 */
package app.scan.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class IntegerAction implements Function0 {
    public final int kind;
    public final Function1 callback;
    public final int value;

    /**
     * Arguments come in the order callback, value, kind, so the int to deliver comes before the
     * kind.
     */
    public IntegerAction(Function1 function1, int i, int kind) {
        this.kind = kind;
        this.callback = function1;
        this.value = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.callback.invoke(Integer.valueOf(this.value));
                break;
            case 1:
                this.callback.invoke(Integer.valueOf(this.value));
                break;
            case 2:
                this.callback.invoke(Integer.valueOf(this.value));
                break;
            default:
                this.callback.invoke(Integer.valueOf(this.value));
                break;
        }
        return Unit.INSTANCE;
    }
}
