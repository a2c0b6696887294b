/*
 * Base continuation for coroutines that must run with no context. Construction rejects a
 * completion that carries a non-empty context, and getContext always reports the empty one.
 */
package app.coroutine;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.jvm.internal.BaseContinuationImpl;

public abstract class RestrictedContinuation extends BaseContinuationImpl {
    public RestrictedContinuation(Continuation continuation) {
        super(continuation);
        // A null completion passes this check, and any context other than the empty singleton
        // throws.
        if (continuation == null || continuation.getContext() == EmptyCoroutineContext.INSTANCE) {
            return;
        }
        throw new IllegalArgumentException("Coroutines with restricted suspension must have EmptyCoroutineContext");
    }

    @Override
    public final CoroutineContext getContext() {
        return EmptyCoroutineContext.INSTANCE;
    }
}
