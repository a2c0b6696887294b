/*
 * Coroutine body that runs inside a CoroutineScope. Each run builds a fresh instance bound to its
 * continuation and completes without suspending.
 */
package app.scan.ui2;

import kotlinx.coroutines.CoroutineScope;

import androidx.compose.ui.focus.FocusRequester;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine body that calls store.requestFocus() once and returns Unit.
 */
public final class RefreshCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final FocusRequester store;

    public RefreshCoroutine(FocusRequester store, Continuation continuation) {
        super(2, continuation);
        this.store = store;
    }

    /**
     * create copies the FocusRequester into a new instance tied to the given continuation, so one
     * lambda can be started many times.
     */
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new RefreshCoroutine(this.store, continuation);
    }

    /**
     * invoke runs create and then invokeSuspend, with Unit as the resume value.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((RefreshCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result passed in is rethrown here, before requestFocus is attempted.
        ResultKt.throwOnFailure(obj);
        this.store.requestFocus();
        return Unit.INSTANCE;
    }
}
