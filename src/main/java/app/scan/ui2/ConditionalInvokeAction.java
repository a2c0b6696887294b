/*
 * Wraps an inner action behind a skip flag fixed at construction. When invoked it runs the inner
 * action only if that flag is false and always returns Unit. The action code does not change the
 * outcome.
 */
package app.scan.ui2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ConditionalInvokeAction implements Function0 {
    public final boolean skip;
    public final Function0 inner;
    public final int action;

    public ConditionalInvokeAction(int action, Function0 inner, boolean skip) {
        this.action = action;
        this.skip = skip;
        this.inner = inner;
    }

    @Override
    public final Object invoke() {
        switch (this.action) {
            case 0:
                boolean skip = this.skip;
                Function0 onClick = this.inner;
                // With skip true nothing runs; the call still returns Unit normally, so callers
                // cannot tell a skipped click from a handled one.
                if (!skip) {
                    onClick.invoke();
                }
                return Unit.INSTANCE;
            case 1:
                boolean skip2 = this.skip;
                Function0 onClick2 = this.inner;
                if (!skip2) {
                    onClick2.invoke();
                }
                return Unit.INSTANCE;
            default:
                boolean skip3 = this.skip;
                Function0 onClick3 = this.inner;
                if (!skip3) {
                    onClick3.invoke();
                }
                return Unit.INSTANCE;
        }
    }
}
