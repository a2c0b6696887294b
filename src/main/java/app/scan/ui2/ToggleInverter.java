package app.scan.ui2;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// Passes the negated flag to the callback.
public final class ToggleInverter implements Function0 {
    public final boolean flag;
    public final Function1 callback;
    public final int kind;

    public ToggleInverter(Function1 callback, boolean flag, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.flag = flag;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                Boolean toggled = !flag;
                callback.invoke(toggled);
                return Unit.INSTANCE;
            }
            // Kinds other than 0 cast callback to Function1 and throw ClassCastException
            // for any other Function1. flag is fixed at construction, so repeated calls send the same
            // value.
            case 1: {
                Boolean toggled = !flag;
                ((Function1) callback).invoke(toggled);
                return Unit.INSTANCE;
            }
            default: {
                Boolean toggled = !flag;
                ((Function1) callback).invoke(toggled);
                return Unit.INSTANCE;
            }
        }
    }
}
