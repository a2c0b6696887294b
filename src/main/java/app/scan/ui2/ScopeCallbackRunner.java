/*
 * Coroutine body that runs one stored Function0 when the coroutine starts. invoke makes a fresh
 * instance through create and calls invokeSuspend directly with Unit. The body never suspends, so
 * by the time invoke returns, the callback has finished or its exception has reached the caller.
 */
package app.scan.ui2;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ScopeCallbackRunner extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function0 callback;

    public ScopeCallbackRunner(Function0 clickAction, Continuation continuation) {
        super(2, continuation);
        this.callback = clickAction;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The new instance shares the same callback reference; only the continuation differs.
        return new ScopeCallbackRunner(this.callback, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ScopeCallbackRunner scopeCallbackRunner = (ScopeCallbackRunner) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        scopeCallbackRunner.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        this.callback.invoke();
        return Unit.INSTANCE;
    }
}
