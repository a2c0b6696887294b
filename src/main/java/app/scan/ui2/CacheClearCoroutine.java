/*
 * Is launched with a CoroutineScope receiver; invoke builds a fresh instance through create and
 * runs its body at once, which moves focus to the held FocusRequester.
 */
package app.scan.ui2;

import androidx.compose.ui.focus.FocusRequester;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

/**
 * Suspend block that calls cache.requestFocus() once and completes without suspending.
 */
public final class CacheClearCoroutine
extends SuspendLambda
implements Function2<Object, Object, Object> {
    public final FocusRequester cache;

    @Override
    public final Object invokeSuspend(Object object) {
        Object object2 = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resumed result carries a failure, before focus is requested, so a failed
        // resumption never moves focus.
        ResultKt.throwOnFailure(object);
        this.cache.requestFocus();
        return Unit.INSTANCE;
    }

    public CacheClearCoroutine(FocusRequester target, Continuation continuation) {
        // Arity 2 matches the scope and continuation pair that invoke receives.
        super(2, continuation);
        this.cache = target;
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        // Each start gets its own instance sharing the same FocusRequester, so the lambda can be
        // launched more than once.
        return new CacheClearCoroutine(this.cache, continuation);
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        CoroutineScope coroutineScope = (CoroutineScope)object;
        Continuation continuation = (Continuation)object2;
        // Unit passes throwOnFailure, so the body runs straight through and returns Unit.
        return ((CacheClearCoroutine)this.create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
