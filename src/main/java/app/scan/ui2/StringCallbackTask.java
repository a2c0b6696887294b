package app.scan.ui2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Passes the stored text to the callback. Every mode does the same thing.
 */
public final class StringCallbackTask implements Function0 {
    public final int mode;
    public final PathActionCallback callback;
    public final String text;

    public StringCallbackTask(PathActionCallback callback, String text, int mode) {
        this.mode = mode;
        this.callback = callback;
        this.text = text;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                ((PathActionCallback) this.callback).invoke((String) this.text);
                return Unit.INSTANCE;
            case 1:
                ((PathActionCallback) this.callback).invoke((String) this.text);
                return Unit.INSTANCE;
            default:
                ((PathActionCallback) this.callback).invoke((String) this.text);
                return Unit.INSTANCE;
        }
    }
}
