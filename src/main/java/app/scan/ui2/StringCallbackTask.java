/*
 * Defers handing a fixed string to a callback, so it can serve as a no-argument click handler.
 */
package app.scan.ui2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class StringCallbackTask implements Function0 {
    /**
     * Any value is accepted, and every branch of invoke does the same thing, so the mode does not
     * change the outcome.
     */
    public final int mode;
    public final Function1 callback;
    public final String text;

    public StringCallbackTask(Function1 callback, String text, int mode) {
        this.mode = mode;
        this.callback = callback;
        this.text = text;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                ((Function1) this.callback).invoke((String) this.text);
                return Unit.INSTANCE;
            case 1:
                ((Function1) this.callback).invoke((String) this.text);
                return Unit.INSTANCE;
            default:
                ((Function1) this.callback).invoke((String) this.text);
                return Unit.INSTANCE;
        }
    }
}
